/*
 * Checks the home screen against the stats in the database: a new player's greeting, the intents
 * its buttons start, survival staying locked until five normal wins, and the achievement symbol
 * picked from the achievement stats.
 */
package com.melvovik.zobups;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Builds the activity and then reports window focus, so the focus callback has run before a
	 * test reads or taps the screen.
	 */
	private MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
	}

	@Test
	public void newPlayerIsGreetedAndTheButtonsOpenTheirScreens() {
		MainActivity home = home();
		ShadowActivity shadow = shadowOf(home);
		assertEquals("zobups ", home.getTitle().toString());
		assertEquals("Welcome! Play zobups! ", Screen.text(home, R.id.textView1));

		Screen.tap(home, R.id.startace);
		Intent normal = shadow.getNextStartedActivity();
		assertEquals(AceMoverActivity.class.getName(), normal.getComponent().getClassName());
		// The default of 99 tells a missing extra apart from game number 0, the normal game.
		assertEquals(0, normal.getIntExtra("game_num", 99));

		Screen.tap(home, R.id.survivalbutton);
		// With survival locked the button starts nothing and only toasts the unlock rule.
		assertNull(shadow.getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Beat Normal mode 5 times to unlock Survival mode"));

		Screen.tap(home, R.id.puzzlebutton);
		assertEquals(PuzzleListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		Screen.tap(home, R.id.extrasbutton);
		assertEquals(StatsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fiveWinsOpenSurvivalAndAchievementsShowTheirSymbol() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// Five wins meet the survival threshold, and two achievement stats set to 1 make the
		// symbol the two-of-three one.
		db.updateStats("NORMAL NUMWINS", 5);
		db.updateStats("NORMAL NUMATTEMPTS", 6);
		db.updateStats("A PROGRESSIVE", 1);
		db.updateStats("A BEATPUZZLE", 1);
		MainActivity home = home();

		Screen.tap(home, R.id.survivalbutton);
		assertEquals(-1, shadowOf(home).getNextStartedActivity().getIntExtra("game_num", 99));

		ImageView symbol = (ImageView) home.findViewById(R.id.imageView1);
		assertEquals(R.drawable.symbol2, shadowOf(symbol.getDrawable()).getCreatedFromResId());
		Screen.tap(home, symbol);
		// By now two toasts have shown; one of them names two of the three great achievements.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("You have completed two of the three great achievements. Pretty awesome!"));
	}
}
