/*
 * Tallies one game's scoring events and, at the end, turns them into a final score and a list of
 * display rows, writing wins, records and achievements to the stats store. Game code feeds counts
 * and flags in through addScore, setFinalMoveCount, bestPhase and setLevel. getScore gives the
 * running total from those, and arrayScore builds the FinalScoreItem list shown after the game.
 * The first arrayScore call updates win stats, then achievements, and marks that work as done. A
 * game_num of 0 or of -1 selects separate stat keys and bonus rules.
 */
package com.melvovik.zobups;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Score {
	private int best_phase;
	private int finalMoveCount;
	/**
	 * Difficulty levels stored in level through setLevel; HARD and FIENDISH each add an extra
	 * achievement check in updateAchievements.
	 */
	public final int NORMAL = 1;
	public final int HARD = 2;
	public final int FIENDISH = 3;
	
	/**
	 * Event codes for addScore: the first five increment a counter, the rest set a bonus flag, and
	 * NO_BUMPUPS instead clears no_bumpups.
	 */
	public final int BASIC = 0;
	public final int PAIR = 1;
	public final int PAIR_MOVE = 2;
	public final int ACE_MOVE = 3;
	public final int UNDO_MOVE = 4;
	public final int DIAMONDS = 5;
	public final int GAME_COMPLETE = 6;
	public final int ROYAL_MARRIAGE = 7;
	public final int PRIMES = 8;
	public final int KNAVE = 9;
	public final int NO_BUMPUPS = 10;
	
	/**
	 * Set after the first arrayScore call so that win stats and achievements are recorded only
	 * once per game.
	 */
	private boolean alreadyDone = false;
	/**
	 * Zero means not yet drawn; getFinalScore picks a value and reuses it on later calls once it
	 * is nonzero.
	 */
	private int win_bonus = 0;
	List<String> acheivementsArray = new ArrayList<String>();
	private int level = NORMAL;
	
	private int basic = 0;
	private int pairs = 0;
	private int pair_moves = 0;
	private int ace_moves = 0;
	private int undo_moves = 0;
	private boolean undo = false;
	private boolean recycled = false;
	private boolean restart = false;
	private boolean diamond_collector = false;
	private boolean royal_marriage = false;
	private boolean lucky_knave = false;
	private boolean lord_primes = false;
	/**
	 * Starts true and is only cleared by a NO_BUMPUPS event, so the bonus holds unless one is
	 * reported.
	 */
	private boolean no_bumpups = true;
	private boolean game_complete = false;
	private DatabaseHandler db;
	/**
	 * 0 and -1 choose which stats are read and written; other values skip most stat updates.
	 */
	private int game_num;
	
	public Score(DatabaseHandler dbIn, int game_numIn) {
		db = dbIn;
		game_num = game_numIn;
	}
	
	/**
	 * Overwrites the removal count that BASIC events otherwise increment one at a time.
	 */
	public void setScore (int value) {
		
		basic = value;

	}
	
	public int getScore() {
		
		// Each removal is worth 10 and each pair 5, while ace swaps cost 5, card swaps 2 and undos
		// 12. Example: 20 removals, 4 pairs, 1 ace swap, 2 card swaps and no undos give 200+20-5-4
		// = 211, then +30 for no bumpups makes 241, with no other bonus because every other
		// counter is nonzero.
		int theScore = basic*10+pairs*5-ace_moves*5-pair_moves*2-undo_moves*12;
		if (diamond_collector) {
			theScore = theScore + 50;
		}
		if (royal_marriage) {
			theScore = theScore + 50;
		}
		if (lucky_knave) {
			theScore = theScore + 50;
		}
		if (lord_primes) {
			theScore = theScore + 50;
		}
		if (no_bumpups) {
			theScore = theScore + 30;
		}
		if (ace_moves == 0) {
			theScore = theScore + 30;
		}
		if (pair_moves == 0){
			theScore = theScore + 30;
		}
		if (pairs == 0){
			theScore = theScore + 30;
		}
		// This 200 stacks on top of the four +30 bonuses above, so a game with none of these
		// events gains 320 in all from this block.
		if (ace_moves == 0 && pair_moves == 0 && pairs == 0 && no_bumpups) {
			theScore = theScore + 200;
		}
		return (theScore);
	}
	
	public List<FinalScoreItem> arrayScore() {
		List<FinalScoreItem> scoreList = new ArrayList<FinalScoreItem>();
		int winstreak = 0;
		// Stats writes happen only on the first call; later calls pass a winstreak of 0, which
		// affects the result only while win_bonus is still 0.
		if (alreadyDone == false) {
			winstreak = updateGameWinStats();
			updateAchievements();
			alreadyDone = true;
		}
		// The score is recomputed on each call from the current counters plus win_bonus.
		int score = getFinalScore(winstreak);
		FinalScoreItem fs = new FinalScoreItem ("Final Score: " + Integer.toString(score), 1);
		scoreList.add(fs);
		
		// Get the gamestats data
		int highScore = getHighScore();
		// Normal and survival games compare against their own high score key, as chosen by
		// getHighScore.
		if (score > highScore && game_num == 0) {
			FinalScoreItem fs1 = new FinalScoreItem("New high score!!!",3);
			scoreList.add(fs1);
			db.updateStats("NORMAL HIGHSCORE", score);
		}
		if (score > highScore && game_num == -1) {
			FinalScoreItem fs1 = new FinalScoreItem("New high score!!!",3);
			scoreList.add(fs1);
			db.updateStats("SURVIVAL HIGHSCORE", score);
		}
		if (lowMovesWinner() && game_num == 0) {
			FinalScoreItem fs1 = new FinalScoreItem("New low moves!!!",3);
			scoreList.add(fs1);
			db.updateStats("NORMAL LOWMOVES", finalMoveCount);
		}
		// Survival keeps its move count as a high mark, the opposite of the low-move record kept
		// for normal games.
		if (game_num == -1) {
			int numMovesDb = db.getStatDetail("SURVIVAL NUMMOVES");
			if (finalMoveCount > numMovesDb) {
				FinalScoreItem fs1 = new FinalScoreItem("New high moves!!!",3);
				scoreList.add(fs1);
				db.updateStats("SURVIVAL NUMMOVES", finalMoveCount);
			}
			int bestPhaseDb = db.getStatDetail("SURVIVAL BESTPHASE");
			if (best_phase > bestPhaseDb) {
				FinalScoreItem fs1 = new FinalScoreItem("New best phase!!!",3);
				scoreList.add(fs1);
				db.updateStats("SURVIVAL BESTPHASE", best_phase);
			}
		}
		if (game_num == 0) {
			FinalScoreItem fs1 = new FinalScoreItem("Win bonus: +" + Integer.toString(win_bonus) + "!!!",3);
			scoreList.add(fs1);
		}
		
		
		// Style 2 rows are section headings and style 3 rows are detail lines beneath them;
		// TextListAdaptor indents and styles each kind.
		FinalScoreItem fs1 = new FinalScoreItem("Basic moves",2);
		scoreList.add(fs1);
		// These lines break down the same terms getScore sums, without its bonuses, which are
		// listed under Achievements instead.
		FinalScoreItem fs2 = new FinalScoreItem("Removals: +" + Integer.toString(basic*10 + pairs*5),3);
		scoreList.add(fs2);
		FinalScoreItem fs3 = new FinalScoreItem("Swaps: " + Integer.toString(-ace_moves*5-pair_moves*2),3);
		scoreList.add(fs3);
		FinalScoreItem fs4 = new FinalScoreItem("Undo penalty: " + Integer.toString(-undo_moves*12),3);
		scoreList.add(fs4);
		FinalScoreItem fs5 = new FinalScoreItem("Bonus points",2);
		scoreList.add(fs5);
		if (game_complete) {
			FinalScoreItem fs6 = new FinalScoreItem("Game complete: +50", 3);
			scoreList.add(fs6);
		}
		if (undo_moves == 0 && restart == false) {
			FinalScoreItem fs6 = new FinalScoreItem("No undo: +10", 3);
			scoreList.add(fs6);
		}
		if (restart == false) {
			FinalScoreItem fs6 = new FinalScoreItem("No restart: +10", 3);
			scoreList.add(fs6);
		}
		FinalScoreItem fs6 = new FinalScoreItem("Achievements",2);
		scoreList.add(fs6);
		
		int len = acheivementsArray.size();
		if (len == 0) {
			FinalScoreItem fs7 = new FinalScoreItem("Nothing this time", 3);
			scoreList.add(fs7);
		}
		else {
			// Normal games list every achievement, while other game numbers list only the single
			// entry that fits their mode; style 4 rows carry a tick image.
			for (int i = 0; i < len; i++) {
				if (game_num > 40 && acheivementsArray.get(i) == "Aces up!!!") {
					FinalScoreItem fs7 = new FinalScoreItem(acheivementsArray.get(i), 4);
					scoreList.add(fs7);
				}
				if (game_num == 0) {
					FinalScoreItem fs7 = new FinalScoreItem(acheivementsArray.get(i), 4);
					scoreList.add(fs7);
				}
				if (game_num < 0 && acheivementsArray.get(i) == "Beaten survival mode") {
					FinalScoreItem fs7 = new FinalScoreItem(acheivementsArray.get(i), 4);
					scoreList.add(fs7);
				}
			}
		}
		return scoreList;
	}
	
	/**
	 * Each flag adds a list entry matching a bonus already counted in getScore; the stats store is
	 * written only for normal games, except for Aces up, also recorded for game numbers above 40,
	 * and the level checks, which are recorded in any mode.
	 */
	private void updateAchievements(){
		// achievements
		if (diamond_collector) {
			if (game_num == 0) {
				db.updateStats("A DIAMONDS",1);
			}
			acheivementsArray.add("Diamond collector: +50");
		}
		if (royal_marriage) {
			if (game_num == 0) {
				db.updateStats("A MARRIAGE",1);
			}
			acheivementsArray.add("Royal marriage: +50");
		}
		if (lucky_knave) {
			if (game_num == 0) {
				db.updateStats("A KNAVE",1);
			}
			acheivementsArray.add("Lucky knave: +50");
		}
		if (lord_primes) {
			if (game_num == 0) {
				db.updateStats("A PRIMES",1);
			}
			acheivementsArray.add("Prime lord: +50");
		}
		if (no_bumpups) {
			if (game_num == 0) {
				db.updateStats("A NO BUMPUPS",1);
			}
			acheivementsArray.add("No bumpups: +30");
		}
		if (ace_moves == 0) {
			if (game_num == 0) {
				db.updateStats("A NO ACESWAPS",1);
			}
			acheivementsArray.add("No ace swaps: +30");
		}
		if (pair_moves == 0){
			if (game_num == 0) {
				db.updateStats("A NO SWAPS",1);
			}
			acheivementsArray.add("No card swaps: +30");
		}
		if (pairs == 0){
			if (game_num == 0) {
				db.updateStats("A NO PAIRS",1);
			}
			acheivementsArray.add("No pair removals: +30");
		}
		if (ace_moves == 0 && pair_moves == 0 && pairs == 0 && no_bumpups) {
			if (game_num == 0 || game_num > 40) {
				db.updateStats("A ACESUP",1);
			}
			acheivementsArray.add("Aces up!!!");
		}
		
		if (level == HARD) {
			db.updateStats("A HARDGAME",1);
			acheivementsArray.add("Beat hard game!");
			int value = db.getStatDetail("A BEATPUZZLE");
			// Champion is granted when the two stats sum to 2, as when each has been set to 1 by
			// updateStats.
			if (value + db.getStatDetail("A BEATSURVIVAL") == 2) {
				db.updateStats("A CHAMPION",1);
				acheivementsArray.add("zobups champion!");
			}
		}
		if (level == FIENDISH) {
			db.updateStats("A FIENDISHGAME",1);
			acheivementsArray.add("Beat fiendish game!");
			int value = db.getStatDetail("A ACESUP");
			if (value == 1) {
				db.updateStats("A GENIUS",1);
				acheivementsArray.add("zobups genius! Amazing!");
			}
		}
	}
	
	/**
	 * Returns the stored win streak for normal games and 0 otherwise; the streak is only read
	 * here, not changed.
	 */
	private int updateGameWinStats() {
		int winstreak = 0;
		if (game_num == 0) {
			int value = db.getStatDetail("NORMAL NUMWINS");
			db.updateStats("NORMAL NUMWINS",value + 1);
			
			// Milestones match exact counts, so each fires once, on the win that reaches it; the
			// fifth win also unlocks survival mode.
			if (value + 1 == 1) {
				db.updateStats("A WON 1",1);
				acheivementsArray.add("Won 1 game");
			}
			else if (value + 1 == 5) {
				db.updateStats("A WON 5",1);
				acheivementsArray.add("Won 5 games");
				db.updateStats("A SURVIVAL",1);
				acheivementsArray.add("Unlocked survival mode");
			}
			else if (value + 1 == 10) {
				acheivementsArray.add("Won 10 games");
				db.updateStats("A WON 10",1);
			}
			else if (value + 1 == 50) {
				acheivementsArray.add("Won 50 games");
				db.updateStats("A WON 50",1);
			}
			else if (value + 1 == 100) {
				acheivementsArray.add("Won 100 games");
				db.updateStats("A WON 100",1);
			}
	
			// check the current win streak against the best one
			// and unlock new games
			value = db.getStatDetail("NORMAL WINSTREAK");
			winstreak = value;
			// Only a streak of exactly 5 unlocks the advanced games.
			if (winstreak == 5) {
				acheivementsArray.add("Unlocked advanced games");
				db.updateStats("A PROGRESSIVE",1);
			}
	
			int best = db.getStatDetail("NORMAL BESTWINSTREAK");
			if (winstreak > best) {
				db.updateStats("NORMAL BESTWINSTREAK",value);
			}
		}
		if (game_num == -1) {
			int numGames = db.getStatDetail("SURVIVAL NUMATTEMPTS");
			db.updateStats("SURVIVAL NUMATTEMPTS", numGames+1);
			// Survival counts as beaten when the best phase reached is above 6.
			if (best_phase>6) {
				acheivementsArray.add("Beaten survival mode");
				db.updateStats("A BEATSURVIVAL",1);
			}
		}
		return winstreak;
	}
	
	/**
	 * True only when this game's move count is strictly below the stored low.
	 */
	private boolean lowMovesWinner() {
		int lowMovesDb = db.getStatDetail("NORMAL LOWMOVES");
		if (finalMoveCount < lowMovesDb) {
			return true;
		}
		else return false;
	}
	
	private int getHighScore() {
		if (game_num == -1) {
			return db.getStatDetail("SURVIVAL HIGHSCORE");
		}
		else {
			return db.getStatDetail("NORMAL HIGHSCORE");
		}
	}
	
	/**
	 * Marks the game as restarted, which cancels both no-restart bonuses in getFinalScore; level,
	 * win_bonus and the achievement list are kept.
	 */
	public void reset(){
		basic = 0;
		pairs = 0;
		pair_moves = 0;
		ace_moves = 0;
		undo_moves = 0;
		restart = true;
		recycled = false;
		diamond_collector = false;
		royal_marriage = false;
		lucky_knave = false;
		lord_primes = false;
		no_bumpups = true;
		game_complete = false;
	}
	
	/**
	 * Codes that match no case are ignored.
	 */
	public void addScore(int type){
		switch (type){
		case BASIC:
			basic++;
			break;
		case PAIR:
			pairs++;
			break;
		case PAIR_MOVE:
			pair_moves++;
			break;
		case ACE_MOVE:
			ace_moves++;
			break;
		case UNDO_MOVE:
			undo_moves++;
			break;
		case DIAMONDS:
			diamond_collector = true;
			break;
		case GAME_COMPLETE:
			game_complete = true;
			break;
		case ROYAL_MARRIAGE:
			royal_marriage = true;
			break;
		case PRIMES:
			lord_primes = true;
			break;
		case KNAVE:
			lucky_knave = true;
			break;
		case NO_BUMPUPS:
			no_bumpups = false;
			break;
		}
	}
	
	/**
	 * Adds the end-of-game bonuses to getScore: +10 for no undo without a restart, +10 for no
	 * restart and +50 for a completed game.
	 */
	public int getFinalScore(int winstreak) {
		int theScore = getScore();
		
		if (undo_moves == 0 && restart == false) {
			theScore += 10;
		}
		if (restart == false) {
			theScore += 10;
		}
		if (game_complete) {
			theScore += 50;
		}
		
		// pick the win bonus once, depending on the win streak
		if (win_bonus == 0) {
			Random rand = new Random();
			if (winstreak == 5) {
				win_bonus = 150 + rand.nextInt(50);
			}
			else if (winstreak == 10) {
				win_bonus = 250 + rand.nextInt(100);
			}
			else {
				int winFactor = winstreak * 10;
				win_bonus = winFactor + rand.nextInt(50);
			}
		}
		// The bonus is drawn in every mode but added only in normal games.
		if (game_num == 0) {
			theScore += win_bonus;
		}
		return theScore;
	}
	
	public void setFinalMoveCount(int moveCount) {
		finalMoveCount = moveCount;
	}
	
	public void setLevel(int iLevel) {
		level = iLevel;
	}
	
	/**
	 * Stores the phase as given; the caller decides whether it is the best.
	 */
	public void bestPhase(int phase_num) {
		best_phase = phase_num;
	}
}
