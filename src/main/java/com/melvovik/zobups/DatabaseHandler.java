/*
 * Keeps the game's puzzles, unlock progress and statistics in a local SQLite database through
 * Android's SQLiteOpenHelper. onCreate builds a games table and seeds it with 44 puzzle rows in a
 * fixed order. It also builds a stats table of named integer counters with their starting values.
 * onUpgrade and resetEverything drop both tables and run onCreate again, so either one wipes all
 * progress. Game rows are fetched by numeric id, whole into a HandDetails by loadGame or one text
 * field at a time, while stat rows are read and written by their name string. finishedPuzzle marks
 * a row finished and calls unlockGame on the next id, and getHighScores and getAchievements turn
 * stat values into FinalScoreItem lists.
 */
package com.melvovik.zobups;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * No database object is kept in a field; each method asks the helper for a readable or writable
 * database, and the helper runs onCreate the first time the database file does not exist yet.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 3;

	// Database Name
	private static final String DATABASE_NAME = "acemachine";

	// Games table name
	private static final String TABLE_GAMES = "games";
	
	// Stats table name
	private static final String TABLE_HIGH_SCORES = "stats";

	// Games Table Columns names
	private static final String KEY_ID = "id";
	/**
	 * Holds the puzzle title; getAllGames reads it by position 1 of SELECT *, and addGame stores
	 * its whole argument here.
	 */
	private static final String KEY_TEXT_DESCRIPTION = "the_text";
	/**
	 * A comma-separated list of integers kept as plain text; this class never parses it, so any
	 * value or repeat is stored exactly as written.
	 */
	private static final String KEY_TEXT_DECK = "the_deck";
	/**
	 * Free help text, returned by loadGame and getHelp.
	 */
	private static final String KEY_TEXT_HELP = "help_text";
	/**
	 * Seeded as 1 for the first row and 0 or left NULL for the rest; unlockGame raises 0 to 1 and
	 * finishedPuzzle writes 2. getAllGames reads it by position 4 of SELECT *, which holds only
	 * while it stays the fifth column in CREATE TABLE.
	 */
	private static final String KEY_INT_STATUS = "status";
	/**
	 * col1 to col4 are optional comma-separated lists; rows that do not set them store NULL, and
	 * loadGame hands all four to HandDetails as strings.
	 */
	private static final String KEY_TEXT_COL1 = "col1";
	private static final String KEY_TEXT_COL2 = "col2";
	private static final String KEY_TEXT_COL3 = "col3";
	private static final String KEY_TEXT_COL4 = "col4";
	/**
	 * red and blue are plain integers set on some seeded rows and passed through unchanged by
	 * loadGame; rows that do not set them store NULL.
	 */
	private static final String KEY_INT_RED = "red";
	private static final String KEY_INT_BLUE = "blue";
	private static final String KEY_INT_CELL = "cell";
	
	// Stats Table Column names
	private static final String KEY_TEXT_STATS = "the_stat";
	/**
	 * Each stat's integer value; getStatDetail and getHighScore read it at projection index 1, and
	 * updateStats overwrites it.
	 */
	private static final String KEY_INT_SCORE = "the_score";
	
	/**
	 * Every seeded stats row gets 0 here.
	 */
	private static final String KEY_INT_SCORE_LEVEL = "level";
	
	/**
	 * The name and version reach SQLiteOpenHelper here; when a device holds a database with a
	 * lower version, the helper calls onUpgrade, which drops and reseeds both tables, so raising
	 * DATABASE_VERSION resets every player's progress.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid; in a freshly created table
		// the seeded rows get ids 1, 2, 3 and so on in insertion order, which is the numbering
		// finishedPuzzle and its game_num + 1 step depend on.
		String CREATE_GAMES_TABLE = "CREATE TABLE " + TABLE_GAMES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + 
				KEY_TEXT_DESCRIPTION + " TEXT," +
				KEY_TEXT_DECK + " TEXT," +
				KEY_TEXT_HELP + " TEXT," +
				KEY_INT_STATUS + " INTEGER," +
				KEY_TEXT_COL1 + " TEXT," +
				KEY_TEXT_COL2 + " TEXT," +
				KEY_TEXT_COL3 + " TEXT," +
				KEY_TEXT_COL4 + " TEXT," +
				KEY_INT_RED + " INTEGER," +
				KEY_INT_BLUE + " INTEGER," +
				KEY_INT_CELL + " INTEGER" + ")";
		
		// Rows carry an id, but every read and write below looks a stat up by its the_stat text,
		// so each name must stay unique; updateStats would change every row that shared a name.
		String CREATE_SCORE_TABLE = "CREATE TABLE " + TABLE_HIGH_SCORES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + 
				KEY_TEXT_STATS + " TEXT," +
				KEY_INT_SCORE + " INTEGER," + 
				KEY_INT_SCORE_LEVEL + " INTEGER" + ")";
		
		
		// Both tables must exist before any insert below; the games table's column order also
		// fixes the SELECT * positions that getAllGames reads.
		db.execSQL(CREATE_GAMES_TABLE);
		// The stats table is created before any stat is inserted, for the same reason.
		db.execSQL(CREATE_SCORE_TABLE);
		
		// Add default acheivements etc
		
		ContentValues valuesStats = new ContentValues();
		// One ContentValues object is reused for every stats row; each put replaces the earlier
		// value for that key, and since every row sets all three keys, nothing carries over from
		// the row before.
		valuesStats.put(KEY_TEXT_STATS, "LEVEL"); 
		valuesStats.put(KEY_INT_SCORE, 0);
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// Read back through getHighScore and shown first under the normal-deal heading by
		// getHighScores.
		valuesStats.put(KEY_TEXT_STATS, "NORMAL HIGHSCORE"); 
		valuesStats.put(KEY_INT_SCORE, 0); // Normal high score
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// getHighScores prints this starting value as "Least moves: N/A" and any other value as a
		// number, for example 87 becomes "Least moves: 87".
		valuesStats.put(KEY_TEXT_STATS, "NORMAL LOWMOVES"); 
		valuesStats.put(KEY_INT_SCORE, 1000); // 1000 means no result yet
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// Shown as "Games won" by getHighScores.
		valuesStats.put(KEY_TEXT_STATS, "NORMAL NUMWINS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // num won
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// Shown as "Games played" under the normal-deal heading.
		valuesStats.put(KEY_TEXT_STATS, "NORMAL NUMATTEMPTS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // num attempts
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// The current streak and the best streak are kept as separate rows; getHighScores shows
		// both.
		valuesStats.put(KEY_TEXT_STATS, "NORMAL WINSTREAK"); 
		valuesStats.put(KEY_INT_SCORE, 0); // win streak
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "NORMAL BESTWINSTREAK"); 
		valuesStats.put(KEY_INT_SCORE, 0); // best win streak
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// SURVIVAL Game stats
		
		valuesStats.put(KEY_TEXT_STATS, "SURVIVAL HIGHSCORE"); 
		// Survival rows are grouped under a second heading in getHighScores, in a different order
		// from their insertion here.
		valuesStats.put(KEY_INT_SCORE, 0); // survival high score
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "SURVIVAL NUMMOVES"); 
		valuesStats.put(KEY_INT_SCORE, 0);
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "SURVIVAL NUMATTEMPTS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // survival num attempts
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "SURVIVAL BESTPHASE"); 
		valuesStats.put(KEY_INT_SCORE, 0); // survival best phase
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// Acheivements
		valuesStats.put(KEY_TEXT_STATS, "A WON 1"); 
		// Achievement rows start at 0; getAchievements adds 3 to the stored value, so an untouched
		// achievement reaches the list as 3 and a value of 1 as 4.
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement total 1 win
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A WON 5"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement total 5 wins
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A WON 10"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement total 10 wins
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A WON 50"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement total 50 wins
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A WON 100"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement total 100 wins
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// The rows from here to A ACESUP form the second block of getAchievements, after a blank
		// spacer entry.
		valuesStats.put(KEY_TEXT_STATS, "A NO BUMPUPS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement no bumpups
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A NO PAIRS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement no pairs
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A NO SWAPS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement no swaps
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A NO ACESWAPS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement no aceswaps
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A ACESUP"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement aces up
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A DIAMONDS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement Diamond collector
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A MARRIAGE"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement royal marriage
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A PRIMES"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement lord of dark primes
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A KNAVE"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement lucky knave
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// getAchievements places A SURVIVAL and A BEATSURVIVAL together with A BEATPUZZLE, in a
		// block separate from the progression rows seeded next.
		valuesStats.put(KEY_TEXT_STATS, "A SURVIVAL"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement unlocked survival mode
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A PROGRESSIVE"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement unlocked progressive mode
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A HARDGAME"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement beat hard game
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A FIENDISHGAME"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement beat fiendish game
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A BEATSURVIVAL"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement beaten survival mode
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A MONKEY"); 
		valuesStats.put(KEY_INT_SCORE, 0);
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A FOX"); 
		valuesStats.put(KEY_INT_SCORE, 0);
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		// finishedPuzzle sets this to 1 when the finished game id is 44 or higher.
		valuesStats.put(KEY_TEXT_STATS, "A BEATPUZZLE"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement beat the final puzzle
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A CHAMPION"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement champion
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
		
		valuesStats.put(KEY_TEXT_STATS, "A GENIUS"); 
		valuesStats.put(KEY_INT_SCORE, 0); // acheivement genius
		valuesStats.put(KEY_INT_SCORE_LEVEL, 0);
		db.insert(TABLE_HIGH_SCORES, null, valuesStats);
	
		// add predefined puzzles		
		
		ContentValues values = new ContentValues();
		// The only row seeded with status 1, so id 1 starts playable, and every later row waits
		// for unlockGame; it sets no column lists, so those stay NULL.
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 0  - Four aces");  
		values.put(KEY_TEXT_DECK, "1,2,3,4");
		values.put(KEY_INT_STATUS, 1); 
		values.put(KEY_TEXT_HELP, "Four aces is what we are aiming for, you did it!");
		db.insert(TABLE_GAMES, null, values);
		
		// lesson 1
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 1 - basic elimination");
		// In this row the four column strings hold exactly the deck's eight values spread across
		// them: col1 gets the 1st and 5th entries (3,12), col2 the 2nd and 6th (4,25), col3 the
		// 3rd and 7th (2,31) and col4 the 4th and 8th (1,5).
		values.put(KEY_TEXT_DECK, "3,4,2,1,12,25,31,5");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "3,12");
		values.put(KEY_TEXT_COL2, "4,25");
		values.put(KEY_TEXT_COL3, "2,31");
		values.put(KEY_TEXT_COL4, "1,5");
		values.put(KEY_TEXT_HELP, "Exposed cards (highlighted) can be eliminated by other exposed cards of the same suit and higher value. Remove the 2, then remove the others!");
		db.insert(TABLE_GAMES, null, values);

		// lesson2
		values.clear();
		// Column lists may be uneven; here col1 holds two values and the other three hold one
		// each.
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 2 - tap and move");
		values.put(KEY_TEXT_DECK, "4,2,3,5,1");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "4,1");
		values.put(KEY_TEXT_COL2, "2");
		values.put(KEY_TEXT_COL3, "3");
		values.put(KEY_TEXT_COL4, "5");
		values.put(KEY_TEXT_HELP, "Eliminate the 2 by tapping on it, then move the ace in its place. Simple!");
		db.insert(TABLE_GAMES, null, values);
		
		// lesson3
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 3 - pairs");
		// Lessons 3 and 4 share this deck string, while their column strings differ: Lesson 3
		// starts col2 with 7 and col3 with 10, and Lesson 4 has those two values the other way
		// round.
		values.put(KEY_TEXT_DECK, "6,7,10,11,4,2,25,26,3,1");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "6,4");
		values.put(KEY_TEXT_COL2, "7,2");
		values.put(KEY_TEXT_COL3, "10,25,3");
		values.put(KEY_TEXT_COL4, "11,26,1");
		values.put(KEY_TEXT_HELP, "Buried cards have special moves. Eliminate the pairs by tapping on them to leave four aces. Easy!");
		db.insert(TABLE_GAMES, null, values);
		
		// lesson4
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 4 - swapping cards");
		values.put(KEY_TEXT_DECK, "6,7,10,11,4,2,25,26,3,1");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "6,4");
		values.put(KEY_TEXT_COL2, "10,2");
		values.put(KEY_TEXT_COL3, "7,25,3");
		values.put(KEY_TEXT_COL4, "11,26,1");
		values.put(KEY_TEXT_HELP, "Buried sequential cards that are next to each other can swap places. Swap the two and three, then finish!");
		db.insert(TABLE_GAMES, null, values);
		
		// lesson5
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 5 - swapping aces");
		values.put(KEY_TEXT_DECK, "4,3,4,3,16,7,16,19");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "4,16");
		values.put(KEY_TEXT_COL2, "3,7");
		values.put(KEY_TEXT_COL3, "4,16");
		values.put(KEY_TEXT_COL4, "3,19");
		values.put(KEY_TEXT_HELP, "Buried aces can also switch places. Use this move to solve this one!");
		db.insert(TABLE_GAMES, null, values);
		
		// First puzzle
		values.clear();
		// This row sets no status and no column keys, so they are stored as NULL, and values is
		// not cleared after the insert.
		values.put(KEY_TEXT_DESCRIPTION, "First puzzle"); 
		values.put(KEY_TEXT_DECK, "5,50,51,1,23,17,24,1,6,6,21,1,5,5,21,1" );
		values.put(KEY_TEXT_HELP, "Solve this puzzle by yourself, good luck!");
		db.insert(TABLE_GAMES, null, values);
		
		
		// Lesson bumpups (values not cleared, every field is overwritten)
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 6 - bumpups"); 
		values.put(KEY_TEXT_DECK, "52,2,12,4,28,3,1,8,36");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "52,4,12,28,8");
		values.put(KEY_TEXT_COL2, "2");
		values.put(KEY_TEXT_COL3, "3");
		values.put(KEY_TEXT_COL4, "1");
		values.put(KEY_TEXT_HELP, "When a column gets full, dealing a new card bumps the old cards up. Recycle the king into the deck by dealing a card and then solve!");
		db.insert(TABLE_GAMES, null, values);

		// More bumpups
		values.clear();
		// Cleared first so that the column lists and status from the previous row are replaced
		// rather than added to; the next row sets all of them again anyway.
		values.put(KEY_TEXT_DESCRIPTION, "More bumpups");  
		values.put(KEY_TEXT_DECK, "52,2,12,11,4,9,25,28,3,1,15,49,39,45,8,13,19,37,40,41,23");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "52,4");
		values.put(KEY_TEXT_COL2, "2");
		values.put(KEY_TEXT_COL3, "3");
		values.put(KEY_TEXT_COL4, "1");
		values.put(KEY_TEXT_HELP, "You'll need to recycle the king to solve this one!");
		db.insert(TABLE_GAMES, null, values);
		
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Some fun: a new deck");
		// The pieces each end with a comma except the last, so joining them yields "…,13,14,…"
		// with no gap or double comma and ends with "52"; the result lists 1 to 52 in order.
		String theDeck = "1,2,3,4,5,6,7,8,9,10,11,12,13,";
		theDeck = theDeck + "14,15,16,17,18,19,20,21,22,23,24,25,26,";
		theDeck = theDeck + "27,28,29,30,31,32,33,34,35,36,37,38,39,";
		theDeck = theDeck + "40,41,42,43,44,45,46,47,48,49,50,51,52";
		values.put(KEY_TEXT_DECK, theDeck);
		values.put(KEY_TEXT_HELP, "It's easy with a bump up ...");
		db.insert(TABLE_GAMES, null, values);
		
		// Challenge 1 
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Challenge 1: a screen full");
		// Challenge 1 and the later Card shifting row use the same deck and column strings.
		values.put(KEY_TEXT_DECK, "2,22,39,46,28,1,47,32,14,36,38,33,6,52,5,43,4,24,48,3,35");
		values.put(KEY_TEXT_HELP, "Use everything you've learned to solve this puzzle!");
		values.put(KEY_TEXT_COL1, "2,28,14,6,4");
		values.put(KEY_TEXT_COL2, "22,1,36,52,24");
		values.put(KEY_TEXT_COL3, "39,47,38,5,48");
		values.put(KEY_TEXT_COL4, "46,32,33,43,3");
		db.insert(TABLE_GAMES, null, values);
		
		// combination: Diamond collector
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Combination: diamond collector"); 
		// The same deck as First puzzle except that its 9th and 10th entries are 31,39 instead of
		// 6,6.
		values.put(KEY_TEXT_DECK, "5,50,51,1,23,17,24,1,31,39,21,1,5,5,21,1" );
		values.put(KEY_TEXT_HELP, "Some cards can be combined as a special combo. " +
				"Work out the diamond combo and solve!");
		db.insert(TABLE_GAMES, null, values);
		
		// combination: royal marriage
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Combination: royal marriage"); 
		values.put(KEY_TEXT_DECK, "46,49,45,2,51,52,44,2,43,42,52,2,52,41,44,2" );
		values.put(KEY_TEXT_HELP, "Some cards can be combined as a special combo. " +
				"Work out the love combo and solve!");
		db.insert(TABLE_GAMES, null, values);
		
		// the ace two finesse
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Ace two finesse"); 
		// Each game row stores only the keys set since the last clear; here only the title, deck
		// and help text.
		values.put(KEY_TEXT_DECK, "5,2,3,4,1,52,48,49,19,22,23,42,10,18,23,52,43,39,32,51" );
		values.put(KEY_TEXT_HELP, "A buried ace can swap places with a two. " +
				"Use this finesse to sort this one out!");
		db.insert(TABLE_GAMES, null, values);
		
		// Challenge bumpups again
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Challenge 2: bumpups again");  
		values.put(KEY_TEXT_DECK, "52,2,10,11,4,12,25,26,3,1,15,49,38,45,8,14,19,37,40,41,23");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_HELP, "The king needs bumping up. Bump up the king and then solve!");
		db.insert(TABLE_GAMES, null, values);
		
		// challenge 3: a full deal
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Challenge 3: a full deal");
		// Built in four pieces with trailing commas, giving 20 + 13 + 13 + 6 = 52 values; putting
		// the help text before the deck makes no difference because ContentValues is a key map.
		theDeck = "47,29,4,16,1,34,42,52,31,2,37,18,10,17,5,9,46,6,38,43,";
		theDeck = theDeck + "33,11,7,40,49,50,20,23,51,32,21,30,13,";
		theDeck = theDeck + "39,25,41,8,12,19,27,24,22,36,44,3,28,";
		theDeck = theDeck + "26,35,15,48,14,45";
		values.put(KEY_TEXT_HELP, "52 cards to get through, no problems ...");
		values.put(KEY_TEXT_DECK, theDeck);
		db.insert(TABLE_GAMES, null, values);
		
		// Challenge 4: Aces in the middle
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Challenge 4: aces in the middle");
		// The literal is split across lines with + and each piece ends with a comma, so the joined
		// text is one unbroken list.
		values.put(KEY_TEXT_DECK, "12,5,46,27,50,26,20,36,42,11,19,44,21,45," +
				"8,35,9,39,28,30,7,48,23,17,34,38,47,15,1,2,3,4," +
				"43,14,52,33,13,10,16,40,31,24,6,25,49,29,18,32,51,22,37,41");
		values.put(KEY_TEXT_HELP, "All the aces appear at once, oh no...");
		db.insert(TABLE_GAMES, null, values);
		
		// lesson 7: red cards are special
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 7: red cards"); 
		values.put(KEY_TEXT_DECK, "46,49,46,2,51,52,44,2,43,42,52,2,52,41,44,2" );
		values.put(KEY_TEXT_HELP, "A red card will take out its neighbours. " +
				"Be careful near aces though!");
		// Set only on this row; the clear before the next row keeps it from carrying over.
		values.put(KEY_INT_RED, 11);
		db.insert(TABLE_GAMES, null, values);
		
		// lesson 8: blue cards cannot be removed
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 8: blue cards"); 
		values.put(KEY_TEXT_DECK, "23,39,11,40,13,4,50,48,34,36,9,31,21,29,26,33,6,22,25,16,7,44,1,24,3,41,19,35,15,2" );
		values.put(KEY_TEXT_HELP, "Blue cards can not be removed easily. " +
				"Recycle them to make them playable!");
		// Sets the blue value instead of red; every other column not put here is stored as NULL.
		values.put(KEY_INT_BLUE, 7);
		db.insert(TABLE_GAMES, null, values);
		
		// lesson 9: blue cells locked
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 9: blue cells"); 
		values.put(KEY_TEXT_DECK, "46,49,46,2,51,52,44,2,43,42,52,2,52,41,44,2,10,14,15,32" );
		// Column lists are given together with a longer deck string; nothing in this class checks
		// that they match.
		values.put(KEY_TEXT_COL1, "46,51,43,52");
		values.put(KEY_TEXT_COL2, "49,52,42,41");
		values.put(KEY_TEXT_COL3, "46,44,52,44");
		values.put(KEY_TEXT_COL4, "2,2,2,2");
		values.put(KEY_TEXT_HELP, "A blue cell is a no go area. " +
				"Work round them to solve this one!");
		values.put(KEY_INT_RED, 11);
		db.insert(TABLE_GAMES, null, values);
		
		// combination: lord of dark primes
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Combination: lord of dark primes"); 
		values.put(KEY_TEXT_DECK, "3,51,45,47,51,50,44,1,43,3,52,28,6,21,23,1,26,10,18,42" );
		values.put(KEY_TEXT_COL1, "3,51,43,6,26");
		values.put(KEY_TEXT_COL2, "50,51,21,10,3");
		values.put(KEY_TEXT_COL3, "52,28,44,18,23");
		values.put(KEY_TEXT_COL4, "47,1,45,1,42");
		values.put(KEY_TEXT_HELP, "The King of Spades combines with " +
				"another low spade prime. " +
				"Work out the prime combo and solve!");
		db.insert(TABLE_GAMES, null, values);
		
		// combination:lucky knave
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Combination: lucky knave"); 
		values.put(KEY_TEXT_DECK, "2,34,45,27,31,3,28,46,44,42,8,1,12,19,37,41,43,4,7,11,32,15,13,36,52,34,29,24" );
		values.put(KEY_TEXT_COL1, "2,31,44,12,43");
		values.put(KEY_TEXT_COL2, "34,3,42,19,4");
		values.put(KEY_TEXT_COL3, "45,28,8,37,7");
		values.put(KEY_TEXT_COL4, "27,46,1,41,11");
		values.put(KEY_TEXT_HELP, "The Jack of Clubs combines with " +
				"a lucky club card. " +
				"Work out the luck combo and solve!");
		db.insert(TABLE_GAMES, null, values);
		
		// red card challenge
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Red card challenge"); 
		values.put(KEY_TEXT_DECK, "48,40,17,26,1,4,35,33,6,12,3,50,13,22,11,2,8,30,5,29,31,27,39,36,18,52,45,15,41,19,21,25,20" );
		values.put(KEY_TEXT_HELP, "Use all your skills to solve this one!");
		// The same red value is stored again on several later rows.
		values.put(KEY_INT_RED, 3);
		db.insert(TABLE_GAMES, null, values);
		
		// blue card challenge
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Blue card challenge"); 
		values.put(KEY_TEXT_DECK, "4,40,17,26,10,46,3,33,6,16,24,50,13," +
				"2,11,42,8,30,5,29,31,27,1,36,18,52,45,15,41,19,21,25,20" );
		values.put(KEY_TEXT_HELP, "Use your guile to navigate this challenge!");
		// The blue value here is the same one stored on the Lesson 8 row.
		values.put(KEY_INT_BLUE, 7);
		db.insert(TABLE_GAMES, null, values);
		
		// lesson 10: the fox in the box
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 10 - trap the fox");  
		values.put(KEY_TEXT_DECK, "28,6,23,16,34,99,39,34,21,50,45,3,42,14,1,2,10,43,15,9,4,40,27,41,31");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_HELP, "Surround the fox with cards of the same suit and then explode him!");
		db.insert(TABLE_GAMES, null, values);
		
		// lesson 11: the fox into the corner
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lesson 11 - corner the fox");  
		values.put(KEY_TEXT_DECK, "3,22,34,49,99,12,16,37,46,38,17,26,35,8,7,4,52,20,1,19,12,2,25,24,32,5,18");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_HELP, "The side and corners can also be used to trap the fox. Trap him!");
		db.insert(TABLE_GAMES, null, values);
		
		// challenge 5 : normal deal
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Challenge 5: normal deal");
		values.put(KEY_TEXT_DECK, "1,13,6,7,23,47,41,40,11,18,5,22,36,52,3,14,24,21,38,48,34,45,50,12,39,10,44,32,31,30,33,20,16,4,19,8,27,25,51,46,49,9,35,26,2,37,15,29,42,43,28,17");
		values.put(KEY_TEXT_HELP, "No special cards, just a tough deal...");
		db.insert(TABLE_GAMES, null, values);
		
		// challenge explode the fox
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Explode the fox");  
		values.put(KEY_TEXT_DECK, "6,7,10,24,4,2,25,26,99,3,1,42,52,10,12,23,9,9,11");
		values.put(KEY_INT_STATUS, 0); // status
		values.put(KEY_TEXT_COL1, "6,4");
		values.put(KEY_TEXT_COL2, "7,2");
		values.put(KEY_TEXT_COL3, "10,25,3");
		values.put(KEY_TEXT_COL4, "24,26,1,99");
		values.put(KEY_TEXT_HELP, "Take out the fox with another red card!");
		// This row sets column lists and a red value together.
		values.put(KEY_INT_RED, 3);
		db.insert(TABLE_GAMES, null, values);
		
		// four aces straight!
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Four aces straight");
		values.put(KEY_TEXT_DECK, "1,2,3,4,51,52,48,49,19,21,23,41,10,4,18,23,52,43,39,32,5,16,1,2,3,45,48,31,33,13,7,16");
		values.put(KEY_TEXT_HELP, "Ah, you know what to do by now.");
		// Each value in this deck string appears at most twice, and nothing here rejects repeats.
		values.put(KEY_INT_RED, 13);
		db.insert(TABLE_GAMES, null, values);
		
		// Card shifting
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Card shifting");
		values.put(KEY_TEXT_DECK, "2,22,39,46,28,1,47,32,14,36,38,33,6,52,5,43,4,24,48,3,35");
		values.put(KEY_TEXT_HELP, "Use everything you've learned to solve this puzzle!");
		values.put(KEY_TEXT_COL1, "2,28,14,6,4");
		values.put(KEY_TEXT_COL2, "22,1,36,52,24");
		values.put(KEY_TEXT_COL3, "39,47,38,5,48");
		values.put(KEY_TEXT_COL4, "46,32,33,43,3");
		// A second put under the same key replaces the first help text, so only this later string
		// is inserted.
		values.put(KEY_TEXT_HELP, "Easier than it looks, really it is.");
		// Adds a blue value to the layout copied from Challenge 1.
		values.put(KEY_INT_BLUE, 7);
		db.insert(TABLE_GAMES, null, values);
		
		// relaxing time
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Relaxation time");
		// A deck can be one long literal assigned to theDeck, the same as the pieced-together
		// forms above.
		theDeck = "48,40,17,26,10,46,35,33,6,16,24,50,13,32,11,42,8,30,5,29,31,27,39,36,18,52,45,15,41,19,21,25,20,22,23,34,43,12,49,7,28,37,44,47,14,9,38,51,3,2,4,1";
		values.put(KEY_TEXT_DECK, theDeck);
		values.put(KEY_TEXT_HELP, "No hijinks here, just plain vanilla.");
		db.insert(TABLE_GAMES, null, values);
		
		// challenge fox frustration (tough)
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Challenge 6: fox frustration");  
		values.put(KEY_TEXT_DECK, "10,10,8,9,99,24,4,2,25,26,15,3,1,42,52,19,10,23,9,15,17");
		values.put(KEY_INT_STATUS, 0); // status
		// Like the fox lessons, this row sets status 0 and no column lists.
		values.put(KEY_TEXT_HELP, "This one takes around 60 moves - it's a tough one!");
		db.insert(TABLE_GAMES, null, values);
		
		// Artificial deal
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Artificial deal");
		// Four pieces again, each ending with a comma except the last, so the joined string is a
		// single list.
		theDeck = "1,14,27,40,5,18,31,44,9,22,35,48,13,";
		theDeck = theDeck + "26,39,52,17,30,43,4,21,34,47,8,25,";
		theDeck = theDeck + "38,51,12,29,42,3,16,33,46,7,20,37,50,11,";
		theDeck = theDeck + "24,41,2,15,28,45,6,19,32,49,10,23,36";
		values.put(KEY_TEXT_HELP, "Easier than you might think");
		values.put(KEY_TEXT_DECK, theDeck);
		db.insert(TABLE_GAMES, null, values);
		
		// calming
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Calming");
		values.put(KEY_TEXT_DECK, "20,13,18,8,21,37,10,32,19,9,3,11,5,16,2,44,52,22,4,39,42,27,14,28,35,38,7,15,50,41,34,30,24,45,99,51,31,43,26,33,40,6,49,47,17,25,12,48,23,36,1,46,29");
		values.put(KEY_TEXT_HELP, "Because you made it this far");
		// Red values vary from row to row (3, 6, 9, 11 and 13 appear) and are passed on as given.
		values.put(KEY_INT_RED, 11);
		db.insert(TABLE_GAMES, null, values);
		
		// Ace madness
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Ace madness");
		values.put(KEY_TEXT_DECK, "23,2,6,7,19,9,47,22,4,26,5,39,51,2,21,33,28,16,13,49,11,18,1,20,3,42,44,15,4,10,37,29,48,3,52,17,1,43,45,50,46,27,41,35,38,30,8,12,36,25,40,34");
		values.put(KEY_TEXT_HELP, "Eight * aces to deal with !");
		values.put(KEY_INT_RED, 6);
		db.insert(TABLE_GAMES, null, values);
		
		// Cell wall
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Cell wall");
		// Only title, deck and help are set, so status, columns, red and blue stay NULL.
		values.put(KEY_TEXT_DECK, "40,2,47,36,37,27,17,52,32,7,3,10,51,9,5,22,48,13,39,30,20,46,33,8,25,35,18,45,16,43,14,24,29,26,34,28,12,21,49,44,6,38,31,19,11,4,23,50,15,1,42,41");
		values.put(KEY_TEXT_HELP, "Lucky knave will help you solve this one. Otherwise you're doomed.");
		db.insert(TABLE_GAMES, null, values);
		
		// Bomb frenzy
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Bomb frenzy");
		values.put(KEY_TEXT_DECK, "31,25,4,30,51,36,3,2,20,5,33,26,29,6,50,34,18,35,40,10,12,43,36,38,11,49,27,42,9,33,7,34,22,21,1,47,35,15,19,33,36,46,17,35,37,24,32,16,8,13,41,39");
		values.put(KEY_TEXT_HELP, "Enjoy wiping out cards - pure red popping pleasure!");
		// Another row that sets a red value without a blue one.
		values.put(KEY_INT_RED, 9);
		db.insert(TABLE_GAMES, null, values);
		
		// Very hard perhaps
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Very hard perhaps");
		values.put(KEY_TEXT_DECK, "1,6,11,16,21,26,31,36,49,50,51,4,9,14,19,24,29,34,39,52,49,2,7,12,17,22,27,32,37,50,51,52,5,10,15,20,25,30,35,40,49,50,3,8,13,18,23,28,33,38,51,52");
		values.put(KEY_TEXT_HELP, "Takes persistance - 70 moves worth (ish)!");
		db.insert(TABLE_GAMES, null, values);
		
		// A breather
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "A breather");
		values.put(KEY_TEXT_DECK, "35,34,45,5,25,27,6,49,42,18,29,3,46,16,50,47,21,8,13,20,51,17,22,7,43,44,4,26,41,19,1,14,30,40,15,48,2,28,31,52,23,24,32,33,38,37,39,36,9,10,11,12");
		values.put(KEY_TEXT_HELP, "Something to relax with, plain with a nice finish. Like chardonnay.");
		values.put(KEY_INT_RED, 3);
		db.insert(TABLE_GAMES, null, values);
		
		// Very hard perhaps 2
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Very hard perhaps 2");
		values.put(KEY_TEXT_DECK, "1,4,11,16,21,26,31,36,41,46,51,6,9,14,19,24,29,34,39,44,49,2,7,12,17,22,27,32,37,42,47,52,5,10,15,20,25,30,35,40,45,50,3,8,13,18,23,28,33,38,43,48");
		values.put(KEY_TEXT_HELP, "Takes extra persistance - 90 moves worth!");
		// Sets a blue value; the red-edition row that follows uses nearly the same deck with a red
		// value instead.
		values.put(KEY_INT_BLUE, 7);
		db.insert(TABLE_GAMES, null, values);
		
		// Very hard perhaps, red edition
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Very hard perhaps, red edition");
		values.put(KEY_TEXT_DECK, "1,6,11,16,21,26,31,36,41,46,51,4,9,14,19,2,29,34,39,44,49,24,7,12,17,22,27,32,37,42,47,52,5,10,15,20,25,30,35,40,45,50,3,8,13,18,23,28,33,38,43,48");
		values.put(KEY_TEXT_HELP, "Because red is the color of boom!");
		values.put(KEY_INT_RED, 6);
		db.insert(TABLE_GAMES, null, values);
		
		// Lock out a bit tough
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Lock out");
		values.put(KEY_TEXT_DECK, "7,15,38,36,48,4,29,32,6,44,35,3,14,30,18,13,33,19,5,40,34,46,24,9,51,31,16,52,26,8,10,12,1,11,17,2,43,49,27,22,39,45,25,20,37,28,23,41,47,50,42,21");
		values.put(KEY_TEXT_HELP, "This puzzle is tough, ease those aces in ...");
		db.insert(TABLE_GAMES, null, values);
		
		// Locks and Bombs
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Locks and bombs");
		values.put(KEY_TEXT_DECK, "23,39,11,40,13,4,50,48,34,36,9,31,99,45,32,12,37,21,29,26,33,6,20,25,16,7,44,1,24,3,41,8,10,47,17,30,49,19,35,15,2,43,22,14,5,38,46,42,27,52,28,18,51");
		// The only seeded row that sets both blue and red.
		values.put(KEY_INT_BLUE, 7);
		values.put(KEY_INT_RED, 9);
		values.put(KEY_TEXT_HELP, "Boom, push, recycle, curl, boom.");
		db.insert(TABLE_GAMES, null, values);
		
		// Aces up
		values.clear();
		values.put(KEY_TEXT_DESCRIPTION, "Aces up");
		// The 44th and last seeded row, so its id is 44, the threshold finishedPuzzle tests.
		values.put(KEY_TEXT_DECK, "40,2,47,36,37,27,17,52,32,7,3,10,51,9,5,22,48,13,39,31,18,46,33,8,25,35,20,45,16,43,14,24,29,26,34,28,12,21,49,44,6,38,30,19,11,4,23,50,1,15,42,41");
		values.put(KEY_TEXT_HELP, "Do this without special moves to earn your aces up achievement.");
		db.insert(TABLE_GAMES, null, values);
		
		// Runs after the last insert, so it changes no stored row.
		values.clear();
		
		
	}

	// Adding new game
	public void addGame(String strDeck) {
		// Writes only the title column, so the new row gets the next id with its deck, help,
		// status and other fields left NULL; the database is closed once the insert returns.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TEXT_DESCRIPTION, strDeck); // game Name

		// Inserting Row
		db.insert(TABLE_GAMES, null, values);
		db.close(); // Closing database connection
	}

	
	// Helper function
	private String doTheQuery(String theColumn, int id) {
		// Stays null when no row has this id, and that null is what the caller receives.
		String theData = null;
		SQLiteDatabase db = this.getReadableDatabase();

		// theColumn is joined into the projection as a name, so callers pass one of the KEY
		// constants; the id is bound as a selection argument.
		Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID,
				theColumn }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null) {
			// A fresh cursor sits before the first row, and Android reports isAfterLast as true
			// there only when the result is empty, so this branch means no row matched.
			if (cursor.isAfterLast()) {
				Log.d("Get: ", "Getting ..!");
			} else {
				cursor.moveToFirst();
				// Index 1 because the projection puts id at 0 and the requested column at 1.
				theData = cursor.getString(1);
			}
			cursor.close();
		}

		return theData;
	}
	
	/**
	 * Reads every field a game needs in one query and packs it into a HandDetails.
	 */
	public HandDetails loadGame(int id) {
		HandDetails details = null;
		
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID,
				KEY_TEXT_DECK, KEY_TEXT_HELP,
				KEY_TEXT_COL1,
				KEY_TEXT_COL2, KEY_TEXT_COL3, KEY_TEXT_COL4,
				KEY_INT_STATUS, KEY_INT_RED, KEY_INT_BLUE }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null) {
				// The indexes below follow the projection array, not the table layout: 1 deck, 2
				// help, 3 to 6 the four columns, 7 status, 8 red and 9 blue, so adding a column to
				// the projection shifts them.
				cursor.moveToFirst();
				
				String theDeck = cursor.getString(1);
				String helpText = cursor.getString(2);
				String col1 = cursor.getString(3);
				String col2 = cursor.getString(4);
				String col3 = cursor.getString(5);
				String col4 = cursor.getString(6);
				Integer status = cursor.getInt(7);
				Integer redCards = cursor.getInt(8);
				Integer blueCards = cursor.getInt(9);
				
				// HandDetails takes the four column lists before the help text, an order that
				// differs from the projection.
				details = new HandDetails(theDeck, col1, col2, col3, col4,
						helpText, status, redCards, blueCards);
				cursor.close();
		}
		
		return details;
	
	}
	

	/**
	 * Returns the deck string for an id, or null when no row has that id.
	 */
	public String getGame(int id) {
		return doTheQuery(KEY_TEXT_DECK, id);
	}

	/**
	 * Same lookup as getGame but for the help text.
	 */
	public String getHelp(int id) {
		return doTheQuery(KEY_TEXT_HELP, id);
	}

	// Getting single game
	public String getGame2(int id) {
		// Differs from getGame only in what it returns when no row matches: the literal "empty"
		// instead of null, with the id written to the debug log.
		SQLiteDatabase db = this.getReadableDatabase();

		String myGame = "empty";
		Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID,
				KEY_TEXT_DECK }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null) {
			if (cursor.isAfterLast()) {
				Log.d("Get: ", "Getting .." + Integer.toString(id) + "!");
			} else {
				cursor.moveToFirst();
				myGame = cursor.getString(1);

			}
			cursor.close();
		}

		return myGame;
	}
	
	/**
	 * One entry of the list built by getAllGames: the title text, the status integer and the row
	 * id.
	 */
	class GameItem {
		private String gameName;
		private int status;
		private int num;
		
		public GameItem(String name, int itemStatus, int itemNum) {
			gameName = name;
			status = itemStatus;
			num = itemNum;
		}

		public String getName() {
			return gameName;
		}

		public int getStatus() {
			return status;
		}
	
	}

	// Getting All Games
	public List<GameItem> getAllGames() {
		// Rows come back in whatever order SQLite returns for a plain SELECT; with an empty table
		// moveToFirst fails and an empty list is returned.
		List<GameItem> gameList = new ArrayList<GameItem>(); 
		
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_GAMES;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				String gameName = cursor.getString(1); // column 1 holds the wording
				int status = cursor.getInt(4); // status holds whether a puzzle is locked
				// Position 0 of SELECT * is id, so num carries the row id that loadGame and
				// finishedPuzzle take.
				int num = cursor.getInt(0);
				GameItem tmpItem = new GameItem(gameName, status, num);
				gameList.add(tmpItem);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return game list
		return gameList;
	}
	
	// Upgrading database
	   @Override
	   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		   // Drop older table if existed
		    db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMES);
		    // Both tables are dropped whatever oldVersion and newVersion are, and onCreate then
		    // reseeds them, so the result is identical to a first install.
		    db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGH_SCORES);
		    // Create tables again
		    onCreate(db);
	   }
	   
	// Unlocking game
		public void unlockGame(int game_num) {
			// Reads the row's current status through loadGame and writes only when it is 0, so a
			// finished row at 2 is never moved back to 1 and an already unlocked row is left
			// alone.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues args = new ContentValues();
			
			HandDetails myHand = loadGame(game_num);
			if (myHand.getStatus() == 0) {
				// need to unlock game
				args.clear();
				args.put(KEY_INT_STATUS, 1);
				// The id is turned into text and joined into the WHERE clause rather than bound as
				// an argument.
				db.update(TABLE_GAMES, args, KEY_ID+"="+Integer.toString(game_num), null);
			} 
		}
		
		// Finishing puzzle
		public void finishedPuzzle(int game_num) {
			// Marks the row finished with status 2, then either records the final achievement or
			// opens the next id.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues args = new ContentValues();
			
			args.put(KEY_INT_STATUS, 2);
			db.update(TABLE_GAMES, args, KEY_ID+"="+Integer.toString(game_num), null);
			// 44 is the id of the last seeded row, so finishing it or any higher id sets A
			// BEATPUZZLE to 1; finishing id 7, for example, calls unlockGame(8), which raises that
			// row to 1 only if it is still 0.
			if (game_num >= 44) {
				updateStats("A BEATPUZZLE",1);
			} else {
				unlockGame(game_num + 1);
			}
		}
		
		// Getting high scores
		public List<FinalScoreItem> getHighScores() {
			// Builds a fixed list in which heading rows carry 2 and value rows carry 3 as their
			// second FinalScoreItem argument.
			List<FinalScoreItem> scoreList = new ArrayList<FinalScoreItem>(); 
			int value;
			
			FinalScoreItem fs = new FinalScoreItem("Normal deal ", 2);
			scoreList.add(fs);
			
			// getHighScore reads the same NORMAL HIGHSCORE row that getStatDetail would return for
			// that name.
			value = getHighScore();
			FinalScoreItem fs1 = new FinalScoreItem("High Score: " + Integer.toString(value), 3);
			scoreList.add(fs1);
			
			value = getStatDetail("NORMAL LOWMOVES");
			// The starting value 1000 is shown as N/A; any other stored value is printed as a
			// number.
			if (value == 1000) {
				FinalScoreItem fs2 = new FinalScoreItem("Least moves: N/A", 3);
				scoreList.add(fs2);
			} else {
				FinalScoreItem fs2 = new FinalScoreItem("Least moves: " + Integer.toString(value), 3);
				scoreList.add(fs2);
			}
			
			value = getStatDetail("NORMAL NUMATTEMPTS");
			FinalScoreItem fs3 = new FinalScoreItem("Games played: " + Integer.toString(value), 3);
			scoreList.add(fs3);
			
			value = getStatDetail("NORMAL NUMWINS");
			FinalScoreItem fs4 = new FinalScoreItem("Games won: " + Integer.toString(value), 3);
			scoreList.add(fs4);
			
			value = getStatDetail("NORMAL WINSTREAK");
			FinalScoreItem fs5 = new FinalScoreItem("Current win streak: " + Integer.toString(value), 3);
			scoreList.add(fs5);
			
			value = getStatDetail("NORMAL BESTWINSTREAK");
			FinalScoreItem fs6 = new FinalScoreItem("Best win streak: " + Integer.toString(value), 3);
			scoreList.add(fs6);
			
			// Starts the survival block, using the same heading code of 2.
			FinalScoreItem fs7 = new FinalScoreItem("Survival ", 2);
			scoreList.add(fs7);
			
			value = getStatDetail("SURVIVAL HIGHSCORE");
			FinalScoreItem fs8 = new FinalScoreItem("High Score: " + Integer.toString(value), 3);
			scoreList.add(fs8);
			
			value = getStatDetail("SURVIVAL NUMMOVES");
			FinalScoreItem fs9 = new FinalScoreItem("Most moves: " + Integer.toString(value), 3);
			scoreList.add(fs9);
			
			value = getStatDetail("SURVIVAL BESTPHASE");
			FinalScoreItem fs10 = new FinalScoreItem("Best phase: " + Integer.toString(value), 3);
			scoreList.add(fs10);
			
			value = getStatDetail("SURVIVAL NUMATTEMPTS");
			FinalScoreItem fs11 = new FinalScoreItem("Games played: " + Integer.toString(value), 3);
			scoreList.add(fs11);
			
			return scoreList;
		}
		
		
		public List<FinalScoreItem> getAchievements() {
			// Each entry's second argument is the stored value plus 3: 0 gives 3, 1 gives 4, and a
			// name with no row makes getStatDetail return -1, which gives 2; blank entries with 3
			// separate the groups.
			List<FinalScoreItem> scoreList = new ArrayList<FinalScoreItem>(); 
			int value; 
			
			FinalScoreItem fs = new FinalScoreItem("Achievements ", 2);
			scoreList.add(fs);
			
			value = getStatDetail("A WON 1");
			FinalScoreItem fs1 = new FinalScoreItem("Won 1 game", value + 3);
			scoreList.add(fs1);
			
			value = getStatDetail("A WON 5");
			FinalScoreItem fs2 = new FinalScoreItem("Won 5 games", value + 3);
			scoreList.add(fs2);
			
			value = getStatDetail("A WON 10");
			FinalScoreItem fs3 = new FinalScoreItem("Won 10 games", value + 3);
			scoreList.add(fs3);
			
			value = getStatDetail("A WON 50");
			FinalScoreItem fs4 = new FinalScoreItem("Won 50 games", value + 3);
			scoreList.add(fs4);
			
			value = getStatDetail("A WON 100");
			FinalScoreItem fs5 = new FinalScoreItem("Won 100 games", value + 3);
			scoreList.add(fs5);
			
			// A blank entry with code 3, the first of several that split the list into groups.
			FinalScoreItem fs6 = new FinalScoreItem("", 3);
			scoreList.add(fs6);
			
			value = getStatDetail("A NO BUMPUPS");
			FinalScoreItem fs7 = new FinalScoreItem("No bumpups", value + 3);
			scoreList.add(fs7);
			
			value = getStatDetail("A NO PAIRS");
			FinalScoreItem fs8 = new FinalScoreItem("No pair removals", value + 3);
			scoreList.add(fs8);
			
			value = getStatDetail("A NO SWAPS");
			FinalScoreItem fs9 = new FinalScoreItem("No card swaps", value + 3);
			scoreList.add(fs9);

			value = getStatDetail("A NO ACESWAPS");
			FinalScoreItem fs10 = new FinalScoreItem("No ace swaps", value + 3);
			scoreList.add(fs10);
			
			value = getStatDetail("A ACESUP");
			// A ACESUP has its own row; its value is read here like the others and is not worked
			// out from the four rows above.
			FinalScoreItem fs11 = new FinalScoreItem("Aces up (all the above)", value + 3);
			scoreList.add(fs11);
			
			FinalScoreItem fs12 = new FinalScoreItem("", 3);
			scoreList.add(fs12);
			
			value = getStatDetail("A PROGRESSIVE");
			FinalScoreItem fs13 = new FinalScoreItem("Unlocked advanced mode", value + 3);
			scoreList.add(fs13);
			
			value = getStatDetail("A HARDGAME");
			FinalScoreItem fs14 = new FinalScoreItem("Beat hard game", value + 3);
			scoreList.add(fs14);
			
			value = getStatDetail("A FIENDISHGAME");
			FinalScoreItem fs15 = new FinalScoreItem("Beat fiendish game", value + 3);
			scoreList.add(fs15);
			
			FinalScoreItem fs16 = new FinalScoreItem("", 3);
			scoreList.add(fs16);
			
			value = getStatDetail("A SURVIVAL");
			FinalScoreItem fs17 = new FinalScoreItem("Unlocked survival mode", value + 3);
			scoreList.add(fs17);
			
			value = getStatDetail("A BEATSURVIVAL");
			FinalScoreItem fs18 = new FinalScoreItem("Beaten survival mode", value + 3);
			scoreList.add(fs18);
			
			value = getStatDetail("A BEATPUZZLE");
			FinalScoreItem fs19 = new FinalScoreItem("Beat the puzzles", value + 3);
			scoreList.add(fs19);
			
			FinalScoreItem fs20 = new FinalScoreItem("", 3);
			scoreList.add(fs20);
			
			value = getStatDetail("A DIAMONDS");
			FinalScoreItem fs21 = new FinalScoreItem("Diamond collector", value + 3);
			scoreList.add(fs21);
			
			value = getStatDetail("A MARRIAGE");
			FinalScoreItem fs22 = new FinalScoreItem("Royal wedding", value + 3);
			scoreList.add(fs22);
			
			value = getStatDetail("A PRIMES");
			FinalScoreItem fs23 = new FinalScoreItem("Lord of dark primes", value + 3);
			scoreList.add(fs23);
			
			value = getStatDetail("A KNAVE");
			FinalScoreItem fs24 = new FinalScoreItem("Lucky knave", value + 3);
			scoreList.add(fs24);
			
			FinalScoreItem fs25 = new FinalScoreItem("", 3);
			scoreList.add(fs25);
			
			value = getStatDetail("A CHAMPION");
			// Like every other entry, the stored value decides the code: 0 becomes 3 and 1 becomes
			// 4.
			FinalScoreItem fs26 = new FinalScoreItem("zobups champion", value + 3);
			scoreList.add(fs26);
			
			value = getStatDetail("A GENIUS");
			FinalScoreItem fs27 = new FinalScoreItem("zobups genius", value + 3);
			scoreList.add(fs27);
		
			FinalScoreItem fs28 = new FinalScoreItem("", 3);
			scoreList.add(fs28);
			
			return scoreList;
		}
		
		// Getting normal high score
		public int getHighScore() {
			// Falls back to -1 only when the query returns no cursor at all; otherwise it returns
			// the_score of the NORMAL HIGHSCORE row.
			int iScore;
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query(TABLE_HIGH_SCORES, new String[] { KEY_TEXT_STATS,
					KEY_INT_SCORE }, KEY_TEXT_STATS + "=?",
					new String[] { "NORMAL HIGHSCORE" }, null, null, null, null);
			if (cursor != null) {							
					cursor.moveToFirst();
					iScore = cursor.getInt(1);
					cursor.close();
			} else {
				iScore = -1;
			}
			
			return iScore;
		}
		
		// Getting game statistic detail
		public int getStatDetail(String theStat) {
			// Returns -1 when no stats row has this name; the check works because isAfterLast is
			// true on a fresh cursor only when the result has no rows.
			int iScore;
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query(TABLE_HIGH_SCORES, new String[] { KEY_TEXT_STATS,
					KEY_INT_SCORE }, KEY_TEXT_STATS + "=?",
					new String[] { theStat }, null, null, null, null);
			
			if (cursor != null  && !cursor.isAfterLast()) {
					cursor.moveToFirst();
					// Index 1 is the_score, since the projection puts the_stat at 0; on a fresh
					// database getStatDetail("NORMAL LOWMOVES") returns 1000.
					iScore = cursor.getInt(1);
			} else {
				iScore = -1;
			}
			if (cursor != null)
				cursor.close();
			
			return iScore;
		}
		
		// Updating stats
		public void updateStats(String statName, int value) {
			// Replaces the value instead of adding to it, so a counter must be read with
			// getStatDetail, changed and written back; a name with no row updates nothing and no
			// row is created.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues args = new ContentValues();
			
			args.put(KEY_INT_SCORE, value);
			db.update(TABLE_HIGH_SCORES, args, KEY_TEXT_STATS + "=?", new String[] { statName });
			
		}
		
		//reset whole database and all unlocks
		public void resetEverything() {
			// Does the same drop-and-reseed as onUpgrade, but can be called while the app runs;
			// afterwards only id 1 is unlocked and every stat is back at its starting value.
			SQLiteDatabase db = this.getWritableDatabase();
			
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMES);
		    db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGH_SCORES);
		    // Create tables again
		    onCreate(db);
		}
	
	
}
