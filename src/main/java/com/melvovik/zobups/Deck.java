/*
 * Holds a draw pile (mDeck), a discard pile (mDiscards) and the TextView showing the draw pile
 * size. Cards are dealt from index 0 and come back either to the front through returnTheCard or to
 * the end through addCard, while discards flow back through replenishDeck, which also shuffles.
 * updateDeckCount writes to the TextView, so a Deck that reaches it must be built with the
 * TextView constructor.
 */
package com.melvovik.zobups;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Deck {
    private ArrayList<CardView> mDeck = new ArrayList<CardView>();
    private ArrayList<CardView> mDiscards = new ArrayList<CardView>();
    private TextView deckTextView;

    public Deck() {
    }

    public Deck(TextView theText) {
        deckTextView = theText;
    }

    /**
     * An invalid index makes ArrayList.get throw.
     */
    public CardView viewCard(int i) {
        return mDeck.get(i);
    }
    /**
     * Removes and returns the first card with the given id, or null when none matches or the pile
     * is empty; the displayed count is not updated.
     */
    public CardView removeCard(int theCardId) {

        int i;
        int id_value;

        int len = mDeck.size();
        if (len == 0)
            return null;
        else {
            for (i=0; i < len; i++) {                       // should only be 1 or none
                id_value = mDeck.get(i).getCardId();
                if (id_value == theCardId) {
                    return mDeck.remove(i);
                }
            }
        }
        return null;
    }
    /**
     * Takes the front card; on an empty pile ArrayList.remove throws, so callers must check
     * getDeckSize first.
     */
    public CardView dealCard() {
        return mDeck.remove(0);
    }
    /**
     * Removes the first card with the wanted pip, scanning from the front, or returns null.
     */
    public CardView dealCard(int wanted_pip) {

        int i;
        int pip_value;

        int len = mDeck.size();
        if (len == 0)
            return null;
        else {
            for (i=0; i < len; i++) {                       // returns the first match
                pip_value = mDeck.get(i).getPip();
                if (pip_value == wanted_pip) {
                    return mDeck.remove(i);
                }
            }
        }
        return null;
    }
    /**
     * Removes cards from the front in order; asking for more than the pile holds returns the whole
     * pile, and zero or fewer returns an empty list.
     */
    public ArrayList<CardView> dealCards(int num_cards) {

        int i;
        ArrayList<CardView> theCards = new ArrayList<CardView>();

        // never deal more cards than the deck holds
        if (num_cards > mDeck.size())
            num_cards = mDeck.size();
        for (i=0; i < num_cards; i++)
           theCards.add(mDeck.remove(0));

        return theCards;
    }
    public void shuffleDeck() {
        Collections.shuffle(mDeck);
    }
    public int getDeckSize() {
        return mDeck.size();
    }
    public void addCard(CardView theCard) {
        mDeck.add(theCard);
    }
    /**
     * Joins a suit prefix and the number; suits outside 0 to 3 give "h_1" whatever the number.
     */
    String getName(int number, int suit) {
        String tmp;

        switch(suit) {
            case 0:
                tmp = "h_" + number;
                break;
            case 1:
                tmp = "s_" + number;
                break;
            case 2:
                tmp = "d_" + number;
                break;
            case 3:
                tmp = "c_" + number;
                break;
            default:
                tmp = "h_1";
        }
        return tmp;
    }
    public void addDiscard(CardView theCard) {
        mDiscards.add(theCard);
    }
    /**
     * Moves every discard, in order, to the end of the pile, hides it, refreshes the count and
     * then shuffles.
     */
    public void replenishDeck() {
        int lenDiscards = mDiscards.size();

        for (int i=0; i < lenDiscards; i++) {
            CardView myCard = mDiscards.remove(0);
            myCard.setVisibility(View.INVISIBLE);
            mDeck.add(myCard);
        }
        updateDeckCount();
        shuffleDeck();
    }
    /**
     * Toggles the pile's layout: if the first card sits at x 20 every card flies to a random point
     * below (maxx, maxy), otherwise they fan out diagonally with card i at (20 + 14i, 50 + 15i),
     * e.g. card 3 at (62, 95). maxx and maxy must be positive when the random branch runs, or
     * Random.nextInt throws.
     */
    public void rePosition(int maxx, int maxy) {

        Random random = new Random();
        int len = mDeck.size();
        if (len != 0) {

            if (mDeck.get(0).getX() == 20) {
                for (int i = 0; i < len; i++) {
                    CardView tmpCard = mDeck.get(i);
                    // Cards are brought to front in pile order so later cards draw over earlier
                    // ones.
                    tmpCard.bringToFront();
                    ObjectAnimator mover1 = ObjectAnimator.ofFloat(tmpCard, "x", tmpCard.getX(), random.nextInt(maxx));
                    ObjectAnimator mover2 = ObjectAnimator.ofFloat(tmpCard, "y", tmpCard.getY(), random.nextInt(maxy));
                    AnimatorSet animatorSet = new AnimatorSet();
                    mover1.setDuration(1000);
                    mover2.setDuration(1000);
                    animatorSet.play(mover1).with(mover2);
                    animatorSet.start();
                }
            } else {
                for (int i = 0; i < len; i++) {
                    CardView tmpCard = mDeck.get(i);
                    tmpCard.bringToFront();
                    ObjectAnimator mover1 = ObjectAnimator.ofFloat(tmpCard, "x", tmpCard.getX(), 20 + i * 14);
                    ObjectAnimator mover2 = ObjectAnimator.ofFloat(tmpCard, "y", tmpCard.getY(), 50 + i * 15);
                    AnimatorSet animatorSet = new AnimatorSet();
                    mover1.setDuration(1000);
                    mover2.setDuration(1000);
                    animatorSet.play(mover1).with(mover2);
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * Removes the card from the pile if present; either way it is added to the discards unless its
     * pip is 1, so a pip 1 card taken from the pile ends up in neither list.
     */
    public void discardCard(CardView theCard) {

        int index;
        index = mDeck.indexOf(theCard);
        if (index != -1) {
            CardView tmpCard = mDeck.remove(index);
            if (tmpCard.getPip() != 1) {
                mDiscards.add(tmpCard);
            }
        } else {
            // card is not in the deck

            if (theCard.getPip() != 1) {       // don't discard pirates
                mDiscards.add(theCard);
            }
        }
    }

    public class AnimationAdaptor implements Animator.AnimatorListener {

        CardView myCard;

        AnimationAdaptor(CardView aCard) {
            myCard = aCard;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

                myCard.setVisibility(View.INVISIBLE);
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
     * Index 0 makes it the next card dealCard returns; it is also disabled, unhighlighted and
     * hidden.
     */
    public void returnTheCard(CardView theCard) {        // puts a card back on top of the deck

       mDeck.add(0, theCard);
       theCard.setLive(false);
       theCard.setDraggable(false);
       theCard.setHighlight(false);
       theCard.setVisibility(View.INVISIBLE);

       updateDeckCount();
    }

    /**
     * Drops the last card without returning it; on an empty pile only the count is refreshed.
     */
    public void removeBottomCard() {
        if (getDeckSize() > 0)
            mDeck.remove(getDeckSize()-1);

        updateDeckCount();
    }

    public void updateDeckCount() {
        String displayValue = Integer.toString(getDeckSize());
        deckTextView.setText(displayValue);
    }

    /**
     * Flags every pile card with the pip as locked; cards already in columns are not touched.
     */
    public void lockCards(int pirate_pip) {

        int i, len;
        len = mDeck.size();
        for (i=0; i < len; i++) {
            if (mDeck.get(i).getPip() == pirate_pip)
                mDeck.get(i).lockCard(true);
        }
    }
    /**
     * Like lockCards but sets the explosive flag.
     */
    public void explodingCards(int pirate_pip) {

        int i, len;
        len = mDeck.size();
        for (i=0; i < len; i++) {
            if (mDeck.get(i).getPip() == pirate_pip)
                mDeck.get(i).explodingCard(true);
        }
    }
    /**
     * Empties both lists without changing the count shown.
     */
    public void reset() {
        mDeck.clear();
        mDiscards.clear();
    }
}
