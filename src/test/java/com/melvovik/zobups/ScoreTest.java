/*
 * Tests Score against the database: the opening total of a normal game and how each scoring event
 * moves it. It then checks what arrayScore writes for a normal win and for a survival game, and
 * that its rows carry the final score and the unlock messages.
 */
package com.melvovik.zobups;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	private DatabaseHandler db;

	@Before
	public void openDatabase() {
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	/**
	 * Turns the summary rows into plain strings so contains and equals can check them.
	 */
	private static List<String> texts(List<FinalScoreItem> rows) {
		List<String> texts = new ArrayList<String>();
		for (FinalScoreItem row : rows)
			texts.add(row.getText().toString());
		return texts;
	}

	@Test
	public void movesCostOrEarnPointsAndLoseTheCleanPlayBonuses() {
		Score score = new Score(db, 0);
		assertEquals(320, score.getScore()); // four clean play bonuses of 30 and aces up 200
		score.addScore(score.BASIC);
		score.addScore(score.BASIC);
		score.addScore(score.PAIR);
		score.addScore(score.ACE_MOVE);
		score.addScore(score.PAIR_MOVE);
		// The expected 48 is written one term per call, in call order, plus 30; being far below
		// the opening 320, it shows these moves removed most of the opening bonuses.
		assertEquals(20 + 5 - 5 - 2 + 30, score.getScore());
		score.addScore(score.DIAMONDS);
		score.addScore(score.NO_BUMPUPS);
		score.addScore(score.UNDO_MOVE);
		// The total is checked again after three more events, so a wrong constant shows up within
		// its own group.
		assertEquals(18 + 50 - 12, score.getScore());
	}

	@Test
	public void aNormalWinWritesItsStatsOnce() {
		// Seeds a five-game streak and four wins, so this win is the fifth and crosses the
		// survival and advanced-games thresholds.
		db.updateStats("NORMAL WINSTREAK", 5);
		db.updateStats("NORMAL NUMWINS", 4);
		Score score = new Score(db, 0);
		score.setFinalMoveCount(30);

		List<String> rows = texts(score.arrayScore());
		assertTrue(rows.contains("New high score!!!"));
		assertTrue(rows.contains("Unlocked survival mode"));
		assertTrue(rows.contains("Unlocked advanced games"));
		assertEquals(5, db.getStatDetail("NORMAL NUMWINS"));
		assertEquals(1, db.getStatDetail("A WON 5"));
		assertEquals(1, db.getStatDetail("A SURVIVAL"));
		assertEquals(5, db.getStatDetail("NORMAL BESTWINSTREAK"));
		assertEquals(30, db.getStatDetail("NORMAL LOWMOVES"));
		int winBonus = 0;
		// Takes the bonus from its row by dropping every non-digit, since its amount depends on
		// the streak.
		for (String row : rows)
			if (row.startsWith("Win bonus: +"))
				winBonus = Integer.parseInt(row.replaceAll("\\D", ""));
		assertTrue(winBonus >= 150); // a streak of five
		assertEquals("Final Score: " + (340 + winBonus), rows.get(0));
		assertEquals(340 + winBonus, db.getStatDetail("NORMAL HIGHSCORE"));

		// A second arrayScore must not count the win again.
		score.arrayScore();
		assertEquals(5, db.getStatDetail("NORMAL NUMWINS"));
	}

	@Test
	public void aSurvivalGameWritesItsStatsAndPhaseSevenBeatsSurvival() {
		Score score = new Score(db, -1);
		score.bestPhase(7);
		score.setFinalMoveCount(12);

		List<String> rows = texts(score.arrayScore());
		assertTrue(rows.contains("Beaten survival mode"));
		assertEquals(1, db.getStatDetail("SURVIVAL NUMATTEMPTS"));
		assertEquals(7, db.getStatDetail("SURVIVAL BESTPHASE"));
		assertEquals(12, db.getStatDetail("SURVIVAL NUMMOVES"));
		assertEquals(1, db.getStatDetail("A BEATSURVIVAL"));
		// A survival game leaves the normal win count at 0.
		assertEquals(0, db.getStatDetail("NORMAL NUMWINS"));
	}
}
