package com.melvovik.zobups;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void cardsDragTapAwayAndTheDeckTellsItsSize() {
		GameActivity board = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals("52 card pickup ", board.getTitle().toString());
		assertEquals(52, board.mDeck.getDeckSize());
		CardView top = board.mDeck.viewCard(51);
		assertEquals(View.VISIBLE, top.getVisibility());

		int[] at = new int[2];
		top.getLocationInWindow(at);
		Screen.touch(board, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
		Screen.touch(board, MotionEvent.ACTION_MOVE, at[0] + 65, at[1] + 5);
		Screen.touch(board, MotionEvent.ACTION_UP, at[0] + 65, at[1] + 5);
		assertEquals("Released", Screen.text(board, R.id.textView1));
		assertNotEquals(at[0], (int) top.getX());
		assertEquals(View.VISIBLE, top.getVisibility());

		Screen.tap(board, top);
		assertEquals("Tapped", Screen.text(board, R.id.textView1));
		assertEquals(View.INVISIBLE, top.getVisibility());

		Screen.tap(board, R.id.cardBack);
		assertEquals("Deck size: 51", Screen.text(board, R.id.textView1));
	}
}
