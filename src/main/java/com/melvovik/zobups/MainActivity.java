/*
 * Main menu: four buttons open the normal, survival, puzzle and stats screens through startGame
 * and loadOptions. Each time the window gains focus, it reads stats from DatabaseHandler. Three
 * achievement stats are summed into whichHelp, which picks the symbol image and later the help
 * toast. Normal-mode win and attempt counts are loaded, and the win count gates Survival. A random
 * greeting is picked, with a best win streak under 5 narrowing the range that gives the generic
 * one. Touching the help image shows toasts based on whichHelp from the last focus gain.
 */
package com.melvovik.zobups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class MainActivity extends Activity {
	ImageView helpImage;
	/**
	 * Created during construction with the activity as context; it is read only in
	 * onWindowFocusChanged.
	 */
	private DatabaseHandler db = new DatabaseHandler(this);
	private TextView statusText;
	/**
	 * The sum of three achievement stats; values 1, 2 and 3 pick the symbol image and toast text,
	 * and any other value keeps the defaults.
	 */
	int whichHelp = 0;
	/**
	 * Filled only when the window gains focus, so they stay 0 before that and Survival remains
	 * locked.
	 */
	int num_games_won, num_games_played;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTitle("zobups ");
		
		statusText = (TextView) findViewById(R.id.textView1);
		helpImage = (ImageView) findViewById(R.id.imageView1);
		// This listener only shows toasts; it does not start any screen.
		helpImage.setOnTouchListener(new OptionTouchListener());
		
		View.OnClickListener listener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 0 opens AceMoverActivity in normal mode.
				startGame(0);
			}
		};
		findViewById(R.id.startace).setOnClickListener(listener1);
		

		View.OnClickListener listenersurvive = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Survival needs at least 5 normal wins; below that, a toast shows the current
				// count instead of starting the game.
				if (num_games_won < 5) {
					Context context = getApplicationContext();
					int duration = Toast.LENGTH_LONG;
					String helpText = "Beat Normal mode 5 times to unlock Survival mode\n\nCurrent win count: "+Integer.toString(num_games_won)+"\n\nGood luck!";
					
					Toast toast = Toast.makeText(context, helpText, duration);
					// Centred vertically so the multi-line unlock text is easy to see.
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);					
					toast.show();
				}
				else startGame(-1);
			}
		};
		findViewById(R.id.survivalbutton).setOnClickListener(listenersurvive);
		
		
		View.OnClickListener listenerpuzzle = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 2 opens the puzzle list rather than a game directly.
				startGame(2);
			}
		};
		findViewById(R.id.puzzlebutton).setOnClickListener(listenerpuzzle);
		
		View.OnClickListener listenerextras = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOptions();
			}
		};
		findViewById(R.id.extrasbutton).setOnClickListener(listenerextras);
		
	} // end onCreate
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// This runs on every focus gain, including a return from a game, so stats, image and
		// greeting are refreshed each time.
		if (hasFocus) {
		whichHelp = 0;
		whichHelp += db.getStatDetail("A PROGRESSIVE");
		whichHelp += db.getStatDetail("A BEATSURVIVAL");
		whichHelp += db.getStatDetail("A BEATPUZZLE");

		// A sum of 0 or above 3 leaves the image as it was.
		if (whichHelp == 1) helpImage.setImageResource(R.drawable.symbol1);
		else if (whichHelp == 2) helpImage.setImageResource(R.drawable.symbol2);
		else if (whichHelp == 3) helpImage.setImageResource(R.drawable.symbol3);

		// The win count drives the Survival gate and its toast, and an attempt count of 0 chooses
		// the first-time greeting.
		num_games_won = db.getStatDetail("NORMAL NUMWINS");
		num_games_played = db.getStatDetail("NORMAL NUMATTEMPTS");
		int ws = db.getStatDetail("NORMAL BESTWINSTREAK");
		
		int value;
		int lvalue = 0;
		// With a best streak under 5, the generic greeting needs a value from 11 to 16; otherwise
		// 1 to 16 works.
		if(ws<5) lvalue = 10;
		// nextInt(82) gives 0 to 81; values with no branch (0 up to lvalue, 80 and 81) leave the
		// previous text. For example, ws=2 and value=7 changes nothing.
		value = new Random().nextInt(82);
		
		// Players with no attempts always get this welcome, whatever the random value.
		if(num_games_played==0) { statusText.setText("Welcome! Play zobups! "); }
		else if(value>lvalue && value <17) statusText.setText("Welcome to zobups!");
		else if(value==17) statusText.setText("zobups builds facial character");
		else if(value==18) statusText.setText("A very good day to you!");
		else if(value==19) statusText.setText("Solve puzzles, pick berries! Juicy!");
		else if(value==20) statusText.setText("Advanced games, advanced people");
		else if(value==21) statusText.setText("ace ups + fiendish = genius");
		else if(value==22) statusText.setText("Foxes, monkeys and fun !!");
		else if(value==23) statusText.setText("Remember, take a break ...");
		else if(value==24) statusText.setText("Stimulate your cortex today!");
		else if(value==25) statusText.setText("Opposable thumbs are handy");
		else if(value==26) statusText.setText("Can monkeys count?");
		else if(value==27) statusText.setText("OOh? What are you thinking?");
		else if(value==28) statusText.setText("Survival is for the quick");
		else if(value==29) statusText.setText("Thanks for playing this game");
		else if(value==30) statusText.setText("zobups leads to thinking, maybe");
		else if(value==31) statusText.setText("Hint: tap deck to remove monkeys");
		else if(value==32) statusText.setText("You can restart in the menu");
		else if(value==33) statusText.setText("If you see symbols, it is a sign");
		else if(value==34) statusText.setText("The fox appears by himself");
		else if(value==35) statusText.setText("Oak leaves, opening soon (here)");

		else if(value==36) statusText.setText("Overcome puzzles, release smiles");
		else if(value==37) statusText.setText("Symbols = greatness");
		else if(value==38) statusText.setText("What does fox mean to you?");
		else if(value==39) statusText.setText("Recycle, circulate, regurgitate");
		else if(value==40) statusText.setText("Be sublime in your swaps");
		else if(value==41) statusText.setText("Ace swaps are limited, beware!");
		else if(value==42) statusText.setText("Advanced games limit restarts & undos");
		else if(value==43) statusText.setText("Clean blue cards through recycling");
		else if(value==44) statusText.setText("Easy... sometimes");
		else if(value==45) statusText.setText("Acorn or squirrel, which came first?");
		else if(value==46) statusText.setText("7 is a lucky number ...");
		else if(value==47) statusText.setText("2 is the lowest prime ...");
		else if(value==48) statusText.setText("Hearts -> love");
		else if(value==49) statusText.setText("Thanks for trying this game!");
		else if(value==50) statusText.setText("Do you know what you are doing?");
		else if(value==51) statusText.setText("Does anything happen?");
		else if(value==52) statusText.setText("Monkeys know more than they think");
		else if(value==53) statusText.setText("Who is your opponent?");
		else if(value==54) statusText.setText("Words are levers for the mind");
		else if(value==55) statusText.setText("Leverage this: happiness");
		else if(value==56) statusText.setText("Punctuation is: fun!?");
		else if(value==57) statusText.setText("Is Saturday better than Monday?");
		else if(value==58) statusText.setText("Here's a word: aphorism");
		else if(value==59) statusText.setText("Will there be more zobups...?");
		else if(value==60) statusText.setText("Monkeys come and go, keep tapping!");
		else if(value==61) statusText.setText("Puzzle 41 is the ultimate challenge");
		else if(value==62) statusText.setText("Enjoy everything");
		else if(value==63) statusText.setText("Fox, quite drawable");
		else if(value==64) statusText.setText("Monkey, easier than a joker ...");
		else if(value==65) statusText.setText("Puzzle 43 can give you aces up");
		else if(value==66) statusText.setText("Achievements are a sign of success");
		else if(value==67) statusText.setText("Keep trying, like the spiders");
		else if(value==68) statusText.setText("Persistance may be needed");
		else if(value==69) statusText.setText("Infinity is bigger than this");
		else if(value==70) statusText.setText("Puzzles lead to solutions");
		else if(value==71) statusText.setText("No undo in survival mode");
		else if(value==72) statusText.setText("Survival mental fitness");
		else if(value==73) statusText.setText("No restart in survival mode");
		else if(value==74) statusText.setText("Don't give up, restart!");
		else if(value==75) statusText.setText("Know when to recycle");
		else if(value==76) statusText.setText("Know when to eliminate");
		else if(value==77) statusText.setText("6th phase beats survival");
		else if(value==78) statusText.setText("Solutions = satisfaction");
		else if(value==79) statusText.setText("Proton gradients feed monkeys");
		
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	private void startGame(int whichGame) {
		// Codes: 3 opens GameActivity, 0 and -1 open AceMoverActivity with "game_num" set to that
		// code, and 2 opens PuzzleListActivity; any other code does nothing.
		if(whichGame == 3) {
			Intent i = new Intent(this, GameActivity.class);
			startActivity(i);
		}
		else if(whichGame == 0) {
			Intent i = new Intent(this, AceMoverActivity.class);
			i.putExtra("game_num", 0);
			startActivity(i);
		}
		else if(whichGame == -1) {
			Intent i = new Intent(this, AceMoverActivity.class);
			i.putExtra("game_num", -1);
			startActivity(i);
		}

		else if(whichGame == 2) {
			Intent i = new Intent(this, PuzzleListActivity.class);
			startActivity(i);
		}
	}
	
	/**
	 * Opens the stats screen for the extras button.
	 */
	private void loadOptions() {
		Intent i = new Intent(this, StatsActivity.class);
		startActivity(i);
	}
	
	
	/**
	 * Touch handler for the help image that shows an achievement message followed by a credits
	 * message.
	 */
	public class OptionTouchListener implements View.OnTouchListener {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int id = v.getId();
	    	// The id check limits the toasts to the help image.
	    	if(id==R.id.imageView1){	
		    	Context context = getApplicationContext();
		    	int duration = Toast.LENGTH_LONG;
		    	String helpText = "If you are unsure how to play, the puzzles section contains tutorial levels to help you learn.";

		    	// Uses whichHelp from the last focus gain; 0 or any value above 3 keeps the
		    	// tutorial hint.
		    	if (whichHelp == 1) 
		    		helpText = "You have completed one of the three great achievements. Nice work!";
		    	else if (whichHelp == 2) 
		    		helpText = "You have completed two of the three great achievements. Pretty awesome!";
		    	else if (whichHelp == 3) 
		    		helpText = "You have completed all of the great achievements. That is really impressive! Well done!!!!!";

		    	Toast toast = Toast.makeText(context, helpText, duration);
		    	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    	toast.show();
		 
		    	// The second toast is queued after the first, so it shows once the first one has
		    	// finished.
		    	String blurbText = "Game developed by Nordwind Team.\n\nWe hope you have fun!\n\n All rights reserved. v1.02";
		    	Toast toast2 = Toast.makeText(context, blurbText, duration);
		    	toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		    	toast2.show();
	    	}
        // The action is not checked and the event is left unconsumed; both toasts are queued for
        // each touch event delivered here.
        return false;
	    }
	} 

		
} // end main
