/*
 * Keeps one vertical column of up to five cards, numbered from 1 by mPosition, and lays them out
 * and animates them into place. Cards arrive through addCard or insertCard and leave through
 * removeCard, and these moves run 1000 ms animations whose listener, AnimationAdaptor, re-enables
 * the undo button and back card and then decides which card is live, draggable and tinted. Only
 * the last card in mHand, the one drawn lowest, is left playable; earlier cards are marked buried.
 * setDimensions, setLeft, setBottom, setMoveManager and setBackCard should be called before cards
 * move, since layout, recycling and the animation listener read those fields.
 */
package com.melvovik.zobups;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CardColumn {
    /**
     * Cards run from the top of the column (index 0) to the bottom; the last entry is the only
     * card a player can pick up.
     */
    protected ArrayList<CardView> mHand = new ArrayList<CardView>();
    private int mLeft;
    private int mBottom = 0;
    private int mWidth;
    private int mHeight;
    private int mPosition;
    private int game_num;                               // game number
    private ImageView undoImage;                        // re-enabled when a move animation ends
    private MoveManager theMoveManager;                 // Move manager
    private CardView myBackCard;                        // My backcard - only used for re-enabling

    private int startx;
    private int starty;
    /**
     * Index in mHand that is frozen and tinted blue when it is the last card; -1 means no cell is
     * locked.
     */
    private int locked_cell;                            // Locked cell cannot be played to
    private TextView mStatusText;
    /**
     * Set by disableCards and cleared by fixIssues; while true, finishing animations leave card
     * state untouched.
     */
    private boolean disabled;                           // column may be disabled during animations

    public CardColumn(int x, int my_game_num, ImageView myUndoButton, TextView thestatus) {
        mPosition = x;
        game_num = my_game_num;
        locked_cell = -1;
        undoImage = myUndoButton;
        mStatusText = thestatus;
    }

    public void setDimensions(int maxx, int maxy) {
        mHeight = maxy;
        mWidth = maxx;
    }

    public void setStart(float cardx, float cardy) {
        startx = (int) cardx;
        starty = (int) cardy;
    }

    public void removeCard(CardView theCard) {  // remove a card from the column

        boolean bottomCard = false;
        int index = mHand.indexOf(theCard);
        if (index != -1) {

            // Removing the last card leaves the others where they are, so no re-layout is needed
            // in that case.
            if (index == mHand.size() -1)
                bottomCard = true;

            mHand.remove(index);
            int len = mHand.size();
            // The new last card is made playable at once; if repositionCards runs below, it is
            // disabled again until its animation ends.
            if (len > 0) {
                    mHand.get(len-1).setLive(true);
                    mHand.get(len-1).setDraggable(true);

                    // Red marks an explosive card; a locked card or one sitting at locked_cell is
                    // frozen and tinted blue instead, and the blue checks run last so their filter
                    // replaces the red one.
                    if (mHand.get(len-1).amIExplosive()) {
                        mHand.get(len-1).setColorFilter(0xffff0000, android.graphics.PorterDuff.Mode.MULTIPLY);
                    }

                    if (mHand.get(len-1).amILocked()) {
                        mHand.get(len - 1).setLive(false);
                        mHand.get(len - 1).setDraggable(false);
                        mHand.get(len-1).setColorFilter(0xff0000ff, android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                if (locked_cell == len-1) {
                    mHand.get(len - 1).setLive(false);
                    mHand.get(len - 1).setDraggable(false);
                    mHand.get(len-1).setColorFilter(0xff0000ff, android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            }
            if (bottomCard == false)
                repositionCards();
        }
    }
    /**
     * Animates every card to its slot and disables all of them meanwhile. Each column gets one
     * fifth of the width right of mLeft, and cards are spaced a card height plus a fifth apart.
     * Example: mWidth 1000, mLeft 100, column 3 and card height 200 with mBottom 0 give block 180,
     * x 460, and card 2 at y 40 + 240*2 = 520.
     */
    public void repositionCards() {

        int xoffset = mLeft;
        int block = (mWidth - xoffset)/5;
        int xpos = (mPosition-1)*block + xoffset;
        int len = mHand.size();

        for (int i=0; i < len; i++) {
            CardView tmpCard = mHand.get(i);
            // Position indexes are refreshed because a removal or insertion shifts the later
            // cards.
            tmpCard.setPos(i);

            int yoffset = mBottom + tmpCard.getBmpHeight()/5;
            int ypadding = tmpCard.getBmpHeight() / 5;
            int ypos = yoffset + (tmpCard.getBmpHeight() + ypadding)*i;

            tmpCard.setLive(false);
            tmpCard.setDraggable(false);
            ObjectAnimator mover1 = ObjectAnimator.ofFloat(tmpCard, "x", tmpCard.getX(), xpos);
            ObjectAnimator mover2 = ObjectAnimator.ofFloat(tmpCard, "y", tmpCard.getY(), ypos);

            AnimatorSet animatorSet = new AnimatorSet();
            mover1.setDuration(1000);
            mover2.setDuration(1000);
            animatorSet.play(mover2).with(mover1);
            // Only the last card is left unburied, so when its animation ends AnimationAdaptor
            // makes it playable; buried cards are handled only by fixIssues.
            if (i == (len -1)) {

                tmpCard.setBuried(false);
                Animator.AnimatorListener my_animationListener = new AnimationAdaptor(tmpCard, this);
                animatorSet.addListener(my_animationListener);
                animatorSet.start();
            } else {
                tmpCard.setBuried(true);
                Animator.AnimatorListener my_animationListener = new AnimationAdaptor(tmpCard, this);
                animatorSet.addListener(my_animationListener);
                animatorSet.start();
            }
        }
    }

    /**
     * Inserts at pos, 0 being the top of the column; a pos past the end is clamped to the end with
     * a status message, while a negative pos makes ArrayList.add throw.
     */
    public void insertCard(CardView theCard, int pos) {

        if (pos > mHand.size()) {
            mStatusText.setText("Oops...");
            pos = mHand.size();
        }
        mHand.add(pos, theCard);
        // Cards store a 0-based column index, one less than mPosition.
        theCard.setCol(mPosition - 1);
        theCard.setPos(pos);

        repositionCards();

    }

    /**
     * Deals a card onto the bottom of the column, animating it from (x_in, y_in), or from the
     * setStart position when x_in is 0. pile_size counts the cards already held and so picks the
     * new card's slot.
     */
    public void addCard(CardView card, Deck theDeck, int x_in, int y_in, int thisMoveNum) {

        int xoffset = mLeft;
        int block = (mWidth - xoffset)/5;
        int pile_size = mHand.size();

        // if stack is full replenish it

        if (pile_size == 5) {
            // A full column of five drops its top card to make room; it is recorded as a recycle
            // move and returned to the deck unless game_num is -1 and its pip is 1, in which case
            // it is only hidden.
            CardView recycle = mHand.remove(0);

            if ((game_num != -1) || (recycle.getPip() != 1)) {        // don't discard pirates in group game
                theMoveManager.moveMade(theMoveManager.RECYCLE_MOVE, thisMoveNum, recycle);
                theDeck.addCard(recycle);
            }
            recycle.setVisibility(View.INVISIBLE);
            recycle.lockCard(false);
            repositionCards();
            // The freed slot lets the new card land at index 4 rather than 5.
            pile_size--;
        }
        int xpos = (mPosition-1)*block + xoffset;

        card.setAlpha(1.0f);
        card.setVisibility(View.VISIBLE);
        card.setLive(false);
        card.setDraggable(false);
        int yoffset = mBottom + card.getBmpHeight()/5;
        int ypadding = card.getBmpHeight() / 5;
        int ypos = yoffset + (card.getBmpHeight() + ypadding) * pile_size;

        mHand.add(card);
        card.setCol(mPosition - 1);
        card.setPos(mHand.size() - 1);

        // other cards are now "buried"

        for (int i =0; i < pile_size; i++) {
            mHand.get(i).setLive(false);
            mHand.get(i).bringToFront();
            mHand.get(i).setDraggable(false);
            mHand.get(i).setBuried(true);
        }
        card.bringToFront();

        int startxpos;
        int startypos;

        if (x_in == 0){
            startxpos = startx;
            startypos = starty;
        } else {
            startxpos = x_in;
            startypos = y_in;
        }
        // The destination is stored on the card before its animation starts.
        card.setDest(xpos, ypos);
        ObjectAnimator mover1 = ObjectAnimator.ofFloat(card, "x", startxpos, xpos);
        ObjectAnimator mover2 = ObjectAnimator.ofFloat(card, "y", startypos, ypos);

        AnimatorSet animatorSet = new AnimatorSet();
        mover1.setDuration(1000);
        mover2.setDuration(1000);
        card.setBuried(false);
                    Animator.AnimatorListener my_animationListener = new AnimationAdaptor(card, this);
        animatorSet.play(mover1).with(mover2);
        animatorSet.addListener(my_animationListener);
        animatorSet.start();
    }

    /**
     * Finishes a card's move. It reads the enclosing column's undoImage, myBackCard, disabled,
     * locked_cell and mHand, so setBackCard must have been called before any animation ends.
     */
    public class AnimationAdaptor implements Animator.AnimatorListener {

        CardView myCard;
        CardColumn mCol;

        AnimationAdaptor(CardView aCard, CardColumn aColumn) {
            myCard = aCard;
            mCol = aColumn;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            // These are re-enabled even when the column was disabled during the animation.
            undoImage.setEnabled(true);
            myBackCard.setEnabled(true);    // backcard may be disabled

            if (disabled == false) {        // game may have 'died' during animation
                // fixIssues runs once per finished animation, so after repositionCards it runs
                // once per card.
                mCol.fixIssues();
                // Only an unburied card, the last one when its animation was set up, becomes
                // playable; its filter is cleared and red or blue reapplied, with blue winning.
                if (!myCard.amIBuried()) {
                    myCard.setLive(true);
                    myCard.setDraggable(true);
                    myCard.clearColorFilter();
                    if (myCard.amIExplosive())
                        myCard.setColorFilter(0xffff0000, android.graphics.PorterDuff.Mode.MULTIPLY);
                    // locked_cell is compared with the current last index, so the lock applies
                    // only when the locked cell is the bottom card.
                    if (locked_cell == mHand.size() - 1 && mHand.size() > 0) {
                        myCard.setLive(false);
                        myCard.setDraggable(false);
                        myCard.setColorFilter(0xff0000ff, android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                    if (myCard.amILocked()) {
                        myCard.setLive(false);
                        myCard.setDraggable(false);
                        myCard.setColorFilter(0xff0000ff, android.graphics.PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Returns this column's 0-based index when the column is empty and xstart lies in its
     * horizontal band, otherwise -1. Example: mLeft 100, mWidth 1000 and column 3 give xpos 460
     * and end 640, so xstart must satisfy 460 < xstart < 740.
     */
    public int hotdrop(int xstart, int theWidth) {      // is touch-up in right space to drop to hand?

        int xoffset = mLeft;                                // my left offset
        int block = (mWidth - xoffset)/5;
        int xpos = (mPosition-1)*block + xoffset;
        int end = xpos + block;
        int currentHand = mHand.size();

        if ((currentHand <= 0) && (xstart > xpos) && (xstart < end + xoffset))
            return (mPosition -1);
        else
            return -1;

    }

    // fixIssues - called on animation end.
    // Need to do several things on animation end to ensure it's all correct.

    public void fixIssues() {

        // Clearing disabled here lets later animation ends update cards again.
        disabled = false;
        int len = mHand.size();
        // Cards above the last are made live but never draggable; the last card is left to
        // AnimationAdaptor, and with fewer than two cards nothing changes.
        if (len >= 2) {
            for (int i=0; i < len-1; i++) {
                mHand.get(i).setLive(true);
                mHand.get(i).setDraggable(false);
                mHand.get(i).clearColorFilter();
                if (mHand.get(i).amIExplosive())
                    mHand.get(i).setColorFilter(0xffff0000, android.graphics.PorterDuff.Mode.MULTIPLY);
                // Blue replaces any red tint and leaves the card not live.
                if (i == locked_cell) {
                    mHand.get(i).setLive(false);
                    mHand.get(i).setColorFilter(0xff0000ff, android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                if (mHand.get(i).amILocked()) {
                    mHand.get(i).setLive(false);
                    mHand.get(i).setDraggable(false);
                    mHand.get(i).setColorFilter(0xff0000ff, android.graphics.PorterDuff.Mode.MULTIPLY);
                }
                mHand.get(i).fixFinalpos();
            }
        }
    }

    /**
     * Returns the last, playable card, or null when the column is empty.
     */
    public CardView getBottomCard() {
        int len = mHand.size();
        if (len > 0)
            return (mHand.get(len-1));
        else
            return null;
    }
    /**
     * Out-of-range positions give null rather than an exception.
     */
    public CardView getCard(int pos) {
        int len = mHand.size();
        if ((len > 0) && (pos < len) && (pos >= 0))
            return (mHand.get(pos));
        else
            return null;
    }


    /**
     * Matches by reference and returns -1 when the card is not held.
     */
    public int getPos(CardView theCard) {
        int len = mHand.size();
        for (int i=0; i < len; i++) {
            if (theCard == mHand.get(i))
                return i;
        }
        return -1;
    }


    public void setMoveManager(MoveManager moveman) {
        theMoveManager = moveman;
    }

    public int getSize() {
        return mHand.size();
    }

    /**
     * Freezes every card and removes highlights; setting disabled also stops pending animation
     * ends from making cards playable until fixIssues is called.
     */
    public void disableCards() {

        int len = mHand.size();
        disabled = true;
        if (len != 0) {
            for (int i = 0; i < len; i++) {
                mHand.get(i).setLive(false);
                mHand.get(i).setDraggable(false);
                mHand.get(i).setHighlight(false);
            }
        }
    }

    /**
     * True if any card has the pip; false for an empty column.
     */
    public boolean doYouHave(int pip_value) {
        int len = mHand.size();

        if (len != 0) {
            for (int i = 0; i < len; i++) {
                CardView tmpCard = mHand.get(i);
                int pip = tmpCard.getPip();
                if (pip == pip_value)
                    return true;
            }
            return false;
        }
        else
            return false;
    }

    /**
     * cell is an index into mHand; it takes effect at the next removal, animation end or
     * fixIssues.
     */
    public void lockCell(int cell){
        locked_cell = cell;
    }

    public void unlockCells(){
        locked_cell = -1;
    }

    public void setBottom(int bottomx) {
        mBottom = bottomx;
    }

    public void setLeft(int leftx) {
        mLeft = leftx;
    }

    /**
     * Only the card list is cleared; locked_cell, disabled and the card views themselves are left
     * as they are.
     */
    public void reset() {
        mHand.clear();
    }

    /**
     * Counts cards with the given pip; 0 for an empty column.
     */
    public int howManyDoYouHave(int pip_value) {
        int len = mHand.size();
        int counter = 0;

        if (len != 0) {
            for (int i = 0; i < len; i++) {
                CardView tmpCard = mHand.get(i);
                int pip = tmpCard.getPip();
                if (pip == pip_value)
                    counter++;
            }
            return counter;
        }
        else
            return counter;
    }

    /**
     * Needed before any animation ends, because AnimationAdaptor re-enables this card.
     */
    public void setBackCard(CardView theCard) {
        myBackCard = theCard;
    }
}
