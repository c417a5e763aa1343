/*
 * Checks the stats screen against stats written through the database. The high scores page shows
 * the games won and the achievements page shows an unlock. Reset from the menu rewrites the pages
 * and sets the stored value back to its seeded zero.
 */
package com.melvovik.zobups;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

	/** The rows of the page whose label reads the given section title. */
	private static List<String> page(StatsActivity stats, String title) {
		// Reads only the pages the pager has created as children; with two pages both exist after
		// setup, and matching on the label makes the result independent of child order.
		ViewPager pager = (ViewPager) stats.findViewById(R.id.pager);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.section_label)).getText().toString().equals(title)) {
				ListAdapter list = ((ListView) page.findViewById(R.id.custom_list3)).getAdapter();
				for (int j = 0; j < list.getCount(); j++)
					rows.add(((FinalScoreItem) list.getItem(j)).getText().toString());
			}
		}
		return rows;
	}

	@Test
	public void pagesShowTheStatsAndResetBringsBackTheSeededValues() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.updateStats("NORMAL NUMWINS", 3);
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();

		assertTrue(page(stats, "High scores").contains("Games won: 3"));
		assertTrue(page(stats, "Achievements").contains("Unlocked survival mode"));

		shadowOf(stats).clickMenuItem(R.id.action_reset);
		// Reset installs a new adapter; running the looper lets the pager rebuild its pages before
		// they are read.
		Screen.idle();
		assertTrue(page(stats, "High scores").contains("Games won: 0"));
		assertEquals(0, db.getStatDetail("NORMAL NUMWINS"));
	}
}
