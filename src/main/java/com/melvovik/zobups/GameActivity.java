/*
 * Builds a 52-card table out of views declared in the layout and lets the player drag cards around
 * and tap them away. loadDeck finds the views "card1" to "card52" by name, makes each one a
 * draggable live CardView and registers it with one shared Deck. createCard then sets up the
 * separate deck-back view. Each view gets its own MyTouchListener. All of these listeners store
 * the press position and finger offset in this activity's fields. On release, a card that moved
 * under 5 pixels on both axes counts as a tap, which hides a live card and discards it. Releasing
 * the deck-back view shows the deck size and asks the Deck to reposition within the display size.
 */
package com.melvovik.zobups;

import android.animation.Animator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class GameActivity extends Activity {
	CardView balls4;
	public Deck mDeck;
	
	/**
	 * Every MyTouchListener writes these on ACTION_DOWN and reads them on MOVE and UP: the view's
	 * position at press time, and the distance from the finger to the view's origin.
	 */
	float startX, startY;
	int offsetx=0, offsety=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		setTitle("52 card pickup ");
		
		// loadDeck must run before createCard, because createCard hands mDeck to its listener and
		// would otherwise pass null.
		loadDeck();
		createCard(R.id.cardBack,"Deal",false);
	} // End onCreate
	
	
    private void loadDeck(){
    	final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;
		Resources res=this.getResources();
    	String card_Name=null;
    	mDeck = new Deck();
    	
    	// i runs over ranks 1 to 13 and j over suit indexes 0 to 3, so (i-1)*4+(j+1) covers 1 to
    	// 52 once each; for example i=2, j=3 gives "card8".
    	for(int i=1; i<14; i++){
    		for(int j=0; j<4; j++){
    			String cardName = mDeck.getName(i, j);
    			String propername, basicname, objectName, packageName;
    			int result, viewId;
    			propername = "card"+Integer.toString((i-1)*4+(j+1));
    			objectName = propername;
    			packageName = "com.melvovik.zobups";
    			// getIdentifier returns 0 when the layout has no id of that name, so the layout
    			// must declare card1 to card52 in this package, or the cast view below is null.
    			viewId = res.getIdentifier(objectName, "id", packageName);
    			CardView card = (CardView) findViewById(viewId);
    			card.setOnTouchListener(new MyTouchListener(mDeck));
    			card.setDraggable(true);
    			card.setLive(true);
    			card.setValue(i);
    			card.setPip(i);					
   				// The label combines the Deck's name for this rank and suit with the view name,
   				// and it is shown when the card is touched.
   				basicname = cardName+" "+propername;
   				card.setName(basicname);
   				card.setVisibility(View.VISIBLE);
   				// Raising each card in loop order stacks later cards above earlier ones.
   				card.bringToFront();
    			card_Name = "h_1";
    			result = res.getIdentifier(card_Name, "drawable", packageName);
    			Bitmap mBmpCard = BitmapFactory.decodeResource(res, result,opts);
    			card.setImageBitmap(mBmpCard);
    			// Cards are added rank by rank, with the four suits of a rank next to each other.
    			mDeck.addCard(card);
    		}
    	}
    }
    
    /**
     * Unlike loadDeck, this sets no value, live flag or image and does not add the view to mDeck;
     * it only wires the listener, drag flag and name.
     */
    private void createCard(int id, String name, boolean drag){
    	CardView card = (CardView) findViewById(id);
		card.setOnTouchListener(new MyTouchListener(mDeck));
		card.setDraggable(drag);
		card.setName(name);
		card.setVisibility(View.VISIBLE);
    }
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	
	/**
	 * Each instance keeps the Deck it was given, which is the activity's mDeck in both places it
	 * is created.
	 */
	public class MyTouchListener implements View.OnTouchListener {
    	private Deck mDeck;
    	
    	public MyTouchListener (Deck iDeck){
    		mDeck = iDeck;
    	}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		   	int x_cord, y_cord;
		   	int id = v.getId();
		   	CardView theCard = (CardView)v;
		   	// Raising the view on every event keeps a dragged card drawn above the others.
		   	v.bringToFront();
		   	TextView aniTextView = (TextView) findViewById(R.id.textView1);
		   	    	
		   	switch (event.getAction()) {
	        	case MotionEvent.ACTION_DOWN:
		    		startX = v.getX(); //record initial position
		    		startY = v.getY(); //for tap detection
		    		// Offset is the raw screen position minus the view's position in its parent;
		    		// for example raw 300 and view x 250 give 50, so a move to raw 340 sets x to
		    		// 290 and the grab point stays under the finger.
		    		offsetx = (int)(event.getRawX() - v.getX());
		    		offsety = (int)(event.getRawY() - v.getY());
		    		
		    		aniTextView.setText(new StringBuilder("Touched ").append(theCard.getName()).toString());
		   			v.setBackgroundColor(Color.LTGRAY);
		   			break;
	
	        	case MotionEvent.ACTION_MOVE:
	        		x_cord = (int) event.getRawX();
	        		y_cord = (int) event.getRawY();
	        	
	        		if(theCard.getDraggable()){
	        			x_cord-= offsetx;
	        			y_cord-= offsety;
	        			v.setX(x_cord);
	        			v.setY(y_cord);
	        		}
	        		break;
	
	        	case MotionEvent.ACTION_UP:
	        		aniTextView.setText("Released");
	        		v.setBackgroundColor(Color.TRANSPARENT);
	        		
	        		// A tap means the view moved less than 5 pixels on each axis between DOWN and
	        		// UP.
	        		if(Math.abs(v.getX()-startX)<5 && 
	        				Math.abs(v.getY()-startY)<5){
	        			aniTextView.setText("Tapped");
	        			// The live flag stops an already discarded card from being discarded
	        			// again.
	        			if (theCard.getLive()){
	        				theCard.setLive(false);
	        				theCard.setVisibility(View.INVISIBLE);
	        			
	        				mDeck.discardCard(theCard);
	        			}
	        		} 
	        		// This is checked after the tap test, so the deck-back view gets the size
	        		// report whether it was tapped or dragged.
	        		if(id == R.id.cardBack) {
	        			aniTextView.setText("Deck size: "+Integer.toString(mDeck.getDeckSize()));
	        			int width = getWindowManager().getDefaultDisplay().getWidth();
			        	int height = getWindowManager().getDefaultDisplay().getHeight();
	        			// Width and height come from the default display in pixels.
	        			mDeck.rePosition(width, height);
	        		}
	        		break;
	        	
		   }
           // Consuming every event keeps MOVE and UP arriving for this view.
           return true;
		}
	} // End MyTouchListener   
    
	
	/**
	 * Hides its card once the animation ends; the other callbacks do nothing.
	 */
	public class AnimationAdaptor implements Animator.AnimatorListener {
		CardView myCard;
		
		AnimationAdaptor(CardView iCard){
			myCard = iCard;
		}
		
		public void onAnimationEnd(Animator animation){
			myCard.setVisibility(View.INVISIBLE);
		}
    	
    	public void onAnimationCancel(Animator animation){ }
    	public void onAnimationRepeat(Animator animation){ }
		public void onAnimationStart(Animator animation){ }
    }

}
