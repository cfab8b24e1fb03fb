/*
 * Drives create mode, opened from the title's create button, with long presses, edge taps and
 * context-menu picks, then checks the resulting toasts, dialogs and saved data. Each test builds a
 * start, an end and warp ends, runs the water, and then either saves the board or checks why it
 * was refused. Saved stages are read back with StageData.load, and in the first test the stage is
 * played again from the title's stage list.
 */
package com.meltaria.mano.pipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.meltaria.mano.pipe.activity.PuzzlePipeActivity;
import com.meltaria.mano.pipe.activity.TitleActivity;
import com.meltaria.mano.pipe.config.StageData;
import com.meltaria.mano.pipe.item.GameScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CreateModeTest extends GameTestSupport {

	private PuzzlePipeActivity activity;
	private GameScreen game;

	private void create() {
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_GAME_CREATE);
		activity = game(title);
		game = gameScreen(activity);
	}

	/** Long-presses cell (x, y) and picks item i of its context menu. */
	private void onCell(int x, int y, int item) {
		// item is a position in the menu that onCreateContextMenu built for whatever the press
		// reported.
		longPress(game, cellX(x), cellY(y));
		shadowOf(latestDialog()).clickOnItem(item);
		idle();
	}

	/** Touches the edge strip above column i (top) or beside row i (right) and adds a warp end. */
	private void warpEnd(boolean top, int i) {
		onEdge(top, i, 0);
	}

	private void onEdge(boolean top, int i, int item) {
		// Top: x is the centre of column i and y is 5 px below Y_BACKPIPE_OFFSET. Right: x is 5 px
		// past X_PUZZLE_OFFSET + 6 * SIZE and y is the centre of row i. For example, the right
		// edge at i = 4 gives y = Y_PUZZLE_OFFSET + 4.5 * SIZE. Edges take a plain tap, not a long
		// press.
		float x = top ? C.X_PUZZLE_OFFSET + C.SIZE * i + C.SIZE / 2f : C.X_PUZZLE_OFFSET + C.SIZE * 6 + 5;
		float y = top ? C.Y_BACKPIPE_OFFSET + 5 : C.Y_PUZZLE_OFFSET + C.SIZE * i + C.SIZE / 2f;
		tap(game, x, y);
		shadowOf(latestDialog()).clickOnItem(item);
		idle();
	}

	/** Level 1's board: start at (2,2), end at (3,2), both facing up; the bends are left to place. */
	private void startAndEnd() {
		onCell(2, 2, C.CONTEXT_ADD_START);
		onCell(3, 2, C.CONTEXT_ADD_END);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void saveAs(String name) {
		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.create_success), message(dialog));
		((EditText) shadowOf(dialog).getView()).setText(name);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void aTestedStageIsSavedListedAndPlaysBackWithItsFixedPipe() throws Exception {
		create();
		startAndEnd();
		solveLevelOne(game);
		// the long press turns the bend once more; fixing it turns it back
		onCell(3, 1, 0);
		warpEnd(true, 1);
		assertEquals(activity.getString(R.string.create_pipe_warp_msg), toast());
		warpEnd(false, 4);
		runWater(game);
		saveAs("made");
		assertEquals(activity.getString(R.string.stage_saved), toast());

		// Rows 2, 3 and 5 are read back from what StageData.save wrote.
		int[][] saved = StageData.load(activity).getStage("made");
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0}, saved[2]);
		assertArrayEquals(new int[] {1, 0, 5, 4}, saved[3]);
		assertArrayEquals(new int[] {3, 1, 3, 3}, saved[5]);

		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_CUSTOM_GAME);
		assertEquals("made", latestDialog().getListView().getAdapter().getItem(0));
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		PuzzlePipeActivity played = game(title);
		GameScreen board = gameScreen(played);
		// Only the bend at (2,1) is placed; the fixed bend at (3,1) comes with the stage.
		place(board, 0, 2, 1, 2);
		runWater(board);
		assertEquals(played.getString(R.string.custom_clear), message(latestDialog()));
	}

	@Test
	public void aBoardThatSpillsGoesBackToEditing() throws Exception {
		create();
		startAndEnd();
		place(game, 0, 2, 1, 2);
		place(game, 0, 3, 1, 0);
		runWater(game);
		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.recreate), message(dialog));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// The bend at (3,1) got one tap from place(..., 0); three more make the four taps that
		// place(..., 3) gives it in solveLevelOne.
		for (int i = 0; i < 3; i++) {
			tap(game, cellX(3), cellY(1));
		}
		runWater(game);
		assertEquals(activity.getString(R.string.create_success), message(latestDialog()));
	}

	@Test
	public void aMissingStartEndOrWarpEndIsRefused() throws Exception {
		create();
		runWater(game);
		assertEquals(activity.getString(R.string.create_pipe_start_no_error), toast());
		onCell(2, 2, C.CONTEXT_ADD_START);
		// A second start is refused while one exists.
		onCell(4, 4, C.CONTEXT_ADD_START);
		assertEquals(activity.getString(R.string.create_pipe_start_error), toast());
		runWater(game);
		assertEquals(activity.getString(R.string.create_pipe_end_no_error), toast());
		onCell(3, 2, C.CONTEXT_ADD_END);
		warpEnd(true, 1);
		runWater(game);
		assertEquals(activity.getString(R.string.create_pipe_warp_no_error), toast());
		warpEnd(true, 1);
		assertEquals(activity.getString(R.string.create_pipe_warp_exist), toast());

		// a removed start is missing again
		onCell(2, 2, 0);
		runWater(game);
		assertEquals(activity.getString(R.string.create_pipe_start_no_error), toast());
	}

	@Test
	public void anEmptyOrTakenNameSavesNothing() throws Exception {
		// Level 4's data is stored as "taken" before the board is built, so the second name
		// clashes.
		saveStage("taken", C.getStageData(4));
		create();
		startAndEnd();
		solveLevelOne(game);
		runWater(game);
		// A refused name still calls clearStatus, so the water is run again to reopen the name
		// dialog.
		saveAs("  ");
		assertEquals(activity.getString(R.string.stage_name_empty), toast());
		runWater(game);
		saveAs("taken");
		assertEquals(activity.getString(R.string.stage_name_exist), toast());
		StageData stages = StageData.load(activity);
		// Neither refused name added a stage, and "taken" still holds level 4's first row.
		assertEquals(1, stages.getStageNames().size());
		assertArrayEquals(C.getStageData(4)[0], stages.getStage("taken")[0]);
	}

	@Test
	public void clearingTheBoardForgetsEarlierWarps() {
		create();
		warpEnd(true, 1);
		warpEnd(false, 4);
		// MENI_ALL_CLEAR is visible only in create mode and calls game.clearAllData.
		shadowOf(activity).clickMenuItem(C.MENI_ALL_CLEAR);
		startAndEnd();
		warpEnd(true, 3);
		warpEnd(false, 6);
		// Row 3 matches what the last test expects after the pair top 3 and right 6, so the first
		// pair left nothing behind.
		assertArrayEquals(new int[] {3, 0, 5, 6}, game.getGame()[3]);
	}

	@Test
	public void removingAWarpPairKeepsTheHalfPlacedOne() throws Exception {
		create();
		startAndEnd();
		warpEnd(true, 1);
		warpEnd(false, 4);
		warpEnd(true, 3);
		// Position 1 of the border menu is Remove, after the add-warp item.
		onEdge(true, 1, 1);
		runWater(game);
		assertEquals(activity.getString(R.string.create_pipe_warp_no_error), toast());
		// The right edge at row 6 completes the pair with the half-placed top 3.
		warpEnd(false, 6);
		assertArrayEquals(new int[] {3, 0, 5, 6}, game.getGame()[3]);
	}
}
