/*
 * Holds one hand's setup: a deck string, four column strings, help text, a status code and red and
 * blue card counts. All of these are set once in the constructor and read through getters only.
 */
package com.melvovik.zobups;

public class HandDetails {

	private String theDeck;
	private String col1;
	private String col2;
	private String col3;
	private String col4;
	private String helpText;
	private int status;
	private int redCard;
	private int blueCard;
	private boolean theFox;

	/**
	 * status_in, redCards and blueCards are unboxed into int fields, so passing null for any of
	 * them throws NullPointerException.
	 */
	public HandDetails(String theDeck_in, String col1_in, String col2_in,
			String col3_in, String col4_in, String helpText_in, Integer status_in, Integer redCards, Integer blueCards) {
		this.theDeck = theDeck_in;
		this.col1 = col1_in;
		this.col2 = col2_in;
		this.col3 = col3_in;
		this.col4 = col4_in;
		this.helpText = helpText_in;
		this.redCard = redCards;
		this.blueCard = blueCards;
		this.theFox = false;
		this.status = status_in;
	}

	public String getDeck() {
		return this.theDeck;
	}

	public String getCol1() {
		return this.col1;
	}

	public String getCol2() {
		return this.col2;
	}

	public String getCol3() {
		return this.col3;
	}

	public String getCol4() {
		return this.col4;
	}

	public String getHelp() {
		return this.helpText;
	}

	public int getStatus() {
		return this.status;
	}

	public int getRedCards() {
		return this.redCard;
	}

	public int getBlueCards() {
		return this.blueCard;
	}


}
