/*
 * Plays levels and saved stages through the UI, from the title's buttons to the dialogs
 * PuzzlePipeActivity shows, and checks stored progress, board arrays and pixels of the drawn
 * surface. Boards are built with the place, tap and drag helpers, and runWater waits for the
 * result. Later tests cover the banner, the context menu in play and each options menu item.
 */
package com.meltaria.mano.pipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meltaria.mano.pipe.activity.AboutActivity;
import com.meltaria.mano.pipe.activity.PuzzlePipeActivity;
import com.meltaria.mano.pipe.activity.TitleActivity;
import com.meltaria.mano.pipe.config.GameSaveData;
import com.meltaria.mano.pipe.item.GameScreen;
import com.meltaria.mano.pipe.stub.ShadowDisplaySurface;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

public class PuzzlePipeActivityTest extends GameTestSupport {

	/**
	 * The ARGB pixel value these tests read as water on the drawn surface.
	 */
	private static final int WATER = 0xFF97C024;

	private static PuzzlePipeActivity startAt(int level) {
		// Level 0 writes nothing, so the defaults of a fresh GameSaveData apply; any other level
		// is stored as both current and last cleared.
		if (level > 0) {
			saveProgress(level, level);
		}
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_START_GAME);
		return game(title);
	}

	private static int pixel(GameScreen game, float x, float y) {
		// The pixels come from the bitmap that ShadowDisplaySurface holds for this surface.
		ShadowDisplaySurface surface = Shadow.extract((SurfaceView) game);
		return surface.getBitmap().getPixel((int) x, (int) y);
	}

	@Test
	public void levelOneClearsSavesProgressAndNextOpensLevelTwo() throws Exception {
		PuzzlePipeActivity activity = startAt(0);
		GameScreen game = gameScreen(activity);
		place(game, 0, 0, 0, 0);
		// dragging turns it once on the way, one more touch makes the bend join bottom and right
		touch(game, MotionEvent.ACTION_DOWN, cellX(0), cellY(0), 0);
		touch(game, MotionEvent.ACTION_UP, cellX(2), cellY(1), 0);
		tap(game, cellX(2), cellY(1));
		place(game, 0, 3, 1, 3);
		runWater(game);

		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.level_clear), message(dialog));
		// The clear handler saved before showing the dialog, so the stored level is already 1.
		assertEquals(1, GameSaveData.load(activity).currentLevel);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertPlaysLevel(activity, 1);

		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_GAME_SELECT_STAGE);
		// The title's stage list now counts two levels.
		assertEquals(2, latestDialog().getListView().getAdapter().getCount());
	}

	@Test
	public void fastForwardPressedAgainWhileWaterRunsClearsTheLevelOnce() throws Exception {
		PuzzlePipeActivity activity = startAt(0);
		GameScreen game = gameScreen(activity);
		solveLevelOne(game);
		// the water waits at its first frame while the test holds the surface
		SurfaceHolder surface = game.getHolder();
		Canvas frame = surface.lockCanvas();
		// Both presses happen while the canvas is locked, yet the clear must count once: the
		// stored level is 1, not 2.
		fastForward(game);
		fastForward(game);
		surface.unlockCanvasAndPost(frame);
		waitForWater();
		assertEquals(activity.getString(R.string.level_clear), message(latestDialog()));
		assertEquals(1, GameSaveData.load(activity).currentLevel);
	}

	@Test
	public void aPipeReleasedOffTheBoardStaysWhereItWas() throws Exception {
		PuzzlePipeActivity activity = startAt(0);
		GameScreen game = gameScreen(activity);
		place(game, 0, 2, 1, 1);
		touch(game, MotionEvent.ACTION_DOWN, cellX(2), cellY(1), 0);
		// Released at row 10, off the board.
		touch(game, MotionEvent.ACTION_UP, cellX(2), cellY(10), 0);
		place(game, 0, 3, 1, 3);
		runWater(game);
		assertEquals(activity.getString(R.string.level_clear), message(latestDialog()));
	}

	@Test
	public void replayingAnEarlierLevelKeepsTheFurthestProgress() throws Exception {
		saveProgress(3, 3);
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_GAME_SELECT_STAGE);
		// Position 0 is level 0.
		shadowOf(latestDialog()).clickOnItem(0);
		idle();
		PuzzlePipeActivity activity = game(title);
		solveLevelOne(gameScreen(activity));
		runWater(gameScreen(activity));
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertPlaysLevel(activity, 1);
		// Replaying level 0 left both stored fields at 3.
		assertEquals(3, GameSaveData.load(activity).currentLevel);
		assertEquals(3, GameSaveData.load(activity).lastClearLevel);
	}

	@Test
	public void aWrongLayoutEndsInGameOverAndRetryClearsTheWaterOnly() throws Exception {
		PuzzlePipeActivity activity = startAt(0);
		GameScreen game = gameScreen(activity);
		place(game, 0, 2, 1, 2);
		place(game, 0, 3, 1, 0);
		runWater(game);
		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.game_over), message(dialog));
		// 18 px above the centre of cell (2,2), where water is expected after the run.
		float startX = cellX(2), startY = cellY(2) - 18;
		assertEquals(WATER, pixel(game, startX, startY));

		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// After Retry, this pixel is no longer water, while board[2][0] is still 2.
		assertNotEquals(WATER, pixel(game, startX, startY));
		assertEquals(2, game.getGame()[2][0]);
		// The bend at (3,1) got one tap from place(..., 0); three more make four, the count
		// place(..., 3) uses.
		for (int i = 0; i < 3; i++) {
			tap(game, cellX(3), cellY(1));
		}
		runWater(game);
		assertEquals(activity.getString(R.string.level_clear), message(latestDialog()));
	}

	@Test
	public void waterLeavingAtAWarpComesBackInAtItsPartner() throws Exception {
		// level 14 links the top of column 2 with the right of row 6
		GameScreen game = gameScreen(startAt(13));
		place(game, 1, 2, 6, 1);
		place(game, 0, 3, 6, 0);
		place(game, 1, 3, 5, 0);
		place(game, 2, 3, 4, 0);
		place(game, 1, 3, 3, 0);
		place(game, 0, 3, 2, 3);
		place(game, 1, 2, 1, 0);
		place(game, 1, 2, 0, 0);
		place(game, 0, 5, 6, 1);
		// A quarter cell right of the centre of (5,6): not water before the run, water after it.
		float x = cellX(5) + C.SIZE / 4f, y = cellY(6);
		assertNotEquals(WATER, pixel(game, x, y));
		runWater(game);
		assertEquals(WATER, pixel(game, x, y));
	}

	@Test
	public void longPressRemovesAPlacedPipeBackIntoTheSelector() {
		GameScreen game = gameScreen(startAt(0));
		place(game, 0, 0, 0, 0);
		place(game, 0, 1, 0, 0);
		longPress(game, cellX(0), cellY(0));
		AlertDialog menu = latestDialog();
		// In play, the context menu holds only Remove.
		assertEquals(1, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(0);
		idle();
		// Placing at (4,4) works again after the removal.
		place(game, 0, 4, 4, 0);
		assertEquals(2, game.getGame()[2][0]);
	}

	@Test
	public void clearingTheLastLevelShowsAllClearAndStartsNothingBeyond() throws Exception {
		PuzzlePipeActivity activity = startAt(85);
		GameScreen game = gameScreen(activity);
		// Invoking the private method by reflection reports a clear without solving level 85.
		Method cleared = GameScreen.class.getDeclaredMethod("sendGameClearMessage");
		cleared.setAccessible(true);
		cleared.invoke(game);
		idle();
		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.all_clear), message(dialog));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// OK starts nothing, so level 85 stays on screen; the stored level stays 85 because the
		// all-clear branch skips nextLevel and save.
		assertPlaysLevel(activity, 85);
		assertEquals(85, GameSaveData.load(activity).currentLevel);
	}

	@Test
	public void aSavedStagePlaysWithItsOwnClearAndGameOverDialogs() throws Exception {
		// clone copies only the outer array, so replacing row 2 leaves level 0's own rows
		// untouched.
		int[][] spare = C.getStageData(0).clone();
		spare[2] = new int[] {3, 0, 0, 0, 0, 0};
		saveStage("spare", spare);
		saveStage("mine", C.getStageData(0));
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_CUSTOM_GAME);
		// Expected to open "spare", whose leftover bend gives custom_over instead of a clear.
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		PuzzlePipeActivity activity = game(title);
		GameScreen game = gameScreen(activity);
		// the water reaches End, but a bend is left over
		solveLevelOne(game);
		runWater(game);
		AlertDialog dialog = latestDialog();
		assertEquals(activity.getString(R.string.custom_over), message(dialog));
		click(dialog, AlertDialog.BUTTON_POSITIVE);

		shadowOf(activity).clickMenuItem(C.MENU_CUSTOM_GAME);
		// Position 1 is "mine", which holds level 0's unchanged data.
		shadowOf(latestDialog()).clickOnItem(1);
		idle();
		solveLevelOne(game);
		runWater(game);
		dialog = latestDialog();
		assertEquals(activity.getString(R.string.custom_clear), message(dialog));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// OK restarted the same stage, so board[2][0] is 0 again.
		assertEquals(0, game.getGame()[2][0]);
	}

	@Test
	public void theBannerStandInShowsAndHidesAsGameScreenAsks() {
		PuzzlePipeActivity activity = startAt(0);
		GameScreen game = gameScreen(activity);
		// The banner is the second child of the layout built in onCreate.
		View banner = ((ViewGroup) game.getParent()).getChildAt(1);
		pick(game, 0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		tap(game, cellX(4), cellY(4));
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void optionsMenuItemsDoTheirPart() throws Exception {
		saveProgress(2, 2);
		saveStage("mine", C.getStageData(13));
		PuzzlePipeActivity activity = startAt(2);
		GameScreen game = gameScreen(activity);
		place(game, 0, 0, 0, 0);
		shadowOf(activity).clickMenuItem(C.MENU_GAME_RESTART);
		// Restart reloaded level 2 without the placed bend.
		assertEquals(0, game.getGame()[2][0]);

		shadowOf(activity).clickMenuItem(C.MENU_GAME_SELECT_STAGE);
		// Position 1 is level 1, since list positions are level numbers.
		shadowOf(latestDialog()).clickOnItem(1);
		idle();
		assertPlaysLevel(activity, 1);

		shadowOf(activity).clickMenuItem(C.MENU_CUSTOM_GAME);
		shadowOf(latestDialog()).clickOnItem(0);
		idle();
		// The stored stage "mine" holds level 13's data.
		assertPlaysLevel(activity, 13);

		shadowOf(activity).clickMenuItem(C.MENU_GAME_CREATE);
		shadowOf(activity).clickMenuItem(C.MENU_GAME_START);
		// No keeps the game running; the start-missing toast after runWater shows the board is in
		// create mode.
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		runWater(game);
		assertEquals(activity.getString(R.string.create_pipe_start_no_error), ShadowToast.getTextOfLatestToast());

		shadowOf(activity).clickMenuItem(C.MENU_GAME_EVALUATE);
		Intent store = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent's data ends with this package's id.
		assertTrue(store.getDataString().endsWith("id=com.meltaria.mano.pipe"));
		shadowOf(activity).clickMenuItem(C.MENU_GAME_INFO);
		assertEquals(AboutActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		shadowOf(activity).clickMenuItem(C.MENU_GAME_END);
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		// Back goes through onKeyDown to the same exit confirmation.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.exit_confirm), message(latestDialog()));
		click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
		// No only dismisses, so the activity keeps running.
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(C.MENU_GAME_START);
		// Yes starts TitleActivity and finishes this activity.
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(TitleActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
