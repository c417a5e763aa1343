package com.melvovik.zobups;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts screens and touches them through the activity's window, as a finger would.
 */
final class Screen {

	static AceMoverActivity game(int gameNum) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AceMoverActivity.class);
		intent.putExtra("game_num", gameNum);
		return Robolectric.buildActivity(AceMoverActivity.class, intent).setup().windowFocusChanged(true).get();
	}

	/** One touch event at the given window point. */
	static void touch(Activity activity, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Down on the middle of the view, a move dx across, up there, then the animations run out. */
	static void drag(Activity activity, View view, float dx) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		if (dx != 0)
			touch(activity, MotionEvent.ACTION_MOVE, x + dx, y);
		touch(activity, MotionEvent.ACTION_UP, x + dx, y);
		idle();
	}

	/** Down and up on the middle of the view, then lets the animations run out. */
	static void tap(Activity activity, View view) {
		drag(activity, view, 0);
	}

	static void tap(Activity activity, int id) {
		tap(activity, activity.findViewById(id));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
