/*
 * Checks puzzle progress and stats on a freshly seeded database: 44 games with only the first
 * open, each finished puzzle marked 2 with the next opened, the last one setting the
 * beaten-puzzles stat, and a reset restoring the seeds.
 */
package com.melvovik.zobups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void finishingAPuzzleUnlocksTheNextAndTheLastBeatsThePuzzles() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		assertEquals(44, db.getAllGames().size());
		assertEquals(1, db.loadGame(1).getStatus());
		assertEquals(0, db.loadGame(2).getStatus());

		db.finishedPuzzle(2);
		db.finishedPuzzle(1);
		assertEquals(2, db.loadGame(1).getStatus());
		assertEquals(2, db.loadGame(2).getStatus()); // a finished puzzle is not set back to open
		assertEquals(1, db.loadGame(3).getStatus());

		db.finishedPuzzle(44);
		assertEquals(1, db.getStatDetail("A BEATPUZZLE"));

		db.resetEverything();
		assertEquals(0, db.loadGame(2).getStatus());
		assertEquals(0, db.getStatDetail("A BEATPUZZLE"));
		// An unknown stat name reads as -1, apart from any real count such as 0.
		assertEquals(-1, db.getStatDetail("NO SUCH STAT"));
	}
}
