package com.melvovik.zobups;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Stats screen. Page 1 shows the high scores and page 2 the achievements; Reset wipes the
 * database back to its seeded values.
 */
public class StatsActivity extends Activity {
	private DatabaseHandler db = new DatabaseHandler(this);
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(new SectionsPagerAdapter());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.stats, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_reset) {
			db.resetEverything();
			// A new adapter rebuilds both pages from the fresh rows.
			mViewPager.setAdapter(new SectionsPagerAdapter());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each page inflates fragment_stats_dummy: its label names the page and its list shows the rows.
	 */
	public class SectionsPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = getLayoutInflater().inflate(R.layout.fragment_stats_dummy, container, false);
			TextView label = (TextView) page.findViewById(R.id.section_label);
			ListView list = (ListView) page.findViewById(R.id.custom_list3);
			List<FinalScoreItem> rows;
			if (position == 0) {
				label.setText(R.string.title_section1);
				rows = db.getHighScores();
			} else {
				label.setText(R.string.title_section2);
				rows = db.getAchievements();
			}
			list.setAdapter(new TextListAdaptor(StatsActivity.this, rows));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
