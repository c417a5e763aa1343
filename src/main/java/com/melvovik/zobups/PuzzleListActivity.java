/*
 * Lists the puzzles and tutorials stored by DatabaseHandler and starts the chosen one in
 * AceMoverActivity. The survival flag is read once in onCreate. The list is rebuilt every time the
 * window gains focus. Tapping an entry with status 0 shows a toast. Any other entry goes through
 * launch_game, which also keeps games after number 17 closed until survival mode is unlocked.
 */
package com.melvovik.zobups;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

/**
 * Lists the puzzles and tutorials; locked puzzles can't be started.
 */
public class PuzzleListActivity extends ListActivity {
	private List<DatabaseHandler.GameItem> itemArray;
	/**
	 * The handler is built at field setup, with this activity as its context.
	 */
	private DatabaseHandler db = new DatabaseHandler(this);
	private boolean unlockedSurvival = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setTitle("Puzzles and tutorials");
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Survival counts as unlocked only when the stored value for "A SURVIVAL" is exactly 1.
		if (db.getStatDetail("A SURVIVAL")==1)
			unlockedSurvival = true;
		

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// Reloading here each time focus returns lets the list show statuses written while another
		// activity was in front.
		if (hasFocus) {
			ListView lv = getListView();
			itemArray = db.getAllGames();
			setListAdapter(new ImageListAdaptor(this, itemArray));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
					if (itemArray.get(position).getStatus()==0){
						Context context = getApplicationContext();
						String helpText = "This puzzle is locked. Keep completing puzzles to unlock them all.";
						int duration = Toast.LENGTH_LONG;
						Toast toast = Toast.makeText(context, helpText, duration);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}
					else{
						// List positions start at 0 and game numbers at 1, so position 17 launches
						// game 18, the first game blocked without survival.
						launch_game(position+1);
					}
				}
			});
		}
	}
	
	protected void launch_game(int i){
		if (unlockedSurvival==false && i>17){
			//later puzzles stay locked until survival mode is unlocked
			Context context = getApplicationContext();
			String helpText = "Unlock survival mode to continue doing puzzles. (You need to beat the normal game five times, eaasy!)";
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(context, helpText, duration);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
		else {
			Intent myIntent = new Intent(this, AceMoverActivity.class);
			// The game number is passed under the key "game_num".
			myIntent.putExtra("game_num", i);
			startActivity(myIntent );
		}
		
	}




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true so the menu is shown, though no items are added to it.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        // app icon in action bar clicked; navigate up
	        	NavUtils.navigateUpFromSameTask(this);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

}
