/*
 * Records one move: its sequence number and type and, when made with a card, that card plus its
 * column, position and locked state at the time. getCol and getPos return the starting column and
 * position.
 */
package com.melvovik.zobups;

public class Move{
	int moveNum; 
	int moveType;
	int startCol;
	int startPos;
	int endCol;
	int endPos;
	boolean blueMove; //was the card locked
	CardView myCard;
	
	public Move(int number, int moveMade){
		this.moveNum = number;
		this.moveType = moveMade;
		startCol = 0;
		startPos = 0;
		endCol = 0;
		endPos = 0;
		blueMove = false;
	}

	/**
	 * The column, position and lock state are read when the Move is built, so later changes to the
	 * card do not alter them; theCard must not be null.
	 */
	public Move(int number, int moveMade, CardView theCard){
		this.moveNum = number;
		this.moveType = moveMade;
		startCol = 0;
		startPos = 0;
		endCol = 0;
		endPos = 0;
		myCard = theCard;
		startCol = theCard.getCol();
		startPos = theCard.getPos();
		blueMove = false;
		// blueMove records that the card was locked when the move was made.
		if(theCard.amILocked())	blueMove = true;
	}
	
	public int getMoveNum(){ return this.moveNum; }
	public int getMoveType(){ return this.moveType; }
	public int getCol(){ return this.startCol; }
	public int getPos(){ return this.startPos; }

}
