/*
 * Extends ImageView with a card's game attributes (pip, value, suit, name, id) and the flags that
 * column and deck code use to decide whether it can be touched, is locked, explosive or
 * highlighted. setLive and setDraggable feed debugColors, so in debug builds the background shows
 * whether the card is currently playable.
 */
package com.melvovik.zobups;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CardView extends ImageView {

    private boolean draggable = false;  // can be dragged at all depending on game rules
    private boolean liveCard = false;   // is live at this instance
    private int pip;
    private int value;
    private boolean mHighlight;         // is card highlighted as part of group selection
    private int mWidth;
    private int mHeight;
    private int suit;                   // for normal cards - suit of card, for pirate cards - type.
    String name;
    private boolean mBuried;            // Buried cards aren't touchable in some games
    private int position;               // Position in card stack (0 is top)
    private int col;                    // column index
    private boolean mLocked;            // Card cannot be stacked/moved
    private int oldcol;
    private boolean mExplode;           // Explosive Pirate Card
    private int monkeyLife;             // Monkey Pirate Card lives
    private int firstMonkeyLife;
    private int mId;                    // Unique individual card ID
    private int myXpos;
    private int myYpos;

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    int getPip() {
        return pip;
    }
    public void setPip(int i) {
        pip = i;
    }

    int getValue() {
        return value;
    }
    /**
     * A 1 is stored as 14, so getValue returns 14 for it and any other number unchanged.
     */
    public void setValue(int i) {
        if (i == 1) {
            value = 14;
        } else {
            value = i;
        }
    }
    boolean getLive() {
        return liveCard;
    }
    public void setLive(boolean i) {
        liveCard = i;
        debugColors();
    }

    /**
     * Green background when live and draggable, transparent when draggable but not live; when
     * neither flag is set the background is left as it was. Release builds skip this entirely.
     */
    private void debugColors() {
        if (BuildConfig.DEBUG) {
            //debug colors
            if ((liveCard == true) && (draggable == true)) {
                setBackgroundColor(0xff00ff00);
            } else if ((liveCard == false) && ((draggable == true) || (liveCard == true))) {

                setBackgroundColor(0x00000000);
            }
        }
    }

    boolean getDraggable() {
        return draggable;
    }

    public void setDraggable(boolean i) {
        draggable = i;
        debugColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    public void setName(String thename) {
        name = thename;
    }
    public String getName() {
        return name;
    }
    public void setDimensions(int x, int y){
        mWidth = x;
        mHeight = y;
    }
    /**
     * Returns the height given to setDimensions, which CardColumn uses for card spacing.
     */
    public int getBmpHeight() {
        return mHeight;
            }
    public void setSuit(int i) {
        suit = i;
    }
    public int getSuit() {
        return suit;
    }
    public void setCol(int i) {
        col = i;
    }
    public int getCol() {
        return col;
    }
    /**
     * Unhighlighting uses a white multiply filter, which leaves colours unchanged, and a
     * transparent background, then reapplies the debug colour; highlighting greys both. Either
     * branch replaces any red or blue tint set by a column.
     */
    public void setHighlight(boolean i) {

        if (i == false) {
            setColorFilter(Color.rgb(255, 255, 255), android.graphics.PorterDuff.Mode.MULTIPLY);
            setBackgroundColor(0x00000000);
            debugColors();
        }
        else {
            setColorFilter(Color.rgb(220, 220, 220), android.graphics.PorterDuff.Mode.MULTIPLY);
            setBackgroundColor(0xffcccccc);
        }
        mHighlight = i;
    }
    public boolean getHighlight(){
        return mHighlight;
    }

    public void setPos(int i) {
        position = i;
    }

    public int getPos() {
        return position;
    }

    public void setCardId(int i) {
        mId = i;
    }
    public int getCardId() {
        return mId;
    }

    public void setBuried(boolean i) {
        mBuried = i;
    }

    public boolean amIBuried() {
        return mBuried;
    }

    public void lockCard(boolean i) {
        mLocked = i;
    }

    public boolean amILocked() {
        return mLocked;
    }

    public void explodingCard(boolean i) {
        mExplode = i;
    }
    public boolean amIExplosive() {
        return mExplode;
    }

    public void setMonkeyLife(int i) {
        monkeyLife = i;
        firstMonkeyLife = i;
    }

    /**
     * Spends one life and returns whether any remain. Example: after setMonkeyLife(3) the calls
     * return true, true, false.
     */
    public boolean useMonkeyLife() {
        monkeyLife--;
        if (monkeyLife <= 0)
            return false;
        else
            return true;
    }
    /**
     * Restores the count given to the last setMonkeyLife call.
     */
    public void resetMonkeyLife() {
        monkeyLife = firstMonkeyLife;
    }

    public void setDest(int xpos, int ypos) {
        myXpos = xpos;
        myYpos = ypos;
    }

    public void fixFinalpos() {
    }
}
