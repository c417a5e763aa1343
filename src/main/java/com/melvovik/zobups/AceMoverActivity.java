/*
 * Runs a four-column patience game in one of three modes picked by the "game_num" intent extra: -1
 * is survival, with a countdown and a deck that refills in phases; 0 is a normal shuffled game
 * whose difficulty follows the stored win streak; positive values load a puzzle deal from the
 * database. onCreate builds the 52 card views, the game deck, the monkey and fox cards, the
 * columns and a shared MoveManager, then copies the deck order into resetDeck so restarts can
 * replay it. Touches go through MyTouchListener: tapping the back card deals, dragging moves a
 * card to another column, and tapping column cards selects, pairs, swaps, explodes or discards
 * them, with each change logged in MoveManager so undo can reverse it. After most changes
 * isGameOver checks for a win, a stuck position or a loss, and sets the finish image and stored
 * stats. The selection list, the drag fields and the undo, restart and ace-swap counters are
 * shared across these steps.
 */
package com.melvovik.zobups;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AceMoverActivity extends Activity 
{

	/**
	 * Receives the dragged card's top-left position on every move so it can react to where the
	 * card is.
	 */
	private GameView mGameView;
	/**
	 * Deck that cards are dealt from; it is replaced by buildGameDeck, and MoveManager and every
	 * card listener hold the instance that existed when they were made.
	 */
	public Deck mDeck;
	/**
	 * All 52 card views in id order, filled once by loadDeck; buildGameDeck takes views from it by
	 * index.
	 */
	private Deck sortedDeck;
	/**
	 * Snapshot of mDeck's order, taken after difficulty setup, that restart_hand re-adds view by
	 * view.
	 */
	private Deck resetDeck;

	/**
	 * blueCardNum is passed to lockCards again on each restart; originalAceMoveNum is the ace-swap
	 * count that a restart restores.
	 */
	private int blueCardNum=0,originalAceMoveNum=7;
	private MoveManager mMoveManager;
	/**
	 * dragCard is compared by reference in ACTION_MOVE and ACTION_UP, so only the card that
	 * started the drag follows the finger.
	 */
	CardView backCard,dragCard;
	/**
	 * View position at touch-down, used both to tell a tap (under 20 px of movement) from a drag
	 * and as the target when a drop misses every column.
	 */
	float startX,startY;
	/**
	 * Gap between the touch point and the view's top-left, subtracted on each move so the card
	 * does not jump under the finger.
	 */
	int offsetx=0,offsety=0;
	/**
	 * Columns are indexed 0..3 here, while their constructors receive 1..4.
	 */
	CardColumn []col=new CardColumn[4];
	/**
	 * True from touch-down on a draggable card until touch-up; while set, touch-down on any other
	 * card is ignored.
	 */
	boolean dragging=false;
	private TextView statusText;
	/**
	 * Cards tapped in order; each new tap is tested against the last entry only.
	 */
	private ArrayList <CardView>mSelected=new ArrayList<CardView>();
	private DatabaseHandler db = new DatabaseHandler(this);
	private Score myScore;
	/**
	 * tickTextHold counts timer ticks during which the countdown text is held back so another
	 * status message stays visible.
	 */
	private int game_num,aceMoveNum,undoNum,restartNum,phase_num,tickTextHold;
	/**
	 * When true, pairs match on pip, otherwise on value.
	 */
	private boolean strict_pair=true;
	final Context appcontext = this;
	/**
	 * gameover stops the back card from dealing; loser makes the finish image end the activity
	 * without recording a win.
	 */
	private boolean gameover=false,loser=false;
	private CountDownTimer myCountDown=null;
	/**
	 * Filled with exactly four views by loadMonkeys; resetMonkeys and restart_hand index 0..3 and
	 * need all four.
	 */
	private ArrayList <CardView> mMonkeys=new ArrayList<CardView>();
	/**
	 * firstMove stays true until the first deal, which also places the column start points at the
	 * back card.
	 */
	private boolean firstMove=true,usingMonkey=false,usingFox=false;
	/**
	 * monkeyRecycleLimit is the deck size above which an expired monkey goes back into the deck
	 * instead of being discarded; cardDimX and cardDimY hold the size of the last decoded card
	 * bitmap.
	 */
	private int monkeyRecycleLimit=10,cardDimX,cardDimY;
	private CardView foxCard;
	ImageView helpImage,undoImage,finishImage;
	private String helpText;
	/**
	 * Type codes for selectableCard.
	 */
	public final int CHECK_PAIR=0,CHECK_SEQUENCE=1,CHECK_SPECIAL=2,CHECK_FOURS=3;
	/**
	 * Puzzle description loaded from the database; only buildGameDeck assigns it, and only for
	 * positive game numbers.
	 */
	private HandDetails myHand=null;
	boolean debug = false;//will be set to true when debugging
	/**
	 * Lets removeCard count an attempt and clear the stored streak just once, on the first card
	 * removed in a normal game.
	 */
	private boolean startedGame=false;
	private int winstreak=0;
	/**
	 * specialgame swaps the streak-based level for a random one; usedBump is set the first time a
	 * deal finds a column holding exactly five cards.
	 */
	private boolean specialgame=false,usedBump=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ace_mover);

		helpText="Tap the deck to begin";
		// getExtras() is dereferenced directly, so the launching intent must carry extras with a
		// "game_num" int.
		game_num=getIntent().getExtras().getInt("game_num");
		
		
		/** Custom title */
		if (game_num==-1)
			setTitle("Survival mode");
		else if (game_num==0)
			setTitle("A normal game");
		else if (game_num>0)
			setTitle("Solve the puzzle");




		myScore =new Score(db,game_num);
		mGameView = (GameView)findViewById(R.id.game_view);

		display_score();

		statusText = (TextView)findViewById(R.id.textView1);

		helpImage=(ImageView)findViewById(R.id.helpImage);
		undoImage=(ImageView)findViewById(R.id.undoImage);
		finishImage=(ImageView)findViewById(R.id.finishImage);
		finishImage.setVisibility(View.INVISIBLE);
		helpImage.setOnTouchListener(new OptionTouchListener());
		undoImage.setOnTouchListener(new OptionTouchListener());
		finishImage.setOnTouchListener(new OptionTouchListener());

		// Survival-mode defaults; the normal and puzzle branches below overwrite undoNum and
		// restartNum.
		aceMoveNum=7;
		phase_num=0;
		tickTextHold=0;
		restartNum=20;
		undoNum=210;
		col[0]=new CardColumn(1,game_num,undoImage,statusText);
		col[1]=new CardColumn(2,game_num,undoImage,statusText);
		col[2]=new CardColumn(3,game_num,undoImage,statusText);
		col[3]=new CardColumn(4,game_num,undoImage,statusText);

		// loadDeck must run before buildGameDeck because it fills sortedDeck; in a normal game it
		// also sets cardDimX and cardDimY, which loadMonkeys then uses.
		if (game_num==0)
		{			
			undoNum=21;
			restartNum=2;
			loadDeck();//load the sorted deck
			buildGameDeck(); //build the deck for the game
			loadMonkeys();
			mDeck.shuffleDeck();//shuffle the deck
			
		}
		else if (game_num>0) 
		{
			// Puzzle 44 allows no undos.
			if (game_num==44)
				undoNum=0;
			
			// In a puzzle loadMonkeys runs before buildGameDeck because a deck token of 99 calls
			// addFox, which needs foxCard from loadMonkeys.
			loadDeck();//load the sorted deck
			loadMonkeys();
			buildGameDeck(); //build the deck from the db name

		}
		else
		{
			loadDeck();//load the sorted deck
			loadMonkeys();
			buildGameDeck(); //build the deck for the game
		}

		TextView moveView = (TextView)findViewById(R.id.moveView);
		// Needs the final mDeck, so it comes after buildGameDeck; the columns then share this same
		// manager.
		mMoveManager = new MoveManager(moveView,col,mDeck);

		col[0].setMoveManager(mMoveManager);
		col[1].setMoveManager(mMoveManager);
		col[2].setMoveManager(mMoveManager);
		col[3].setMoveManager(mMoveManager);

		/** Adds listener for the deck */		
		backCard=(CardView)findViewById(R.id.cardBack);
		// Back-card touches go through the same listener as cards; ACTION_UP recognises
		// R.id.cardBack and deals.
		backCard.setOnTouchListener(new MyTouchListener(mDeck));	
		backCard.setDraggable(false);
		backCard.setName("Deal");
		backCard.setVisibility(View.VISIBLE);
		backCard.setLive(true);
		backCard.setBackgroundColor(Color.TRANSPARENT);
		col[0].setBackCard(backCard);
		col[1].setBackCard(backCard);
		col[2].setBackCard(backCard);
		col[3].setBackCard(backCard);


		// Column sizes come from the display size; onConfigurationChanged repeats this on
		// rotation.
		for (int i=0;i<4;i++)
		{
			col[i].setDimensions(getWindowManager().getDefaultDisplay().getWidth(),
					getWindowManager().getDefaultDisplay().getHeight());
		}
		
		// Survival shuffles and clears moves here, but the countdown is only created now; it
		// starts on the first tap of the back card.
		if (game_num==-1)
		{
			undoImage.setVisibility(View.INVISIBLE);
			mDeck.shuffleDeck();//shuffle the deck		
			mDeck.updateDeckCount();
			mMoveManager.reset();
			
			// 100000 ms with 1000 ms ticks gives a 100-second countdown shown in whole seconds.
			myCountDown =new CountDownTimer(100000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) 
				{
					// When an ace swap has set tickTextHold, that many ticks pass without
					// overwriting the swap message.
					if (tickTextHold==0)
						statusText.setText("Seconds remaining: " + millisUntilFinished / 1000);
					else
						tickTextHold--;
				}

				@Override
				public void onFinish() 
				{					
					statusText.setText("Out of time!");		
					survivalGameOver(false);
				}
			};

		}
				
		// Normal games enable the random special level once the best stored streak reaches 5.
		if (game_num==0)
		{
			/** Check for death defying */
			if (db.getStatDetail("NORMAL BESTWINSTREAK")>=5)
				specialgame=true;
			
			winstreak=db.getStatDetail("NORMAL WINSTREAK");

			/** Function which changes difficulty */
			buildDifficulty(true);//start of game
			
			// Shuffled again because buildDifficulty may append monkeys and the fox at the end of
			// the deck.
			mDeck.shuffleDeck();

		}

		/** Must occur AFTER buildDifficulty, which may add cards to the deck */
		buildResetDeck();

		// Clears the selection and shows the starting deck size, which includes any added monkeys
		// and fox.
		mSelected.clear();
		String text=Integer.toString(mDeck.getDeckSize());
		TextView tv2 = (TextView)findViewById(R.id.deckCount);
		tv2.setText(text);


	}

	/**
	 * Picks a level from the win streak, or at random from 0..14 in a special game. Levels below
	 * 4 keep the defaults: 10 ace swaps and the counts set in onCreate. Only newGame adds monkeys
	 * and the fox to the deck; otherwise the monkeys already in it are reset.
	 */
	private void buildDifficulty(boolean newGame)
	{
		if (game_num==0)
		{
			aceMoveNum=10;
			int level=winstreak;
			if (level>=4)
				setTitle("Advanced game");
			
			// The random draw gives 0..14 regardless of the streak, with 25 restarts and 210 undos
			// unless the chosen level sets its own counts below.
			if (specialgame)
			{
				Random rand=new Random();
				level=rand.nextInt(15);				
				restartNum=25;
				undoNum=210;
				if (level<4)
					setTitle("Normal game");
				else
					setTitle("Advanced game");
			}

			// Set after the earlier titles, so a streak of exactly 4 shows this title instead.
			if (winstreak==4)
				setTitle("Game 5");
			
			if (level==4)
			{
				statusText.setText("L: Medium");
				restartNum=5;
				undoNum=20;
				aceMoveNum=15;
				// With newGame false the monkeys are taken to be in the deck already, so only
				// their life and pip are reset.
				if (newGame)
					addMonkeys();
				else
					resetMonkeys();
				monkeyRecycleLimit=52; 
			}
			else if(level==5)
			{
				statusText.setText("L: Medium");
				restartNum=3;
				undoNum=0;
				aceMoveNum=10;
				mDeck.explodingCards(3);
				mDeck.explodingCards(5);				
			}
			else if(level==6)
			{
				restartNum=3;
				undoNum=10;			
				statusText.setText("L: OK");
				mDeck.explodingCards(3);
				if (newGame)
					addFox();
			}
			else if (level==7)
			{
				restartNum=3;
				undoNum=20;			
				statusText.setText("L: Medium");		
				
				monkeyRecycleLimit=26; 
				if (newGame)
					addMonkeys();
				else
					resetMonkeys();
			}
			else if(level==8)
			{
				restartNum=10;
				undoNum=30;				
				statusText.setText("L: Hard");								
				myScore.setLevel(myScore.HARD);
				mDeck.explodingCards(3);
				// blueCardNum keeps this count so restart_hand can lock the same number again.
				mDeck.lockCards(7);
				blueCardNum=7;
				monkeyRecycleLimit=30; 
				if (newGame)
					addMonkeys();
				else
					resetMonkeys();	
			}
			else if (level==9)
			{
				restartNum=3;
				undoNum=20;			
				statusText.setText("L: Medium");		
				if (newGame)
					addFox();
			}
			else if (level==10)
			{
				restartNum=10;
				undoNum=30;				
				statusText.setText("L: Hard");								
				myScore.setLevel(myScore.HARD);
				mDeck.explodingCards(13);
				mDeck.lockCards(7);
				blueCardNum=7;
				monkeyRecycleLimit=20; 
				if (newGame)
				{
					addMonkeys();		
					addFox();
				}
				else
				{
					resetMonkeys();
				}
			}
			else if(level==11)
			{
				restartNum=10;
				undoNum=30;		
				statusText.setText("L: Hard");
				myScore.setLevel(myScore.HARD); 
				aceMoveNum=8;
				// Locks cell 3 of the two middle columns.
				col[1].lockCell(3);
				col[2].lockCell(3);
				mDeck.explodingCards(13);
				mDeck.lockCards(7);	
				blueCardNum=7;
			}
			else if (level==12)
			{
				restartNum=10;
				undoNum=30;				
				statusText.setText("L: Hard");			
				myScore.setLevel(myScore.HARD); 
				aceMoveNum=6;
				mDeck.lockCards(7);
				blueCardNum=7;
				col[0].lockCell(4);
				col[1].lockCell(4);
				col[2].lockCell(4);
				col[3].lockCell(4);
				mDeck.explodingCards(2);
				if (newGame)
					addMonkeys();
				else
					resetMonkeys();
			}
			else if (level==13)
			{
				restartNum=20;
				undoNum=50;
				statusText.setText("L: Fiendish");		
				myScore.setLevel(myScore.FIENDISH);				
				aceMoveNum=20;			
				col[0].lockCell(3);
				col[1].lockCell(3);
				col[2].lockCell(3);
				col[3].lockCell(3);
				if (newGame)
				{
					addMonkeys();		
					addFox();
				}
				else
				{
					resetMonkeys();
				}	
			}
			else if (level==14)
			{
				restartNum=20;
				undoNum=50;
				statusText.setText("L: Fiendish");		
				myScore.setLevel(myScore.FIENDISH);				
				aceMoveNum=20;
				col[1].lockCell(0);
				col[2].lockCell(0);
				mDeck.explodingCards(8);
			}

			Random rand=new Random();
			// Only reachable through a win streak above 14, since the random level is at most 14.
			if (level>14)
			{
				// Only for a streak above 14; fiendish scoring plus one random locked cell per
				// column.
				restartNum=20;
				undoNum=50;
				statusText.setText("L: V Fiendish");		
				myScore.setLevel(myScore.FIENDISH);	
				// nextInt(5)+1 gives 1..5 and 1 becomes 4, so each column locks cell 2, 3, 4 or 5,
				// with 4 chosen two times in five.
				int loc=rand.nextInt(5)+1;
				if (loc==1)
					loc=4;
				col[0].lockCell(loc);
				loc=rand.nextInt(5)+1;
				if (loc==1)
					loc=4;
				col[1].lockCell(loc);
				loc=rand.nextInt(5)+1;
				if (loc==1)
					loc=4;
				col[2].lockCell(loc);
				loc=rand.nextInt(5)+1;
				if (loc==1)
					loc=4;
				col[3].lockCell(loc);
				// The exploding-card argument here is 2..10.
				loc=rand.nextInt(9)+2;
				mDeck.explodingCards(loc);	
				if (newGame)
				{
					addMonkeys();		
					addFox();
				}
				else
				{
					resetMonkeys();
				}
			}
			
			if (level>14)
			{
				// Runs after the block above, so a level above 14 ends with 3 restarts, 10 undos
				// and 8 ace swaps.
				restartNum=3;
				undoNum=10;
				aceMoveNum=8;
			}
			
			// Saved so restart_hand can restore the ace-swap count for this level.
			originalAceMoveNum=aceMoveNum;
		}

	}

	/**
	 * Gives each of the four monkeys fresh life and pip 20, the pip that makes removeCard return a
	 * card to the deck.
	 */
	private void resetMonkeys()
	{
		for (int j=0;j<4;j++)
		{
	
			mMonkeys.get(j).resetMonkeyLife();
			mMonkeys.get(j).setPip(20);

		}
	}

	/**
	 * Copies the current deck order so restart_hand can re-add the same views in the same order;
	 * it must run after every shuffle and addition made during setup.
	 */
	private void buildResetDeck()
	{
		TextView tv2 = (TextView)findViewById(R.id.deckCount);	
		resetDeck=new Deck(tv2);

		for (int i=0;i<mDeck.getDeckSize();i++)
			resetDeck.addCard(mDeck.viewCard(i));
	}


	/**
	 * Appends every monkey to the end of mDeck, so callers shuffle afterwards; usingMonkey turns
	 * on ageing during deals and the reset on restart.
	 */
	private void addMonkeys()
	{
		int len=mMonkeys.size();
		for (int i=0;i<len;i++)
			mDeck.addCard(mMonkeys.get(i));
		usingMonkey=true;
	}
	/**
	 * Sizes the fox from the last decoded card bitmap and gives it a listener bound to the current
	 * mDeck before adding it.
	 */
	private void addFox()
	{
		foxCard.setDimensions(cardDimX,cardDimY);
		foxCard.setOnTouchListener(new MyTouchListener(mDeck));
		mDeck.addCard(foxCard);
		usingFox=true;
	}

	/**
	 * Prepares four monkey views and the fox without adding them to any deck. Monkeys get pip 20
	 * and a random life of 1..3 deals; the fox gets card id 99, the token buildGameDeck reads from
	 * puzzle decks.
	 */
	private void loadMonkeys()
	{
		Random rand=new Random();
		CardView theCard=(CardView)findViewById(R.id.monkey1);
		theCard.setDraggable(true);
		theCard.setLive(false);
		theCard.setValue(0);
		theCard.setPip(20);
		theCard.setSuit(5);
		theCard.setHighlight(false);
		theCard.setName("monkey1");
		theCard.bringToFront();
		int x=cardDimX;
		int y=cardDimY;
		theCard.setDimensions(x, y);
		theCard.setMonkeyLife(rand.nextInt(3)+1);
		mMonkeys.add(theCard);
		
		theCard=(CardView)findViewById(R.id.monkey2);
		theCard.setDraggable(true);
		theCard.setLive(false);
		theCard.setValue(0);
		theCard.setPip(20);
		theCard.setSuit(5);
		theCard.setHighlight(false);
		theCard.setName("monkey1");
		theCard.bringToFront();
		theCard.setDimensions(x, y);
		theCard.setMonkeyLife(rand.nextInt(3)+1);
		mMonkeys.add(theCard);
		
		theCard=(CardView)findViewById(R.id.monkey3);
		theCard.setDraggable(true);
		theCard.setLive(false);
		theCard.setValue(1);
		theCard.setPip(20);
		theCard.setSuit(5);
		theCard.setHighlight(false);
		theCard.setName("monkey2");
		theCard.bringToFront();
		theCard.setDimensions(x, y);
		theCard.setMonkeyLife(rand.nextInt(3)+1);
		mMonkeys.add(theCard);
		
		theCard=(CardView)findViewById(R.id.monkey4);
		theCard.setDraggable(true);
		theCard.setLive(false);
		theCard.setValue(1);
		theCard.setPip(20);
		theCard.setSuit(5);
		theCard.setHighlight(false);
		theCard.setName("monkey4");
		theCard.bringToFront();
		theCard.setDimensions(x, y);
		theCard.setMonkeyLife(rand.nextInt(3)+1);
		mMonkeys.add(theCard);
		
		foxCard=(CardView)findViewById(R.id.fox1);
		foxCard.setDraggable(true);
		foxCard.setLive(false);
		foxCard.setValue(0);
		foxCard.setPip(0);
		foxCard.setSuit(5);
		foxCard.setHighlight(false);
		foxCard.setName("fox1");
		foxCard.bringToFront();
		foxCard.setDimensions(x, y);
		foxCard.setCardId(99);
	}

	/**
	 * View positions are only known after layout, so the columns take their origin from the status
	 * text each time focus changes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		col[0].setBottom(statusText.getBottom());
		col[1].setBottom(statusText.getBottom());
		col[2].setBottom(statusText.getBottom());
		col[3].setBottom(statusText.getBottom());
		col[0].setLeft(statusText.getLeft());
		col[1].setLeft(statusText.getLeft());
		col[2].setLeft(statusText.getLeft());
		col[3].setLeft(statusText.getLeft());

	}

	/**
	 * noAces picks the message; cards in every column are disabled and the timer is cancelled,
	 * which relies on survival having created it in onCreate.
	 */
	private void survivalGameOver(boolean noAces)
	{
		Context context = getApplicationContext();
		CharSequence text;
				
		if (noAces) text = "No aces left...";
		else text = "Time up...";
		
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();

		finishImage.setVisibility(View.VISIBLE);
		finishImage.bringToFront();
		col[0].disableCards();
		col[1].disableCards();
		col[2].disableCards();
		col[3].disableCards();
		gameover=true;
		myCountDown.cancel();

	}

	/**
	 * Re-reads the score after every change, since Score keeps the running total.
	 */
	private void display_score()
	{
		TextView tv2 = (TextView)findViewById(R.id.scoreView);
		tv2.setText("Score: "+Integer.toString(myScore.getScore()));
	}

	/**
	 * For each column, deals four cards and then the card from dealCard(1), all under move 1 and
	 * with no MoveManager entry; a column whose dealCard(1) returns null stays empty.
	 */
	private void buildSurvivalGame()
	{
		for (int i=0;i<4;i++)
		{
			CardView aceCard=mDeck.dealCard(1);
			int thisMoveNum=1;
			if (aceCard!=null)
			{
				for (int j=0;j<4;j++)
				{
					CardView theCard=mDeck.dealCard();					
					col[i].addCard(theCard,mDeck,0,0,thisMoveNum);				
				}
				col[i].addCard(aceCard,mDeck,0,0,thisMoveNum);

			}
		}
	}

	/**
	 * Normal and survival games take every sorted view and give each a listener bound to the new
	 * deck. A puzzle deck is a comma-separated list of card ids, and each non-fox id re-skins the
	 * next sorted view through alterCard.
	 */
	private void buildGameDeck()
	{
		TextView tv2 = (TextView)findViewById(R.id.deckCount);		
		mDeck=new Deck(tv2);

		if (game_num<=0) //normal/alt game
		{			
			for (int i=0;i<sortedDeck.getDeckSize();i++)
			{
				CardView theCard=sortedDeck.viewCard(i);
				theCard.setOnTouchListener(new MyTouchListener(mDeck));
				mDeck.addCard(theCard);
			}
		}
		else //otherwise a puzzle needs to be built
		{	
			myHand=db.loadGame(game_num);
			List<String> cardArray = Arrays.asList(myHand.getDeck().split(","));
			int len=cardArray.size();
			int fox_decrement=0;
			for (int i=0;i<len;i++)
			{
				int card_num=Integer.parseInt(cardArray.get(i));
				// fox_decrement keeps the sorted index in step once the fox is seen: for "5,99,12"
				// view 0 becomes card 5, the fox is added, and view 1 (2-1) becomes card 12.
				if (card_num==99)
				{
					addFox();
					fox_decrement=1;
				}
				else
				{
					CardView theCard=sortedDeck.viewCard(i-fox_decrement);
					alterCard(theCard,card_num);
					theCard.setOnTouchListener(new MyTouchListener(mDeck));
					mDeck.addCard(theCard);
				}
			}
			
			// Red and blue counts come from the stored hand; the blue count is kept so a restart
			// can lock the same number.
			int redCards=myHand.getRedCards();
			if (redCards>0)
				mDeck.explodingCards(redCards);
			int blueCards=myHand.getBlueCards();
			if (blueCards>0)
			{
				mDeck.lockCards(blueCards);
				blueCardNum=blueCards;
			}
						
			// Some puzzles start with fixed locked cells.
			if (game_num==20)
			{
				col[1].lockCell(3);
				col[2].lockCell(3);

			}
			if (game_num==36)
			{
				col[0].lockCell(3);
				col[1].lockCell(3);
				col[2].lockCell(3);
				col[3].lockCell(3);

			}
			if (game_num==21)
			{
				col[1].lockCell(2);
			}
			if (game_num==42)
			{
				col[0].lockCell(0);
				col[1].lockCell(0);
				col[2].lockCell(0);
				col[3].lockCell(0);
			}

		}
	}

	@Override
	public void onBackPressed() 
	{
		// OK in the confirm dialog cancels any timer and finishes; Cancel only closes the dialog.
		showDialog("End game","All data for this deal will be lost, are you sure?");

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// width and height are read here only for the debug text; the columns read the display
		// size again.
		int width=getWindowManager().getDefaultDisplay().getWidth();
		int height=getWindowManager().getDefaultDisplay().getHeight();

		for (int i=0;i<4;i++)
		{
			col[i].setDimensions(getWindowManager().getDefaultDisplay().getWidth(),
					getWindowManager().getDefaultDisplay().getHeight());
		}

		String text="Width: "+Integer.toString(width)+" Height: "+Integer.toString(height);		
		TextView tv = (TextView)findViewById(R.id.textView1);
		if (debug) tv.setText(text);
	}

	/**
	 * Writes the current deck's card ids as a comma-separated list to a timestamped file in the
	 * app's external files directory. On any exception it shows the two-button dialog, whose OK
	 * ends the activity.
	 */
	private void storeDeck()
	{
		String timedFilename="Deck_",filename="";
		Date date = new Date() ;
		SimpleDateFormat dateFormat =  new SimpleDateFormat( "yyyy-MM-dd_HH.mm.ss" ) ;
		timedFilename+=dateFormat.format(date);
		filename=timedFilename+".txt";
		File file = new File((getExternalFilesDir(null)),filename);
		try 
		{
			OutputStream os = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(os);

			// write to file
			for (int i=0;i<mDeck.getDeckSize();i++)
			{
				osw.write(Integer.toString(mDeck.viewCard(i).getCardId())+",");
			}
			osw.flush();
			osw.close();
		}
		catch (Exception e) 
		{
			AceMoverActivity.this.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					showDialog("Error creating file","Not sure what happened");
				}
			});
		}

	}

	/**
	 * The OK button of every dialog built here ends the activity through endOwnerActivity,
	 * including the file-error dialog.
	 */
	private void showDialog(String title,String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				endOwnerActivity();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

			}
		});

		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Cancels the countdown first, when one exists, so it cannot tick after the activity finishes.
	 */
	protected void endOwnerActivity() 
	{
		if (myCountDown!=null)
			myCountDown.cancel();
		finish();


	}

	/**
	 * Builds the 52 views as 13 ranks by 4 suits with id (rank-1)*4+(suit+1): rank 3, suit 2 gives
	 * 8+3 = 11 and view "card11". Face bitmaps are decoded here only for normal and survival
	 * games.
	 */
	private void loadDeck()
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither=false;

		Resources res = getResources();	

		TextView tv2 = (TextView)findViewById(R.id.deckCount);
		sortedDeck=new Deck(tv2);

		for (int i=1;i<14;i++)
		{
			for (int j=0;j<4;j++)
			{
				String cardName = sortedDeck.getName(i, j);

				String objectName = "card"+Integer.toString(((i-1)*4)+(j+1));
				// The view id is looked up by name in the app package, so each "cardN" id must
				// exist in the layout.
				int viewId = res.getIdentifier(objectName,"id","com.melvovik.zobups");
				CardView theCard=(CardView)findViewById(viewId);
				theCard.setCardId(((i-1)*4)+(j+1));
				theCard.setDraggable(true);
				theCard.setLive(true);
				theCard.setValue(i);
				theCard.setPip(i);
				theCard.setSuit(j);
				theCard.setHighlight(false);
				theCard.setName(cardName+" "+objectName);
				theCard.bringToFront();

				// puzzle decks load their faces in alterCard
				if (game_num<=0)
				{
					int result = res.getIdentifier(cardName+"_bface","drawable","com.melvovik.zobups");

					Bitmap mBmpCard=BitmapFactory.decodeResource(res, result,opts);
					int x=mBmpCard.getWidth();
					int y=mBmpCard.getHeight();		
					theCard.setImageBitmap(mBmpCard);	
					theCard.setDimensions(x, y);
					cardDimX=x;
					cardDimY=y;
				}
								
				sortedDeck.addCard(theCard);

			}

		}
	}
	
	/**
	 * Reverses loadDeck's numbering to re-skin any view as a given card: card_num 11 gives rank
	 * (10/4)+1 = 3 and suit 10%4 = 2. It also refreshes cardDimX and cardDimY from the new bitmap.
	 */
	public void alterCard(CardView theCard,int card_num)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither=false;
		
		int i=((card_num-1)/4)+1;
		int j=((card_num-1)%4);
		Resources res = getResources();
		
		String cardName = sortedDeck.getName(i, j);
		String objectName = "card"+Integer.toString(((i-1)*4)+(j+1));
		theCard.setCardId(((i-1)*4)+(j+1));
		theCard.setDraggable(true);
		theCard.setLive(true);
		theCard.setValue(i);
		theCard.setPip(i);
		theCard.setSuit(j);
		theCard.setHighlight(false);
		theCard.setName(cardName+" "+objectName);
		theCard.bringToFront();
		int result = res.getIdentifier(cardName+"_bface","drawable","com.melvovik.zobups");

		Bitmap mBmpCard=BitmapFactory.decodeResource(res, result,opts);
		int x=mBmpCard.getWidth();
		int y=mBmpCard.getHeight();		
		theCard.setImageBitmap(mBmpCard);	
		theCard.setDimensions(x, y);
		cardDimX=x;
		cardDimY=y;
	}

	/**
	 * Puts a card back into play when its slide-back animation ends; the caller makes the card not
	 * live and not draggable while it moves.
	 */
	public class AnimationAdaptor implements Animator.AnimatorListener
	{
		CardView myCard;

		AnimationAdaptor(CardView iCard)
		{
			myCard=iCard;
		}
		@Override
		public void onAnimationCancel(Animator animation) {}
		@Override
		public void onAnimationEnd(Animator animation) 
		{
			myCard.setLive(true);
			myCard.setDraggable(true);
			myCard.fixFinalpos();
		}
		@Override
		public void onAnimationRepeat(Animator animation) {}
		@Override
		public void onAnimationStart(Animator animation) {}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ace_mover, menu);
		// Survival mode hides the restart item.
		if (game_num==-1)
			menu.findItem(R.id.action_restart).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		switch (item.getItemId()) 
		{
		case R.id.action_restart:
			// Each restart costs one from restartNum and clears the game-over state before the
			// hand is rebuilt.
			if (restartNum>0)
			{
				enableGame();
				restart_hand();
				restartNum--;
				statusText.setText("Restarts left: "+Integer.toString(restartNum));
			}
			else
			{
				statusText.setText("No restarts left");
			}
			break;

		case R.id.action_endgame:
			showDialog("End game","All data for this deal will be lost, are you sure?");
			break;

		default:
			break;
		}

		return true;
	}


	/**
	 * Reopens play after a game over or undo by hiding the finish image, letting each column run
	 * fixIssues and dropping any drag in progress.
	 */
	private void enableGame()
	{
		finishImage.setVisibility(View.INVISIBLE);
		gameover=false;
		col[0].fixIssues();
		col[1].fixIssues();
		col[2].fixIssues();
		col[3].fixIssues();
		dragging=false;
		dragCard=null;
	}

	/**
	 * Rebuilds the starting position: score and moves cleared, mDeck emptied and refilled with the
	 * resetDeck views (hidden until dealt), columns reset, monkeys and fox made not live, blue
	 * cards locked again and ace swaps restored.
	 */
	private void restart_hand()
	{
		myScore.reset();
		display_score();
		finishImage.setVisibility(View.INVISIBLE);
		mMoveManager.reset();
		mDeck.reset();
		for (int i=0;i<resetDeck.getDeckSize();i++)
		{
			CardView theCard = resetDeck.viewCard(i);
			theCard.setVisibility(View.INVISIBLE);
			mDeck.addCard(theCard);
		}
		col[0].reset();
		col[1].reset();
		col[2].reset();
		col[3].reset();
		usedBump=false;
		
		if (usingMonkey)
		{
			for (int j=0;j<4;j++)
			{
				mMonkeys.get(j).setLive(false);

			}
		}
		if (usingFox)
			foxCard.setLive(false);

		// firstMove makes the next back-card tap set the column start points again and, in a
		// puzzle, lay out the puzzle columns.
		firstMove=true;
		mDeck.updateDeckCount();
		mMoveManager.updateText();

		if (blueCardNum>0)
			mDeck.lockCards(blueCardNum);

		aceMoveNum=originalAceMoveNum;
		if (usingMonkey)
			resetMonkeys();
		
	}

	/**
	 * The fox turns explosive and red when the card below it has a suit matched by the cards left
	 * and right of the fox and above it; anything else clears the state.
	 */
	private void checkFox()
	{
		if (usingFox && foxCard.getVisibility()==View.VISIBLE)
		{

			int foxcol=foxCard.getCol();
			int len = col[foxcol].getSize();
			int foxpos = foxCard.getPos();
			// With no card below the fox there is no suit to test.
			if (foxpos+1 < len)
			{
				CardView bottomCard = col[foxcol].getCard(foxpos+1);
				int suit = bottomCard.getSuit();
				if (checkSurroundingCards(suit,foxcol,foxpos)==true)
				{
					foxCard.explodingCard(true);
					foxCard.setColorFilter(Color.RED,PorterDuff.Mode.MULTIPLY);
				}
				else
				{
					foxCard.explodingCard(false);
					foxCard.clearColorFilter();
				}
			}
			else
			{
				foxCard.explodingCard(false);
				foxCard.clearColorFilter();
			}
		}
	}

	/**
	 * All three neighbours must match; sameSuit counts a position off the board as a match, so a
	 * fox in column 0 at position 0 only needs its right neighbour to match.
	 */
	private boolean checkSurroundingCards(int suit,int foxcol,int foxpos)
	{
		if (sameSuit(suit,foxcol-1,foxpos)==true)
		{
			if (sameSuit(suit,foxcol+1,foxpos)==true)
			{
				if (sameSuit(suit,foxcol,foxpos-1)==true)
					return true;
			}
		}
		return false;
	}

	/**
	 * Columns outside 0..3 and negative positions return true, while an empty slot on the board
	 * returns false.
	 */
	private boolean sameSuit(int suit,int myCol,int position)
	{
		if (myCol>3 || myCol<0 || position<0)
			return true;
		CardView compareCard=col[myCol].getCard(position);
		if (compareCard==null)
			return false;
		else if (compareCard.getSuit()!=suit)
			return false;
		else
			return true;
	}

	/**
	 * Checks one ordered pair, and on a match shows a toast and adds that bonus to the score, so
	 * every true result has already been scored; selectableCard tries both orders.
	 */
	public boolean comboMatch(CardView theCard,CardView lastCard)
	{
		boolean result=true;
		if (theCard.getPip()==8 && theCard.getSuit()==2 && 
				lastCard.getPip()==10 && lastCard.getSuit()==2)
		{
			Context context = getApplicationContext();
			CharSequence text = "Diamond collector";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			myScore.addScore(myScore.DIAMONDS);
			display_score();
		}
		else if (theCard.getPip()==12 && theCard.getSuit()==0 && 
				lastCard.getPip()==13 && lastCard.getSuit()==0)
		{
			Context context = getApplicationContext();
			CharSequence text = "Royal Marriage";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			myScore.addScore(myScore.ROYAL_MARRIAGE);
			display_score();
		}
		else if (theCard.getPip()==13 && theCard.getSuit()==1 && 
				lastCard.getPip()==2 && lastCard.getSuit()==1)
		{
			Context context = getApplicationContext();
			CharSequence text = "Lord of dark primes";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			myScore.addScore(myScore.PRIMES);
			display_score();
		}
		else if (theCard.getPip()==11 && theCard.getSuit()==3 && 
				lastCard.getPip()==7 && lastCard.getSuit()==3)
		{
			Context context = getApplicationContext();
			CharSequence text = "Lucky knave";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			myScore.addScore(myScore.KNAVE);
			display_score();
		}
		else
			result=false;
		return result;
	}
	
	/**
	 * Handles the help, undo and finish images; the return value of false lets each touch pass on.
	 */
	public class OptionTouchListener implements View.OnTouchListener
	{
		public OptionTouchListener()
		{
		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{

			int id=v.getId();
			if (id==R.id.undoImage)
			{
				// An undo needs both a remaining undo and at least one logged move.
				if (undoNum>0)
				{
					if (mMoveManager.getMoveCount()>0)
					{
						TextView tv = (TextView)findViewById(R.id.textView1);
						if (debug) tv.setText("Undo last move");
						int lastMove=mMoveManager.getLastMove();

						// undoing an ace swap gives the swap back
						if (lastMove==mMoveManager.MOVE_ACE)
						{
							aceMoveNum=aceMoveNum+1;
							tv.setText("Ace swaps: "+Integer.toString(aceMoveNum));
						}

						// The last move type is read before undoMove removes it.
						mMoveManager.undoMove();
						myScore.addScore(myScore.UNDO_MOVE);
						display_score();
						enableGame();
						checkFox();
						// Undoing back to no moves makes the next back-card tap act as the first
						// deal again.
						if (mMoveManager.getMoveCount()==0)
							firstMove=true;
						undoNum--;
						statusText.setText("Undos left: "+Integer.toString(undoNum));
					}
				}
				else
					statusText.setText("No undos left");
			}
			else if (id==R.id.helpImage)
			{
				Context context = getApplicationContext();
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, helpText, duration);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
			else if (id==R.id.finishImage)
			{
				// A lost game just closes; otherwise a normal game stores the streak plus one,
				// then the score summary is shown.
				if (loser==true)
					endOwnerActivity();
				else
				{
					if (game_num==0)
						db.updateStats("NORMAL WINSTREAK", winstreak+1);
					
					if (usedBump)
					{
						myScore.addScore(myScore.NO_BUMPUPS);
					}
					
					// Survival records the number of phases reached.
					if (game_num==-1)
						myScore.bestPhase(phase_num);

					/**
					 * Custom dialog which displays score changes
					 * */
					final Dialog dialog = new Dialog(appcontext);
					// The dialog's content is replaced by the inflated list layout below; the OK
					// button is looked up after show and ends the activity.
					dialog.setContentView(R.layout.dialog_score);
					myScore.setFinalMoveCount(mMoveManager.getMoveCount());
					dialog.setTitle("Summary");

					List<FinalScoreItem> itemArray=myScore.arrayScore();

					View convertView = getLayoutInflater().inflate(R.layout.dialog_score2, null);
					final ListView list = (ListView)convertView.findViewById(R.id.custom_list2);
					list.setAdapter(new TextListAdaptor(appcontext,itemArray));
					dialog.setContentView(convertView);

					dialog.show();

					Button myButton=(Button)dialog.findViewById(R.id.ok_button2);
					myButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							endOwnerActivity();
						}
					});

				}
			}          
			return false;
		}    
	}

	
	/**
	 * Every card and the back card have one; the deck passed in is the deck the inner methods deal
	 * from and discard to.
	 */
	public class MyTouchListener implements View.OnTouchListener
	{
		private Deck mDeck;

		public MyTouchListener(Deck iDeck)
		{
			mDeck=iDeck;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			int id=view.getId();
			CardView theCard=(CardView)view;
			int x_cord=(int)event.getRawX();
			int y_cord=(int)event.getRawY();
			TextView tv = (TextView)findViewById(R.id.textView1);
			switch (event.getAction())
			{
			// A drag only starts on a live, draggable card while no other drag is in progress; a
			// live card that can't be dragged is just brought to front.
			case MotionEvent.ACTION_DOWN:
				if (!dragging)
				{
					if (theCard.getLive())
					{
						view.bringToFront();
						if (theCard.getDraggable())
						{
							dragging=true;
							dragCard=theCard;
							startX = view.getX();
							startY = view.getY();
							offsetx = (int)(event.getRawX() - view.getX());
							offsety = (int)(event.getRawY() - view.getY());
							if (debug) tv.setText("Touched drag "+theCard.getName());
						}
						else
						{
							if (debug) tv.setText("Touched non drag "+theCard.getName());
						}

					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Moves the view so its top-left stays at the same offset from the finger.
				if (theCard==dragCard)
				{
					if (theCard.getDraggable())
					{
						x_cord -= offsetx;
						y_cord -= offsety;
						view.setX(x_cord);
						view.setY(y_cord);
						mGameView.hotzone(x_cord, y_cord);

					}
				}

				break;

			case MotionEvent.ACTION_UP:
				// The card being dragged is finished by dealWithLiveDraggableCard; other live,
				// non-draggable cards that are not the back card are taps inside a column.
				if (theCard==dragCard)
				{
					dragging=false;
					if (debug) tv.setText("Released");
					dealWithLiveDraggableCard(view,id,x_cord,y_cord);
				}
				// dealing with live or clicked cards
				else if (theCard.getLive() && 
						!theCard.getDraggable() && 
						id!=R.id.cardBack)
				{
					int myCol=theCard.getCol();
					int position = col[myCol].getPos(theCard);
					boolean exploded=false;
					if (debug) tv.setText("Tapped "+Integer.toString(myCol)+" "+Integer.toString(position)+" "+theCard.getName());
					// A tapped explosive card blows up and clears the selection, and the exploded
					// flag stops it being selected.
					if (theCard.amIExplosive())
					{
						explodeCard(theCard);
						resetSelectedCards();
						exploded=true;
						isGameOver();
					}
					
					// The first tap selects; later taps must be a new card next to the last
					// selected one.
					int len=mSelected.size();					
					if (len==0)
					{
						if (!exploded)
						{
							highlightCard(theCard);
							mSelected.add(theCard);
						}
					}
					else // otherwise there are previous cards selected, check to see if they are adjacent
					{
						boolean oldCard=selectedBefore(theCard,len);	
						if (!oldCard)
						{
							// The four checks below run in turn, not as else-if, so more than one
							// could apply; after a removal or swap the selection is empty and
							// selectableCard returns false for the rest.
							if (nextToLastSelected(theCard,myCol,position))
							{
								// find value of next card from last card
								if (selectableCard(theCard,CHECK_PAIR) && theCard.getPip()>1)
								{
									// Two adjacent cards with the same pip above 1 are both
									// discarded.
									highlightCard(theCard);
									removePair(theCard);
									resetSelectedCards();
									theCard.setHighlight(false);
									isGameOver();

								}
								if (selectableCard(theCard,CHECK_SPECIAL))
								{
									highlightCard(theCard);
									// The tapped card's suit picks the set to remove; a suit above
									// 3 removes the two cards as a plain pair instead.
									if (theCard.getSuit()==0)
										removeSpecialCards(0);
									else if (theCard.getSuit()==1)
										removeSpecialCards(1);
									else if (theCard.getSuit()==2)
										removeSpecialCards(2);
									else if (theCard.getSuit()==3)
										removeSpecialCards(3);
									else
										removePair(theCard);
									resetSelectedCards();
									theCard.setHighlight(false);
									isGameOver();
								}
								if (selectableCard(theCard, CHECK_SEQUENCE) && theCard.getPip()>1)
								{
									// Pips that differ by one swap places, for example a 9 and a
									// 10.
									highlightCard(theCard);
									swapPair(theCard,myCol,position);
									resetSelectedCards();
									theCard.setHighlight(false);
									checkFox();
								}
								if (selectableCard(theCard,CHECK_PAIR) && theCard.getPip()==1)
								{
									// Two adjacent aces swap places, which costs one ace swap.
									if (aceMoveNum>0)
									{
										aceMoveNum--;
										highlightCard(theCard);
										swapPair(theCard,myCol,position);
										resetSelectedCards();
										theCard.setHighlight(false);
										statusText.setText("Ace swaps: "+Integer.toString(aceMoveNum));
										// Keeps the ace-swap message on screen for the next four
										// survival ticks.
										if (game_num==-1)
											tickTextHold=4;
										checkFox();
									}
									else
									{
										statusText.setText("No ace swaps");
									}
								}
							}
						}
						else //deselect the card
						{	
							// Tapping a card that is already selected removes only that card from
							// the selection.
							mSelected.remove(theCard);
							theCard.setHighlight(false);
						}

					}
				}
				// The back card does nothing after a game over; a tap clears any drag and
				// selection before dealing.
				if (id==R.id.cardBack && !gameover)
				{
					dragging=false;
					dragCard=null;

					resetSelectedCards();
					if (firstMove)
					{
						// Columns animate new cards from the back card's position.
						for (int i=0;i<4;i++)
							col[i].setStart(backCard.getX(), backCard.getY());

						if (game_num==-1)
							helpText="Keep the aces on the screen as long as you can.";
						else
							helpText="Eliminate all the cards until only the aces remain. If you need training, visit the puzzle section.";

					}
					// The first survival tap lays out aces from buildSurvivalGame and starts the
					// countdown; every other tap deals normally.
					if (firstMove && game_num==-1)
					{
						buildSurvivalGame();
						myCountDown.start();
					}
					else
						dealTheCards();

					firstMove=false;
					mDeck.updateDeckCount();
					isGameOver();

					// Runs after isGameOver so a survival deck emptied by this deal is refilled
					// for the next phase.
					replenishDeck();

				}
				mMoveManager.updateText();
				break;
			}
			// Consuming events only for live cards and the back card lets touches on dead cards
			// pass through.
			return (theCard.getLive() || id==R.id.cardBack);

		}    

		/**
		 * Removes one set of cards from all columns under a single move number. Type 0 takes pips
		 * 11 to 13; type 1 takes pips 2, 3, 5, 7, 11 and 13 in suits 1 and 3; type 2 takes pips 3
		 * to 10 in suit 2; type 3 takes pips 3, 7 and 11.
		 */
		private void removeSpecialCards(int type)
		{

			int thisMoveNum=mMoveManager.getMoveCount()+1;
			myScore.addScore(myScore.BASIC);							
			display_score();
			for (int i=0;i<4;i++)
			{
				int len=col[i].getSize();
				if (len>0)
				{
					// Scans each column from its last card up, so removing card j only shifts
					// cards that have already been checked.
					for (int j=len-1;j>=0;j--)
					{
						CardView card=col[i].getCard(j);
						if (card.getPip()>10 && card.getPip() <14 && type==0)
						{
							mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum,card);
							removeCard(card);
						}
						if ((card.getPip()==2 || card.getPip()==3 || card.getPip()==5 || card.getPip()==7 || card.getPip()==11 || card.getPip()==13)
								&& type==1 && (card.getSuit()==1 || card.getSuit()==3))							
						{
							mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum,card);
							removeCard(card);
						}
						if (card.getPip()>2 && card.getPip() <11  && card.getSuit()==2 && type==2)
						{
							mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum,card);
							removeCard(card);
						}
						if ((card.getPip()==3 || card.getPip()==7 || card.getPip()==11)
								&& type==3)							
						{
							mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum,card);
							removeCard(card);
						}								
					}
				}

			}

		}
		/**
		 * Ages each live monkey once per deal, then deals one card per column or, on a puzzle's
		 * first deal, lays out the stored columns.
		 */
		private void dealTheCards()
		{
			if (usingMonkey)
			{
				for (int j=0;j<4;j++)
				{
					if (mMonkeys.get(j).getLive())
					{
						// When a monkey's life runs out it is recycled into the deck if the deck
						// still holds more than the limit, otherwise discarded: with a limit of
						// 26, a deck of 30 recycles and a deck of 20 discards.
						if (!mMonkeys.get(j).useMonkeyLife()) //after this value decreases each deal
						{
							if (mDeck.getDeckSize()>monkeyRecycleLimit)
							{
								mMonkeys.get(j).setPip(20);
								mMoveManager.moveMade(mMoveManager.RECYCLE_MOVE, mMonkeys.get(j));
								removeCard(mMonkeys.get(j));
							}
							else
							{
								// A discarded monkey takes pip 13 in survival and 1 otherwise; pip
								// 20 is what sends a recycled one back into the deck.
								if (game_num<0)
									mMonkeys.get(j).setPip(13);
								else
									mMonkeys.get(j).setPip(1);
								mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, mMonkeys.get(j));
								removeCard(mMonkeys.get(j));
							}
						}
					}
				}
				/** Update size of deck */
				mDeck.updateDeckCount();
			}

			int thisMoveNum=mMoveManager.getMoveCount()+1;
			if (firstMove && game_num>0) //dealing out from a hand
			{
				helpText="Eliminate all the cards until only the aces remain. Simple!";
				// A puzzle's own help text replaces the default when the hand provides one.
				String tempText=myHand.getHelp();
				if (tempText!=null)
					helpText=tempText;

				dealColumn(0,thisMoveNum);				
				dealColumn(1,thisMoveNum);
				dealColumn(2,thisMoveNum);
				dealColumn(3,thisMoveNum);
			}
			else
			{
				for (int i=0;i<4;i++)
				{
					// A column already holding five cards at deal time sets usedBump and adds
					// NO_BUMPUPS, once per hand.
					if (!usedBump)
					{
						if (col[i].getSize()==5)
						{
							myScore.addScore(myScore.NO_BUMPUPS);
							usedBump=true;
						}
					}
					// Columns past the last card in the deck get nothing.
					if (mDeck.getDeckSize()>0)
					{
						CardView newCard=mDeck.dealCard();
						/** Give information to column so it can move card and the backpile card */
						col[i].addCard(newCard,mDeck,0,0,thisMoveNum);
						mMoveManager.moveMade(mMoveManager.DEAL_MOVE, thisMoveNum,newCard);
					}
				}
			}

		}

		/**
		 * Takes the listed card ids out of the deck by id and adds them to the column in order;
		 * with no stored string the column gets one card from the top.
		 */
		private void dealColumn(int whichCol,int thisMoveNum)
		{
			String colString=null;
			if (whichCol==0)
				colString=myHand.getCol1();
			else if (whichCol==1)
				colString=myHand.getCol2();
			else if (whichCol==2)
				colString=myHand.getCol3();
			else if (whichCol==3)
				colString=myHand.getCol4();

			if (colString!=null)								
			{
				List<String> cardArray = Arrays.asList(colString.split(","));
				int len = cardArray.size();
				for (int i=0;i<len;i++)
				{
					int card_num=Integer.parseInt(cardArray.get(i));
					CardView card=mDeck.removeCard(card_num);
					col[whichCol].addCard(card,mDeck,0,0,thisMoveNum);
					mMoveManager.moveMade(mMoveManager.DEAL_MOVE, thisMoveNum, card);
				}
			}
			else
			{
				CardView newCard=mDeck.dealCard();
				col[whichCol].addCard(newCard,mDeck,0,0,thisMoveNum);
				mMoveManager.moveMade(mMoveManager.DEAL_MOVE, thisMoveNum,newCard);
			}
		}

		/**
		 * Destroys the cards left, right and below, then the tapped card, then the one above, all
		 * under one move number. In the tapped card's own column the order runs from position+1
		 * down to position-1, so each removal leaves the next target's index in place.
		 */
		private void explodeCard(CardView theCard)
		{
			int myCol = theCard.getCol();
			int position=col[myCol].getPos(theCard);
			int thisMoveNum=mMoveManager.getMoveCount()+1;
			myScore.addScore(myScore.BASIC);
			display_score();

			destroyCard(myCol-1,position,thisMoveNum);
			destroyCard(myCol+1,position,thisMoveNum);
			destroyCard(myCol,position+1,thisMoveNum);
			mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum, theCard);
			removeCard(theCard);
			destroyCard(myCol,position-1,thisMoveNum);
		}

		/**
		 * Columns outside 0..3 and empty slots are skipped, and locked cards survive the blast.
		 */
		private void destroyCard(int myCol,int position,int thisMoveNum)
		{
			if (myCol<=3 && myCol>=0)
			{
				CardView deleteCard=col[myCol].getCard(position);
				if (deleteCard!=null)
				{
					if (!deleteCard.amILocked())
					{
						mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum, deleteCard);
						removeCard(deleteCard);
					}
				}
			}
		}

		/**
		 * In survival, an empty deck starts a new phase: the deck is refilled, 7 ace swaps are
		 * added, locked cells are cleared, and phase_num is raised before the new rules are
		 * chosen.
		 */
		private void replenishDeck()
		{

			if (mDeck.getDeckSize()==0 && game_num<0)
			{
				Context context = getApplicationContext();
				CharSequence text = "Phase "+Integer.toString(phase_num)+" complete, score: "+Integer.toString(myScore.getScore());
				int duration = Toast.LENGTH_LONG;

				statusText.setText("Phase complete");
				Toast toast = Toast.makeText(context, text, duration);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
				mDeck.replenishDeck();				

				aceMoveNum=aceMoveNum+7;
				// The timer is stopped each phase and restarted only on phases divisible by 5, so
				// other phases run without a countdown.
				myCountDown.cancel();
				phase_num++;
				statusText.setText("Phase "+Integer.toString(phase_num));
				col[0].unlockCells();
				col[1].unlockCells();
				col[2].unlockCells();
				col[3].unlockCells();

				if (phase_num%5==0)
					myCountDown.start();

				// Even phases lock cell 2 of the middle columns; phases divisible by 4 also lock
				// cell 1 of the outer columns.
				if (phase_num%2==0)
				{
					col[1].lockCell(2);
					col[2].lockCell(2);
					if (phase_num%4==0)
					{
						col[0].lockCell(1);
						col[3].lockCell(1);

					}
				}

				if (phase_num%1==0)
				{
					// Each phase adds exploding cards: 3 every phase, 4 more on multiples of 3,
					// and 4 and 8 more on multiples of 5.
					mDeck.explodingCards(3);
					if (phase_num%3==0)
					{
						mDeck.explodingCards(4);

					}
					if (phase_num%5==0)
					{
						mDeck.explodingCards(4);
						mDeck.explodingCards(8);
					}
				}
				if (phase_num%3==0)
					mDeck.lockCards(7);

				// Monkeys join on phase 1 and get fresh lives on even phases; the fox joins on
				// phase 5.
				if (phase_num==1)
				{
					addMonkeys();	
					statusText.setText("Monkey time");
				}					
				if (phase_num%2==0)
				{
					resetMonkeys();
				}
				if (phase_num==5) 
				{
					statusText.setText("Foxy boom");
					addFox();
				}
				else if (phase_num==6)
					statusText.setText("Achievement phase");
				else if (phase_num==2)
					statusText.setText("Monkey lock");
				else if (phase_num==3)
					statusText.setText("Red extra");
				else if (phase_num==4)
					statusText.setText("Lock out");
				else if (phase_num==7)
					statusText.setText("You did it!");



				// Shuffled last so monkeys and the fox added this phase are mixed in.
				mDeck.shuffleDeck();
			}

		}
		
		/**
		 * Once the deck is empty in normal and puzzle games, this checks the bottom cards for a
		 * win, warns when the position looks stuck, and ends the game when no undos or restarts
		 * remain. Survival only ends when no column holds an ace.
		 */
		private void isGameOver()
		{
			int foursuits[]=new int[4];
			int ace_count=0,aces_left=0;
			boolean eliminate=false;
			checkFox();
			if (mDeck.getDeckSize()==0 && game_num>=0)
			{
				for (int i=0;i<4;i++)
					foursuits[i]=0;
				for (int i=0;i<4;i++)
				{		
					// foursuits flags suits seen on bottom cards; ace_count counts columns that
					// hold a lone ace; an empty column sets eliminate.
					CardView bottom=col[i].getBottomCard();
					if (bottom!=null)
					{
						int suit=bottom.getSuit();
						if (suit<4)
							foursuits[suit]=1;
						if (bottom.getPip()==1 && col[i].getSize()==1 && suit<4)
							ace_count++;
					}
					else
						eliminate=true;
					// aces_left totals aces anywhere in the columns, so it stays 4 until an ace is
					// lost.
					aces_left+=col[i].howManyDoYouHave(1);
					if (!eliminate  && bottom!=null) // a higher bottom card of the same suit elsewhere can still be eliminated
					{
						for (int k=0;k<4;k++)
						{
							if (k!=i)
							{
								CardView compareCard=col[k].getBottomCard();
								if (compareCard!=null)
								{
									if (bottom.getValue()>compareCard.getValue())
									{
										if (bottom.getSuit()==compareCard.getSuit())
											eliminate=true;
									}
								}	
							}
						}

					}
				}
				int count=0;
				for (int i=0;i<4;i++)
				{
					if (foursuits[i]>0)
						count++;
				}
				// A win needs all four columns each holding only an ace.
				if (ace_count==4)
				{
					Context context = getApplicationContext();
					CharSequence text = "You've won!  Well done!";
					int duration = Toast.LENGTH_LONG;

					if (game_num>0)
					{
						finishImage.setImageResource(R.drawable.solved);
						text = "You completed the puzzle!";
						if (game_num==1)
							text = "Four aces in a row, no other cards. Done!" +
									" The others are not so easy ...";
						db.finishedPuzzle(game_num);
					}
					if (game_num==0)
						finishImage.setImageResource(R.drawable.winner);					

					Toast toast = Toast.makeText(context, text, duration);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();

					finishImage.setVisibility(View.VISIBLE);
					finishImage.bringToFront();
					col[0].disableCards();
					col[1].disableCards();
					col[2].disableCards();
					col[3].disableCards();
					myScore.addScore(myScore.GAME_COMPLETE);
					display_score();
					gameover=true;
				}
				
				else if (((count==4 && ace_count!=4) || aces_left!=4 || eliminate==false)
						&& ((checkForPairs()==false && (game_num<1 || game_num>5)) || aces_left!=4))
				{

					// The warning is only a toast: it fires when aces are missing, or when the
					// bottoms suggest no move and checkForPairs finds none, a check skipped for
					// puzzles 1 to 5.
					Context context = getApplicationContext();
					CharSequence text ;

					if (aces_left!=4)
						text = "Incorrect number of aces, try restarting or using undo ...";
					else					
						text = "This position looks unwinnable, try restarting or using undo ...";
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				// With no undos and no restarts left, any position that is not a win ends as a
				// loss.
				if (undoNum==0 && restartNum==0 && ace_count!=4)
				{
					Context context = getApplicationContext();
					CharSequence text = "Sorry, you lose ..";
					int duration = Toast.LENGTH_LONG;

					Toast toast = Toast.makeText(context, text, duration);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();

					finishImage.setVisibility(View.VISIBLE);
					finishImage.bringToFront();
					col[0].disableCards();
					col[1].disableCards();
					col[2].disableCards();
					col[3].disableCards();
					gameover=true;
					loser=true;					
				}				


			}
			if (game_num==-1) // survival mode
			{
				for (int i=0;i<4;i++)
				{
					// Survival counts columns holding any ace; none left ends the run.
					boolean answer=col[i].doYouHave(1);
					if (answer) ace_count++;
				}

				if (ace_count==0)
					survivalGameOver(true);
			}

		}

		/**
		 * Returns true when any card above its column's bottom has a matching neighbour with pip
		 * above 1, or is explosive.
		 */
		private boolean checkForPairs()
		{
			boolean result=true;
			for (int i=0;i<4;i++)
			{
				int len=col[i].getSize();
				if (len>1)
				{
					for (int j=0;j<len-1;j++)
					{
						CardView card=col[i].getCard(j);
						if ((validPair(card,i,j) && card.getPip()>1) || card.amIExplosive())
							return result;					
					}
				}
			}
			return false;
		}
		
		/**
		 * Compares the card with the one above, with the cards beside it only when that neighbour
		 * is not its own column's bottom card, and with the one below only when that is not the
		 * bottom card: in a 4-card column, j=1 checks index 2 but j=2 does not check index 3.
		 */
		private boolean validPair(CardView card, int i, int j)
		{
			boolean result=true;
			CardView compareCard=col[i].getCard(j-1);
			if (compareCard!=null)
			{
				if (compareCard.getPip()==card.getPip())
					return result;
			}

			if (i>0)
			{
				compareCard=col[i-1].getCard(j);
				if (compareCard!=null)
				{	
					if (col[i-1].getSize()!=j+1) // neighbour card has more visible cards
					{
						if (compareCard.getPip()==card.getPip())
							return result;
					}
				}
			}

			if (i<3)
			{
				compareCard=col[i+1].getCard(j);
				if (compareCard!=null)
				{
					if (col[i+1].getSize()!=j+1) // neighbour card has more visible cards
					{	
						if (compareCard.getPip()==card.getPip())
							return result;
					}
				}
			}
			if ((j+1)<col[i].getSize()-1)
			{
				compareCard=col[i].getCard(j+1);
				if (compareCard!=null)
				{			
					if (compareCard.getPip()==card.getPip())
						return result;
				}
			}

			return false;


		}
		
		/**
		 * Positions are read before either removal. A swap of two aces is logged as MOVE_ACE,
		 * which undo uses to give the ace swap back.
		 */
		private void swapPair(CardView theCard,int myCol,int position)
		{
			int len=mSelected.size();
			CardView lastCard=mSelected.get(len-1);
			int lastCol = lastCard.getCol();
			int lastPos=col[lastCol].getPos(lastCard);
			int thisMoveNum=mMoveManager.getMoveCount()+1;
			if (theCard.getPip()==1 && lastCard.getPip()==1)
			{
				mMoveManager.moveMade(mMoveManager.MOVE_ACE, thisMoveNum,theCard);
				mMoveManager.moveMade(mMoveManager.MOVE_ACE, thisMoveNum,lastCard);
			}
			else
			{
				mMoveManager.moveMade(mMoveManager.MOVE_PAIR, thisMoveNum,theCard);
				mMoveManager.moveMade(mMoveManager.MOVE_PAIR, thisMoveNum,lastCard);
			}
			// Each card is removed and the other inserted at the recorded position, so both cards
			// trade places even within one column.
			col[myCol].removeCard(theCard);
			col[myCol].insertCard(lastCard,position);

			col[lastCol].removeCard(lastCard);
			col[lastCol].insertCard(theCard,lastPos);

			if (theCard.getPip()==1 && lastCard.getPip()==1)
				myScore.addScore(myScore.ACE_MOVE);
			else
				myScore.addScore(myScore.PAIR_MOVE);
			display_score();
		}
		/**
		 * Takes the last selected card off the selection and discards it with the tapped card
		 * under one move number.
		 */
		private void removePair(CardView theCard)
		{
			int len=mSelected.size();
			CardView lastCard=mSelected.remove(len-1);
			myScore.addScore(myScore.PAIR);

			int thisMoveNum=mMoveManager.getMoveCount()+1;

			mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum, theCard);
			removeCard(theCard);

			mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, thisMoveNum,lastCard);
			removeCard(lastCard);
			display_score();

		}
		/**
		 * The first card removed in a normal game counts an attempt and zeroes the stored streak,
		 * so only the finish image's win handler can write a new streak. The card is then made
		 * inert, slid toward the back card, and taken out of whichever column holds it.
		 */
		private void removeCard(CardView theCard)
		{			
			if (!startedGame && game_num==0)
			{
				int attempts = db.getStatDetail("NORMAL NUMATTEMPTS");
				db.updateStats("NORMAL NUMATTEMPTS", attempts+1);
				db.updateStats("NORMAL WINSTREAK", 0);
				startedGame=true;
			}
			theCard.setLive(false);
			theCard.setDraggable(false);
			theCard.setHighlight(false);
			theCard.clearColorFilter();
			ObjectAnimator mover1 = ObjectAnimator.ofFloat(theCard, "x", theCard.getX(),backCard.getX());
			ObjectAnimator mover2 = ObjectAnimator.ofFloat(theCard, "y", theCard.getY(),statusText.getBottom()+backCard.getHeight()/5);
			AnimatorSet animatorSet = new AnimatorSet();
			mover1.setDuration(1000);
			mover2.setDuration(1000);
			animatorSet.play(mover1).with(mover2);
			animatorSet.start();

			for (int i=0;i<4;i++)
				col[i].removeCard(theCard);

			// Pip 20 marks a card that goes back into the deck; every other card goes to the
			// discard.
			if (theCard.getPip()==20)
				mDeck.addCard(theCard);
			else
				mDeck.discardCard(theCard);
		}
		private void resetSelectedCards()
		{

			int len=mSelected.size();
			for (int i=0;i<len;i++)
			{
				mSelected.get(i).setHighlight(false);
			}
			mSelected.clear();


		}
		/**
		 * An empty selection returns false for every type. CHECK_PAIR returns early on a match;
		 * CHECK_SPECIAL goes through comboMatch, which scores any combo it finds.
		 */
		private boolean selectableCard(CardView theCard, int type)
		{
			boolean result=false;
			int len=mSelected.size();
			if (len!=0)
			{
				CardView lastCard=mSelected.get(len-1);
				if (strict_pair)
				{
					if (theCard.getPip()==lastCard.getPip() && type==CHECK_PAIR)
						return true;
				}
				else if (theCard.getValue()==lastCard.getValue() && type==CHECK_PAIR) 				
					return true;
				if (Math.abs(theCard.getPip()-lastCard.getPip())==1 && type==CHECK_SEQUENCE)
					result=true;				
				else if (type==CHECK_SPECIAL)
				{
					if (comboMatch(theCard, lastCard))
						result=true;
					else if (comboMatch(lastCard, theCard))
						result=true;
				}
			}
			return result;
		}
		/**
		 * Adjacent means at most one column and one position apart, diagonals included: last at
		 * (1,2) and tap at (2,3) pass, a tap at (3,2) does not.
		 */
		private boolean nextToLastSelected(CardView theCard,int myCol,int position)
		{
			int len=mSelected.size();
			CardView lastCard=mSelected.get(len-1);
			int lastCol = lastCard.getCol();
			int lastPos=col[lastCol].getPos(lastCard);
			boolean nearCol=Math.abs(lastCol-myCol) <2 ;
			boolean nearPos=Math.abs(lastPos-position) <2 ;
			return (nearCol && nearPos) ;
		}
		/**
		 * Compared by reference, so only the same view counts as already selected.
		 */
		private boolean selectedBefore(CardView theCard, int len)
		{
			boolean result;
			for (int i=0;i<len;i++)
			{
				if (theCard==mSelected.get(i))
				{
					result = true;
					return result;
				}
			}
			result = false;
			return result;
		}

		/**
		 * Less than 20 px of movement in both axes counts as a tap and snaps the card back;
		 * anything larger is a drop onto a column or a slide back.
		 */
		private void dealWithLiveDraggableCard(View view,int id,int x_cord,int y_cord)
		{
			TextView tv = (TextView)findViewById(R.id.textView1);
			CardView theCard=(CardView)view;
			if (Math.abs(view.getX()-startX)<20 && Math.abs(view.getY() - startY) <20 && id!=R.id.cardBack) // tap 
			{
				if (debug) tv.setText("Tappedd");
				view.setX(startX);
				view.setY(startY);
				// Computed before any explosion, since exploding removes the card and the later
				// getLive check then skips the discard.
				boolean discardStatus=discardOrHighlight(theCard);
				if (theCard.amIExplosive())
				{
					explodeCard(theCard);						
					isGameOver();
				}
				if (theCard.getLive())
				{
					if (discardStatus)
					{
						// A tapped card beaten by a higher bottom card of its suit is discarded
						// for the basic score.
						mMoveManager.moveMade(mMoveManager.DISCARD_MOVE, theCard);
						myScore.addScore(myScore.BASIC);
						display_score();
						removeCard(theCard);
						resetSelectedCards();
						isGameOver();
					}
				}
			}
			else
			{
				int whichCol=-1;
				for (int i=0;i<4;i++)
				{
					// The first column whose hotdrop returns something other than -1 takes the
					// card, and that result is used as the column index; setting i to 4 stops the
					// scan.
					whichCol=col[i].hotdrop(x_cord,y_cord);
					if (whichCol!=-1)
						i=4; //ends the loop
				}
				if (whichCol!=-1)
				{					
					if (debug) tv.setText("Dropped "+Integer.toString(whichCol));
					// Logged before the card leaves its column so undo can put it back.
					mMoveManager.moveMade(mMoveManager.MOVE_MOVE, theCard);
					int oldCol=theCard.getCol();
					col[oldCol].removeCard(theCard);
					col[whichCol].addCard(theCard,mDeck,(int)theCard.getX(),(int)theCard.getY(),0);
					isGameOver();
				}
				else
				{
					// not dropped on a column, slide back to the start
					ObjectAnimator mover1 = ObjectAnimator.ofFloat(theCard, "x", theCard.getX(),startX);
					// The card slides back over 500 ms; AnimationAdaptor makes it live and
					// draggable again when the slide ends.
					ObjectAnimator mover2 = ObjectAnimator.ofFloat(theCard, "y", theCard.getY(),startY);
					AnimatorSet animatorSet = new AnimatorSet();
					mover1.setDuration(500);
					mover2.setDuration(500);
					Animator.AnimatorListener myAnimationListener = new AnimationAdaptor(theCard);
					theCard.setLive(false);
					theCard.setDraggable(false);
					animatorSet.addListener(myAnimationListener);
					animatorSet.play(mover1).with(mover2);
					animatorSet.start();
				}
			}
		}
		
		/**
		 * Toggles the highlight, so a card passed twice ends up unhighlighted.
		 */
		private void highlightCard(CardView theCard)
		{
			if (!theCard.getHighlight()) theCard.setHighlight(true);
			else theCard.setHighlight(false);
		}

		/**
		 * Returns true when another column's bottom card shares the tapped card's suit and ranks
		 * higher, with aces ranked 14: a 5 beaten by a king (13) or an ace (14) of its suit
		 * returns true, while a tapped ace never does.
		 */
		private boolean discardOrHighlight(CardView theCard)
		{
			boolean retval = false;
			int cardValue=theCard.getPip();
			if (cardValue==1)
				cardValue=14;

			for (int i=0;i<4;i++)
			{
				CardView colCard=col[i].getBottomCard();
				if (colCard!=null)
				{
					int bottomValue=colCard.getPip();
					if (bottomValue==1)
						bottomValue=14;
					if (cardValue<bottomValue)
					{
						if (theCard!=colCard)
						{
							if (theCard.getSuit()==colCard.getSuit())
							{
								retval = true;
								i=4;
							}

						}
					}

				} 
			}
			return retval;

		}

	}

}
