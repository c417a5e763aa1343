/*
 * Keeps the game's move history as a list of entries, each tagged with a move number and a type,
 * and undoes the latest move from it. Several entries can share one number, so a single player
 * action such as a deal is stored as a group and undone together. undoMove checks the newest
 * entry's type and hands deal and recycle groups to undoDeal and all other types to the private
 * undoMove. Both loops pop every trailing entry with the same number and then refresh the
 * on-screen counter.
 */
package com.melvovik.zobups;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class MoveManager {

	/**
	 * Entries are appended in order, so the newest entry is always at the end and move numbers
	 * never decrease along the list.
	 */
	private ArrayList<Move> mGameMoves = new ArrayList<Move>();
	TextView moveText;
	CardColumn[] theCols;
	private Deck mDeck;
	
	/**
	 * Type codes stored in each Move; undo branches on them.
	 */
	public final int DEAL_MOVE = 1;
	public final int DISCARD_MOVE = 2;
	public final int MOVE_PAIR = 3;
	public final int MOVE_MOVE = 4;
	public final int RECYCLE_MOVE = 5;
	public final int MOVE_ACE = 6;
	
	public MoveManager(TextView moveText2, CardColumn[] theCols2, Deck deck) {
		super();
		moveText = moveText2;
		// The list is still empty here, so the label starts at "Move: 0".
		moveText.setText("Move: "+Integer.toString(getMoveCount()));
		theCols = theCols2;
		mDeck = deck;
	}

	/**
	 * Returns the number of the last entry, not the list size: if a deal stored four entries all
	 * numbered 7, this returns 7.
	 */
	int getMoveCount(){
		int len = mGameMoves.size();
		if (len==0)
			return 0;
		else {
			Move lastMove = mGameMoves.get(len-1);
			return lastMove.getMoveNum();
		}
	}
	
	void moveMade(int moveType) {
		int moveNum = getMoveCount() + 1;
		mGameMoves.add(new Move(moveNum, moveType));
	}
	
	/**
	 * Passing an existing number joins the current group, so that entry is undone along with the
	 * others sharing the number.
	 */
	void moveMade(int moveType, int thisMoveNum){
		mGameMoves.add(new Move(thisMoveNum, moveType));
	}
	
	public void moveMade(int moveType, int thisMoveNum, CardView theCard) {
		mGameMoves.add(new Move(thisMoveNum, moveType, theCard));
		
	}
	
	public void moveMade(int moveType, CardView theCard) {
		int moveNum = getMoveCount() + 1;
		mGameMoves.add(new Move(moveNum, moveType, theCard));
		
	}

	public void updateText() {
		moveText.setText("Move: "+Integer.toString(getMoveCount()));
	}

	public void undoMove() {
		int len = mGameMoves.size();
		if (len!=0) {
			// Only the newest entry's type picks the path, so a group is expected to hold deal or
			// recycle entries or other types, not both.
			if ((mGameMoves.get(len-1).getMoveType()==DEAL_MOVE)||
					(mGameMoves.get(len-1).getMoveType()==RECYCLE_MOVE)){
				undoDeal();
				updateText();
			}
			else {
				Move lastMove = mGameMoves.remove(len-1);
				int lastMoveNum = lastMove.getMoveNum();
				undoMove(lastMoveNum,lastMove);
				updateText();
			}
		}
		
	}

	private void undoDeal() {
		int len = mGameMoves.size();
		Move lastMove = mGameMoves.remove(len-1);
		int lastMoveNum = lastMove.getMoveNum();
		boolean keepGoing = true;
		while (keepGoing){
			// Undoing a deal takes the card off the column it was dealt to and puts it back in the
			// deck.
			if (lastMove.getMoveType()==DEAL_MOVE){
				CardView theCard = lastMove.myCard;
				CardColumn theColumn = theCols[lastMove.getCol()];
				theColumn.removeCard(theCard);
				//the card goes back in the deck
				mDeck.returnTheCard(theCard);
			}
			else if (lastMove.getMoveType()==RECYCLE_MOVE){
				CardView theCard = lastMove.myCard;
				CardColumn theColumn = theCols[lastMove.getCol()];
				mDeck.removeBottomCard();
				theCard.setLive(true);
				theCard.setDraggable(false);
				theCard.setHighlight(false);
				theCard.setVisibility(View.VISIBLE);
				// The lock is only set again if the recorded move was a blue move.
				if (lastMove.blueMove)
					theCard.lockCard(true);
				// Recycled cards go back in at position 0 of their recorded column.
				theColumn.insertCard(theCard,0);
			}
			//decide what to do next
			int currentlen = mGameMoves.size();
			if (currentlen==0)
				keepGoing = false;
			else if (mGameMoves.get(currentlen-1).getMoveNum() == lastMoveNum){
				lastMove = mGameMoves.remove(currentlen-1);
				continue;
			}
			else {
				keepGoing = false;
				continue;
			}
		}
	}

	private void undoMove(int lastMoveNum, Move lastMove) {
		boolean keepGoing = true;
		while (keepGoing){
			if (lastMove.getMoveType()==DISCARD_MOVE){
				CardView theCard = lastMove.myCard;
				CardColumn theColumn = theCols[lastMove.getCol()];
				theColumn.insertCard(theCard,lastMove.getPos());
			}
			else if ((lastMove.getMoveType()==MOVE_PAIR)||(lastMove.getMoveType()==MOVE_ACE)){
				//the two cards of the move are swapped back
				int currentlen = mGameMoves.size();
				// A pair or ace move has its partner entry just below it; both are popped and
				// swapped back together.
				if (currentlen==0)
					keepGoing = false;
				else {
					Move lastMoveSecond = mGameMoves.remove(currentlen-1);
					swapCards(lastMove,lastMoveSecond);
					keepGoing = false;

				}
			}
			else if (lastMove.getMoveType()==MOVE_MOVE){
				CardView theCard = lastMove.myCard;
				// The card's current column comes from the card itself, and its destination column
				// comes from the recorded move.
				CardColumn theBackColumn = theCols[theCard.getCol()];
				CardColumn theColumn = theCols[lastMove.getCol()];
				theBackColumn.removeCard(theCard);
				theColumn.addCard(theCard,mDeck,(int)theCard.getX(),(int)theCard.getY(),0);
				keepGoing = false;
			}
			else
				keepGoing = false;
			//decide what to do next
			int currentlen = mGameMoves.size();
			if (currentlen==0)
				keepGoing = false;
			else if (mGameMoves.get(currentlen-1).getMoveNum() == lastMoveNum){
				lastMove = mGameMoves.remove(currentlen-1);
				keepGoing = true;
				continue;
			}
			else {
				keepGoing = false;
				continue;
			}
		}
		
	}

	/**
	 * Each card is taken from the column it is in now and put back at the column and position
	 * stored in its own Move.
	 */
	private void swapCards(Move lastMove, Move lastMoveSecond) {
		CardView theFirstCard = lastMove.myCard;
		CardView theSecondCard = lastMoveSecond.myCard;
		CardColumn theFirstColumnsrc = theCols[theFirstCard.getCol()];
		CardColumn theFirstColumn = theCols[lastMove.getCol()];
		CardColumn theSecondColumnsrc = theCols[theSecondCard.getCol()];
		CardColumn theSecondColumn = theCols[lastMoveSecond.getCol()];
		int firstCardPos = lastMove.getPos();
		int secondCardPos = lastMoveSecond.getPos();
		theFirstColumnsrc.removeCard(theFirstCard);
		theFirstColumn.insertCard(theFirstCard,firstCardPos);
		theSecondColumnsrc.removeCard(theSecondCard);
		theSecondColumn.insertCard(theSecondCard,secondCardPos);
		return;
		
	}

	public void reset() {
		mGameMoves.clear();
	}

	/**
	 * Needs at least one recorded move; on an empty list get(-1) throws IndexOutOfBoundsException.
	 */
	public int getLastMove() {
		int len = mGameMoves.size();
		Move lastMove = mGameMoves.get(len-1);
		return lastMove.getMoveType();
	}

}
