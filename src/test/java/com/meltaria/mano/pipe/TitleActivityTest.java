/*
 * Tests, under Robolectric, the pixels the title screen draws and how its four buttons lead into
 * the game: start, stage select, create and saved stages. They also cover importing a stage file
 * opened through a view intent, and the options menu with its confirmed exit. Each test builds a
 * new title activity through the support base class and drives it with touches, dialog clicks,
 * menu items or key events. It then checks the intent that was started, the dialog that is showing
 * or the game activity that follows. Tests that save progress or stages do so before building the
 * title, because it reads them when it starts.
 */
package com.meltaria.mano.pipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.TextView;

import com.meltaria.mano.pipe.activity.AboutActivity;
import com.meltaria.mano.pipe.activity.PuzzlePipeActivity;
import com.meltaria.mano.pipe.activity.TitleActivity;
import com.meltaria.mano.pipe.config.StageData;
import com.meltaria.mano.pipe.stub.ShadowDisplaySurface;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

public class TitleActivityTest extends GameTestSupport {

	@Test
	public void titleScreenDrawsTitlePipeAndFourButtons() {
		TitleActivity title = title();
		// The surface shadow draws into a bitmap, so the screen's pixels can be read back.
		ShadowDisplaySurface surface = Shadow.extract((SurfaceView) screen(title));
		Bitmap picture = surface.getBitmap();
		int height = picture.getHeight();
		for (int row = 0; row < 4; row++) {
			// Even rows are sampled at x 40 and odd rows at x 100, each at y = height/2 + 5 +
			// row*50. For a height of 800, row 2 is read at 400 + 5 + 100 = 505.
			int x = row % 2 == 0 ? 40 : 100;
			assertEquals("button " + row, 0xFF97C024, picture.getPixel(x, height / 2 + 5 + row * 50));
		}
		// Counts pixels of the title colour in the upper half only; more than 500 of them counts
		// as title text being drawn.
		int titleInk = 0;
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < height / 2; y++) {
				if (picture.getPixel(x, y) == 0xFF295599) titleInk++;
			}
		}
		assertTrue("title text drawn", titleInk > 500);
	}

	@Test
	public void startOpensTheSavedLevelAndANewInstallAtLevelOne() {
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_START_GAME);
		assertTrue(title.isFinishing());
		assertPlaysLevel(game(title), 0);

		// Progress is saved before the second title is built, so that title starts at level 3
		// instead of level 0.
		saveProgress(3, 3);
		title = title();
		touchTitleButton(title, C.STATUS_START_GAME);
		assertPlaysLevel(game(title), 3);
	}

	@Test
	public void selectStageListsClearedStagesAndPlaysThePick() {
		saveProgress(2, 2);
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_GAME_SELECT_STAGE);
		AlertDialog dialog = latestDialog();
		// With progress saved as 2,2, the list has three entries whose labels count from 1, so
		// index 2 reads "Stage 3" and picking index 1 plays level 1.
		assertEquals(3, dialog.getListView().getAdapter().getCount());
		assertEquals("Stage 3", dialog.getListView().getAdapter().getItem(2));
		shadowOf(dialog).clickOnItem(1);
		idle();
		assertPlaysLevel(game(title), 1);
	}

	@Test
	public void createStageOpensTheGameInCreateMode() {
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_GAME_CREATE);
		Intent intent = nextStarted(title);
		assertTrue(intent.getBooleanExtra(C.EXTRA_PARAM_CREATE_GAME, false));
		assertEquals(PuzzlePipeActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void myStagesStartsAndSharesTheChosenStage() throws Exception {
		saveStage("first", C.getStageData(4));
		saveStage("mine", C.getStageData(13));
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_CUSTOM_GAME);
		AlertDialog dialog = latestDialog();
		// Index 1 picks "mine", the second stage saved; the neutral button then shares it through
		// a chooser that wraps the send intent.
		shadowOf(dialog).clickOnItem(1);
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		Intent chooser = nextStarted(title);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("mine.puzzlepipe", shared.getName());
		// In the shared file the stage name is the first line and the fourth line holds row data.
		assertEquals("mine", Files.readAllLines(shared.toPath()).get(0));
		assertEquals("8,5,1,0,1,0,", Files.readAllLines(shared.toPath()).get(3));

		touchTitleButton(title, C.STATUS_CUSTOM_GAME);
		// The same dialog reference is clicked again after reopening, and the positive button
		// plays the stage chosen earlier, level 13.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertPlaysLevel(game(title), 13);
	}

	@Test
	public void myStagesWithNoneSavedJustCloses() {
		TitleActivity title = title();
		touchTitleButton(title, C.STATUS_CUSTOM_GAME);
		AlertDialog dialog = latestDialog();
		// With nothing saved, both the positive and the neutral button only close the dialog and
		// start no activity.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		touchTitleButton(title, C.STATUS_CUSTOM_GAME);
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(title).getNextStartedActivity());
	}

	/** Opens NAME.puzzlepipe holding the name and then rows, as a file manager would. */
	private static TitleActivity openShared(String name, String rows) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name + ".puzzlepipe");
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(name + "\n" + rows);
		}
		return title(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
	}

	@Test
	public void openingASharedFileImportsAndStartsIt() throws Exception {
		// Rows follow the name line; the imported stage's row 2 and the started game's row 1 must
		// match stage 1's data.
		TitleActivity title = openShared("gift", "2,2,0,\n4,3,0,\n2,2,0,0,0,0,\n\n0\n");
		assertArrayEquals(C.getStageData(1)[2],
				StageData.load(RuntimeEnvironment.getApplication()).getStage("gift")[2]);
		PuzzlePipeActivity game = game(title);
		assertArrayEquals(C.getStageData(1)[1], gameScreen(game).getGame()[1]);
	}

	@Test
	public void aBrokenSharedFileShowsTheFailureAndAddsNothing() throws Exception {
		// The "x" makes the row unparsable, so a toast reports it, no stage is saved and no game
		// starts.
		TitleActivity title = openShared("broken", "2,x,0,\n");
		assertEquals("Fail open stage. StageFile is not invalid.", ShadowToast.getTextOfLatestToast());
		assertTrue(StageData.load(title).getStageNames().isEmpty());
		assertNull(shadowOf(title).getNextStartedActivity());
	}

	@Test
	public void optionsMenuOpensAboutAndExitAsksFirst() {
		TitleActivity title = title();
		// Menu item 2 opens the about screen, whose view shows the about text; item 1 asks before
		// exiting.
		shadowOf(title).clickMenuItem(2);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(title)).setup().get();
		assertEquals(about.getString(R.string.about_text), ((TextView) screen(about)).getText().toString());

		shadowOf(title).clickMenuItem(1);
		AlertDialog dialog = latestDialog();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(title.isFinishing());

		// The back key raises the same exit question, and accepting it finishes the title.
		title.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(title.isFinishing());
	}
}
