/*
 * Drives the puzzle list: one row per game, 44 in all, each row's label and lock icon, taps that
 * open a puzzle or toast why not, and the Home up button back to the main screen.
 */
package com.melvovik.zobups;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PuzzleListActivityTest {

	@Test
	public void listsThePuzzlesOpensAnUnlockedOneAndGoesUpHome() {
		PuzzleListActivity list = Robolectric.buildActivity(PuzzleListActivity.class).setup().windowFocusChanged(true).get();
		ShadowActivity shadow = shadowOf(list);
		ListView rows = list.getListView();
		assertEquals(44, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		// On fresh seeds row 0 is the first lesson and shows the unlocked icon.
		assertEquals("0. Lesson 0  - Four aces", ((TextView) first.findViewById(R.id.label)).getText().toString());
		assertEquals(R.drawable.unlocked,
				shadowOf(((ImageView) first.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());

		// Row 1 is locked, so tapping it starts nothing and only toasts.
		shadowOf(rows).performItemClick(1);
		assertNull(shadow.getNextStartedActivity());
		assertEquals("This puzzle is locked. Keep completing puzzles to unlock them all.", ShadowToast.getTextOfLatestToast());

		shadowOf(rows).performItemClick(0);
		Intent puzzle = shadow.getNextStartedActivity();
		assertEquals(AceMoverActivity.class.getName(), puzzle.getComponent().getClassName());
		// Rows count from 0 while game numbers count from 1, so row 0 starts game 1; the default
		// of 0 keeps a missing extra from passing.
		assertEquals(1, puzzle.getIntExtra("game_num", 0));

		shadow.clickMenuItem(android.R.id.home);
		assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void puzzlesAboveSeventeenWaitForSurvival() {
		// Opens game 18, row 17, straight in the database. Survival is still locked on fresh
		// stats, so the tap is refused with the survival message even though the puzzle itself is
		// open.
		new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).unlockGame(18);
		PuzzleListActivity list = Robolectric.buildActivity(PuzzleListActivity.class).setup().windowFocusChanged(true).get();

		shadowOf(list.getListView()).performItemClick(17);
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("Unlock survival mode to continue doing puzzles. (You need to beat the normal game five times, eaasy!)",
				ShadowToast.getTextOfLatestToast());
	}
}
