/*
 * Exercises the card sandbox screen: a full 52-card deck, the top card dragged 60 pixels and
 * reported Released, then tapped away and hidden. The card back then reports one card fewer.
 */
package com.melvovik.zobups;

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

		float startX = top.getX();
		Screen.drag(board, top, 60);
		assertEquals("Released", Screen.text(board, R.id.textView1));
		// A one-pixel tolerance allows for rounding, yet fails if the card did not follow the
		// drag.
		assertNotEquals(startX, top.getX(), 1f);
		assertEquals(View.VISIBLE, top.getVisibility());

		Screen.tap(board, top);
		assertEquals("Tapped", Screen.text(board, R.id.textView1));
		assertEquals(View.INVISIBLE, top.getVisibility());

		Screen.tap(board, R.id.cardBack);
		assertEquals("Deck size: 51", Screen.text(board, R.id.textView1));
	}
}
