/*
 * Drives the card game screen end to end under Robolectric. Each test starts a deal with
 * Screen.game, which puts a game number in the intent: 0 for a normal game, -1 for survival, a
 * positive number for a puzzle. It then taps and drags through the window as a player would. It
 * checks texts, column sizes, card places, toasts, dialogs and the rows written to the database.
 * Cards are reached through the activity's col array, so every assertion relies on the column and
 * position indexes the game keeps.
 */
package com.melvovik.zobups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AceMoverActivityTest {

	/**
	 * Taps the card at the given index of one column's pile, the same index the lesson layouts
	 * below list their cards in.
	 */
	private static void tapCard(AceMoverActivity game, int column, int position) {
		Screen.tap(game, game.col[column].getCard(position));
	}

	/**
	 * Looks up the views card1 to card52 by resource name and counts the visible ones, so it
	 * covers the whole deck whether or not a card sits in a column.
	 */
	private static int visibleCards(AceMoverActivity game) {
		int count = 0;
		for (int i = 1; i <= 52; i++)
			if (game.findViewById(game.getResources().getIdentifier("card" + i, "id", game.getPackageName()))
					.getVisibility() == View.VISIBLE)
				count++;
		return count;
	}

	/**
	 * A new handler on the test application reads the same database the activity writes, so tests
	 * can check stats and puzzle status after play.
	 */
	private static DatabaseHandler db() {
		return new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	@Test
	public void normalGameDealsFourCardsAndUndoTakesThemBack() {
		AceMoverActivity game = Screen.game(0);
		assertEquals("A normal game", game.getTitle().toString());
		// A new game starts with all 52 cards in the deck and none dealt.
		assertEquals("52", Screen.text(game, R.id.deckCount));

		// Tapping the card back deals one card to each of the four columns: 52 - 4 = 48 left and
		// one move counted.
		Screen.tap(game, R.id.cardBack);
		assertEquals("Move: 1", Screen.text(game, R.id.moveView));
		assertEquals("48", Screen.text(game, R.id.deckCount));
		assertEquals(4, visibleCards(game));
		for (int i = 0; i < 4; i++)
			assertEquals(1, game.col[i].getSize());

		// Undo takes the whole deal back, restoring the deck to 52, hiding all four cards and
		// setting the move counter back to 0.
		Screen.tap(game, R.id.undoImage);
		assertEquals("Move: 0", Screen.text(game, R.id.moveView));
		assertEquals("52", Screen.text(game, R.id.deckCount));
		assertEquals(0, visibleCards(game));
		assertEquals("Undos left: 20", Screen.text(game, R.id.textView1));
	}

	@Test
	public void restartRedealsTheSameHandAndBackAsksToEndTheGame() {
		AceMoverActivity game = Screen.game(0);
		Screen.tap(game, R.id.cardBack);
		// Keeps the first dealt card so the deal after the restart can be shown to hand out the
		// same card first.
		CardView first = game.col[0].getCard(0);

		// Restart from the menu puts the deck back to 52 and leaves one restart.
		shadowOf(game).clickMenuItem(R.id.action_restart);
		assertEquals("Restarts left: 1", Screen.text(game, R.id.textView1));
		assertEquals("52", Screen.text(game, R.id.deckCount));
		Screen.tap(game, R.id.cardBack);
		assertEquals(first, game.col[0].getCard(0));

		// Back asks before ending; the positive button finishes the activity only once the looper
		// has run.
		game.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("End game", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void survivalLaysAcesStartsTheClockAndEndsWhenTimeIsUp() {
		AceMoverActivity game = Screen.game(-1);
		assertEquals("Survival mode", game.getTitle().toString());

		// The survival deal puts five cards in each column, each column's bottom card an ace (pip
		// 1), and starts the countdown.
		Screen.tap(game, R.id.cardBack);
		for (int i = 0; i < 4; i++) {
			assertEquals(5, game.col[i].getSize());
			assertEquals(1, game.col[i].getBottomCard().getPip());
		}
		assertTrue(Screen.text(game, R.id.textView1).startsWith("Seconds remaining: "));

		// Running the main looper 100 seconds ahead uses up the countdown, which shows the
		// out-of-time text and toast and reveals the finish image.
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("Out of time!", Screen.text(game, R.id.textView1));
		assertTrue(ShadowToast.showedToast("Time up..."));
		View finish = game.findViewById(R.id.finishImage);
		assertEquals(View.VISIBLE, finish.getVisibility());

		// Tapping the finish image opens the summary, and the attempt is recorded as one survival
		// attempt.
		Screen.tap(game, finish);
		assertEquals("Summary", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertEquals(1, db().getStatDetail("SURVIVAL NUMATTEMPTS"));
	}

	@Test
	public void solvingPuzzleOneShowsTheSummaryAndUnlocksTheNextPuzzle() {
		AceMoverActivity game = Screen.game(1);
		assertEquals("Solve the puzzle", game.getTitle().toString());

		// Puzzle 1 is solved by its only deal, so the finish image shows the solved drawable at
		// once.
		Screen.tap(game, R.id.cardBack);
		View finish = game.findViewById(R.id.finishImage);
		assertEquals(View.VISIBLE, finish.getVisibility());
		assertEquals(R.drawable.solved, shadowOf(((android.widget.ImageView) finish).getDrawable()).getCreatedFromResId());
		// Status 2 marks puzzle 1 finished and puzzle 2 goes from 0 to 1, open.
		assertEquals(2, db().loadGame(1).getStatus());
		assertEquals(1, db().loadGame(2).getStatus());

		Screen.tap(game, finish);
		Dialog summary = ShadowDialog.getLatestDialog();
		assertEquals("Summary", shadowOf(summary).getTitle().toString());
		ListView rows = (ListView) summary.findViewById(R.id.custom_list2);
		// The summary's first row holds the final score, 390 for this deal.
		assertEquals("Final Score: 390", ((FinalScoreItem) rows.getAdapter().getItem(0)).getText().toString());
		summary.findViewById(R.id.ok_button2).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aLastCardIsDiscardedOnlyUnderAHigherCardOfItsSuit() {
		// Lesson 1 lays [A d, 3 c] [A c, 7 h] [A s, 8 d] [A h, 2 h].
		AceMoverActivity game = Screen.game(2);
		Screen.tap(game, R.id.cardBack);
		// The 3 of clubs stays: no other column ends in a club, so no card outranks it in its
		// suit.
		tapCard(game, 0, 1);
		assertEquals(2, game.col[0].getSize());

		// The 2 of hearts goes under the 7 of hearts that ends the second column, which leaves the
		// ace of hearts ending the fourth.
		tapCard(game, 3, 1);
		assertEquals(1, game.col[3].getSize());
		tapCard(game, 1, 1); // the ace of hearts now ranks above the 7
		// With the 7 gone the ace of clubs ends the second column, so the 3 of clubs goes; then
		// the 8 of diamonds goes under the ace of diamonds now ending the first.
		tapCard(game, 0, 1);
		tapCard(game, 2, 1);
		assertTrue(ShadowToast.showedToast("You completed the puzzle!"));
		// Completing this puzzle opens game 3.
		assertEquals(1, db().loadGame(3).getStatus());
	}

	@Test
	public void buriedCardsPairSwapAndTheSwapCanBeUndone() {
		// Lesson 3 lays [2 s, A c] [2 d, A s] [3 s, 7 h, A d] [3 d, 7 s, A h].
		AceMoverActivity pairs = Screen.game(4);
		Screen.tap(pairs, R.id.cardBack);
		// The 2s at the start of the first two columns, each covered by an ace, pair off and both
		// go, leaving one card in each column.
		tapCard(pairs, 0, 0);
		tapCard(pairs, 1, 0);
		assertEquals(1, pairs.col[0].getSize());
		assertEquals(1, pairs.col[1].getSize());

		// Lesson 4 lays [2 s, A c] [3 s, A s] [2 d, 7 h, A d] [3 d, 7 s, A h].
		AceMoverActivity swap = Screen.game(5);
		Screen.tap(swap, R.id.cardBack);
		CardView three = swap.col[1].getCard(0);
		CardView two = swap.col[2].getCard(0);
		// The 3 of spades and the 2 of diamonds differ in rank, and tapping them swaps their
		// places; undo swaps them back.
		tapCard(swap, 1, 0);
		tapCard(swap, 2, 0);
		assertEquals(two, swap.col[1].getCard(0));
		assertEquals(three, swap.col[2].getCard(0));

		Screen.tap(swap, R.id.undoImage);
		assertEquals(three, swap.col[1].getCard(0));
		assertEquals(two, swap.col[2].getCard(0));
	}

	@Test
	public void acesSwapWhileSwapsAreLeft() {
		// Lesson 5 lays [A c, 4 c] [A d, 2 d] [A c, 4 c] [A d, 5 d].
		AceMoverActivity game = Screen.game(6);
		Screen.tap(game, R.id.cardBack);
		CardView clubs = game.col[0].getCard(0);
		// Tapping the aces that start the first two columns, clubs then diamonds, moves the ace of
		// clubs into the second column's first place.
		tapCard(game, 0, 0);
		tapCard(game, 1, 0);
		assertEquals(clubs, game.col[1].getCard(0));
		assertEquals("Ace swaps: 6", Screen.text(game, R.id.textView1));
	}

	@Test
	public void aLastCardDragsOntoAnEmptyColumn() {
		// Lesson 2 lays [A c, A h] [A s] [A d] [2 h]: the 2 goes, then the ace of hearts moves.
		AceMoverActivity game = Screen.game(3);
		Screen.tap(game, R.id.cardBack);
		// The 2 of hearts goes under the ace of hearts ending the first column, emptying the
		// fourth.
		tapCard(game, 3, 0);
		assertEquals(0, game.col[3].getSize());

		CardView ace = game.col[0].getCard(1);
		// One column step in window x, taken from the first cards of the second and third columns;
		// three steps carry the ace from the first column to the fourth.
		float block = game.col[2].getCard(0).getX() - game.col[1].getCard(0).getX();
		Screen.drag(game, ace, 3 * block); // from the first column to the empty fourth
		assertEquals(ace, game.col[3].getBottomCard());
		assertTrue(ShadowToast.showedToast("You completed the puzzle!"));
	}

	@Test
	public void aSixthCardBumpsTheTopCardOfAFullColumnAndUndoPutsItBack() {
		// Lesson 6 lays a full first column topped by the king of clubs; one card is left.
		AceMoverActivity game = Screen.game(8);
		Screen.tap(game, R.id.cardBack);
		CardView king = game.col[0].getCard(0);
		assertEquals(13, king.getPip());

		// The second deal would give the full first column a sixth card: the column stays at five,
		// and the king leaves the first place and ends the second column.
		Screen.tap(game, R.id.cardBack);
		assertEquals(5, game.col[0].getSize());
		assertFalse(game.col[0].getPos(king) == 0);
		assertEquals(king, game.col[1].getBottomCard());

		// Undo puts the king back and returns the dealt card to the deck, which then shows 1.
		Screen.tap(game, R.id.undoImage);
		assertEquals(king, game.col[0].getCard(0));
		assertEquals("1", Screen.text(game, R.id.deckCount));
	}

	@Test
	public void combosAndRedCardsClearTheirCards() {
		// The diamond collector deal ends with 8 d and 10 d side by side in the third row.
		AceMoverActivity combo = Screen.game(12);
		// Four deals lay four rows before the combo tap; the sizes after it show which column lost
		// how many cards.
		for (int i = 0; i < 4; i++)
			Screen.tap(combo, R.id.cardBack);
		tapCard(combo, 0, 2);
		tapCard(combo, 1, 2);
		assertTrue(ShadowToast.showedToast("Diamond collector"));
		assertEquals(2, combo.col[0].getSize()); // 6 d and 8 d gone
		assertEquals(3, combo.col[1].getSize()); // 10 d gone

		// Lesson 7 makes jacks explode; the jack of hearts ends the second column.
		AceMoverActivity red = Screen.game(18);
		for (int i = 0; i < 4; i++)
			Screen.tap(red, R.id.cardBack);
		// The asserted sizes are the cards the exploding jack leaves in the first three columns.
		tapCard(red, 1, 3);
		assertEquals(3, red.col[0].getSize());
		assertEquals(2, red.col[1].getSize());
		assertEquals(3, red.col[2].getSize());
	}
}
