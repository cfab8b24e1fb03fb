/*
 * Shared helpers for the Robolectric tests; the @RunWith annotation is inherited by each subclass.
 * The helpers start TitleActivity and PuzzlePipeActivity from the intents the title actually
 * sends, read and write progress and stages through the app's own storage classes, and turn board
 * cells into touch events on GameScreen. The touch, click and start helpers end with idle(), which
 * drains the main looper so handler messages and dialogs exist before the next assertion. runWater
 * pairs the fast-forward tap with joining GameScreen's threads, so results can be checked
 * synchronously.
 */
package com.meltaria.mano.pipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meltaria.mano.pipe.activity.PuzzlePipeActivity;
import com.meltaria.mano.pipe.activity.TitleActivity;
import com.meltaria.mano.pipe.config.GameSaveData;
import com.meltaria.mano.pipe.config.StageData;
import com.meltaria.mano.pipe.item.GameScreen;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts screens the way the program joins them and touches them as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

	protected static TitleActivity title(Intent intent) {
		// setup() runs create, start and resume; idle then runs anything they posted.
		TitleActivity activity = Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	protected static TitleActivity title() {
		return title(null);
	}

	/**
	 * Writes through GameSaveData.save to the application context, so the next GameSaveData.load
	 * in an activity sees it.
	 */
	protected static void saveProgress(int currentLevel, int lastClearLevel) {
		GameSaveData data = new GameSaveData();
		data.currentLevel = currentLevel;
		data.lastClearLevel = lastClearLevel;
		GameSaveData.save(RuntimeEnvironment.getApplication(), data);
	}

	/**
	 * Loads what is already stored first, so the stages saved by successive calls add up.
	 */
	protected static StageData saveStage(String name, int[][] data) {
		StageData stages = StageData.load(RuntimeEnvironment.getApplication());
		stages.addStage(name, data);
		StageData.save(RuntimeEnvironment.getApplication(), stages);
		return stages;
	}

	protected static void assertPlaysLevel(PuzzlePipeActivity game, int level) {
		int[][] board = gameScreen(game).getGame();
		// Only rows 0 and 1 of the board are compared with the level's data.
		assertArrayEquals(C.getStageData(level)[0], board[0]);
		assertArrayEquals(C.getStageData(level)[1], board[1]);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static View screen(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 of content is the root passed to setContentView, and its child 0 is the first
		// view added to it; for PuzzlePipeActivity, that view is GameScreen.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** Start 2, Select Stage 10, Create Stage 12 and My Stages 11, in StartScreen's layout. */
	protected static void touchTitleButton(TitleActivity activity, int code) {
		View view = screen(activity);
		// Codes other than 2, 10 and 12 fall to row 3. Rows sit 50 px apart, starting 20 px below
		// the middle; for example, code 12 gives row 2 and y = height / 2 + 120. Only ACTION_DOWN
		// is sent.
		int row = code == 2 ? 0 : code == 10 ? 1 : code == 12 ? 2 : 3;
		touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f + 20 + row * 50, 0);
	}

	protected static void touch(View view, int action, float x, float y, long pressedFor) {
		long now = SystemClock.uptimeMillis();
		// The down time is pressedFor ms before the event time, so the view sees a press of that
		// length.
		MotionEvent event = MotionEvent.obtain(now - pressedFor, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	protected static Intent nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		return intent;
	}

	/** Opens the game screen that the title started, as the system would. */
	protected static PuzzlePipeActivity game(Activity from) {
		// Uses the intent the given activity started, so the extras the title put in reach
		// onCreate.
		PuzzlePipeActivity activity = Robolectric.buildActivity(PuzzlePipeActivity.class, nextStarted(from)).setup().get();
		idle();
		return activity;
	}

	protected static GameScreen gameScreen(Activity activity) {
		return (GameScreen) screen(activity);
	}

	protected static float cellX(int x) {
		// The centre of column x; for example, x = 2 gives X_PUZZLE_OFFSET + 2.5 * SIZE.
		return C.X_PUZZLE_OFFSET + x * C.SIZE + C.SIZE / 2f;
	}

	protected static float cellY(int y) {
		return C.Y_PUZZLE_OFFSET + y * C.SIZE + C.SIZE / 2f;
	}

	protected static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
		touch(view, MotionEvent.ACTION_UP, x, y, 0);
	}

	protected static void longPress(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
		// Only the UP event carries the 600 ms press length.
		touch(view, MotionEvent.ACTION_UP, x, y, 600);
	}

	/** Picks slot i of the pipe selector (K, I, cross, end, T, double K). */
	protected static void pick(GameScreen game, int slot) {
		tap(game, C.X_GAP + C.SIZE * slot + C.SIZE / 2f, C.Y_SELECTOR_OFFSET + C.SIZE / 2f);
	}

	/** Places the picked pipe at (x, y) and turns it to direction d by touches. */
	protected static void place(GameScreen game, int slot, int x, int y, int d) {
		pick(game, slot);
		// Makes d + 1 taps in all: one for d = 0 and four for d = 3.
		for (int i = 0; i <= d; i++) {
			tap(game, cellX(x), cellY(y));
		}
	}

	/** The two bends that lead level 1's water from Start to End. */
	protected static void solveLevelOne(GameScreen game) {
		place(game, 0, 2, 1, 2);
		place(game, 0, 3, 1, 3);
	}

	/** Touches the fast-forward button and waits for the water to stop. */
	protected static void runWater(GameScreen game) throws InterruptedException {
		fastForward(game);
		waitForWater();
	}

	protected static void fastForward(GameScreen game) {
		// x lies halfway between the right end of the six selector slots and SCREEM_WIDTH.
		tap(game, (C.X_GAP + C.SIZE * 6 + C.SCREEM_WIDTH) / 2f, C.Y_SELECTOR_OFFSET + C.SIZE / 2f);
	}

	protected static void waitForWater() throws InterruptedException {
		// Joins each live thread whose class name starts with GameScreen's, so threads of classes
		// nested in GameScreen are waited for, up to 20 s each; the final idle handles what they
		// posted.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(GameScreen.class.getName())) {
				thread.join(20000);
			}
		}
		idle();
	}

	protected static String message(AlertDialog dialog) {
		// String.valueOf turns a null message into "null", so the assertion fails rather than
		// throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	protected static AlertDialog latestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no dialog shown", dialog);
		return dialog;
	}

	protected static void click(AlertDialog dialog, int button) {
		// performClick runs the dialog's listener, and idle then runs what that listener posted.
		dialog.getButton(button).performClick();
		idle();
	}
}
