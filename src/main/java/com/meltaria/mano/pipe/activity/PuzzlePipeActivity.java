/*
 * Runs one game session. onCreate loads saved progress and saved stages, stacks GameScreen under a
 * bottom banner, and then starts a built-in level, a saved stage or create mode, as the intent
 * asks. Three private starters set isCreateMode and customStageName before handing the board to
 * GameScreen, and the menu, retry and next buttons reuse those starters, so the two fields tell
 * which mode is on screen. GameScreen reports results as GameHandler messages, which open managed
 * dialogs built in onCreateDialog; their buttons call back into the starters, game.clearStatus or
 * saveCreatedStage. Progress is written to storage only after a clear, and a created stage only
 * when it is saved under a new name.
 */
package com.meltaria.mano.pipe.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.R;
import com.meltaria.mano.pipe.config.CustomStageSelector;
import com.meltaria.mano.pipe.config.GameSaveData;
import com.meltaria.mano.pipe.config.StageData;
import com.meltaria.mano.pipe.config.StageSelector;
import com.meltaria.mano.pipe.item.GameScreen;
import com.meltaria.mano.pipe.stub.AdBanner;

/**
 * The game screen. It opens GameScreen in the mode its intent asks for and answers the messages
 * GameScreen sends under C.STATUS_KEY.
 */
public class PuzzlePipeActivity extends Activity {

	private GameScreen game;
	private Handler gameHandler;
	private View adView;

	private GameSaveData saveData = null;
	private StageData stageData = null;

	private StageSelector selector = null;
	private CustomStageSelector customSelector = null;

	// name of the saved stage being played; null for a built-in level or create mode
	private String customStageName = null;
	private boolean isCreateMode = false;
	// C.CREATE_TYPE_* of the item whose context menu GameScreen asked for
	private int createType;
	private EditText stageNameInput;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs before
		// setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// A missing save falls back to a fresh GameSaveData, so saveData is never null after this.
		saveData = GameSaveData.load(this);
		if (saveData == null) {
			saveData = new GameSaveData();
		}
		stageData = StageData.load(this);
		selector = new StageSelector(this, saveData);
		customSelector = new CustomStageSelector(this, stageData);

		// The handler is made before GameScreen, which takes it in its constructor. It is built
		// here on the main thread, so handleMessage runs there whichever thread sends the message.
		gameHandler = new GameHandler();
		game = new GameScreen(this, gameHandler);
		// Without this registration, openContextMenu(game) in GameHandler would not reach
		// onCreateContextMenu, and no create or remove menu would appear.
		registerForContextMenu(game);
		// Kept hidden until GameScreen sends STATUS_SHOW_AD.
		adView = new AdBanner(this);
		adView.setVisibility(View.GONE);
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// GameScreen is added first and the banner second, pinned to the bottom over it; the tests
		// find GameScreen as child 0 and the banner as child 1 of this layout.
		layout.addView(game);
		layout.addView(adView, adParam);
		setContentView(layout);

		// The create flag wins over a stage name; with neither, the level extra is used,
		// defaulting to the saved currentLevel.
		Intent intent = getIntent();
		if (intent.getBooleanExtra(C.EXTRA_PARAM_CREATE_GAME, false)) {
			makeGame();
		} else if (intent.hasExtra(C.EXTRA_PARAM_CUSTOM_STAGE)) {
			startCustomStage(intent.getStringExtra(C.EXTRA_PARAM_CUSTOM_STAGE));
		} else {
			startLevel(intent.getIntExtra(C.EXTRA_PARAM_CURRNET_STAGE, saveData.currentLevel));
		}
	}

	/**
	 * Sets currentLevel only in memory; it reaches storage only through the GameSaveData.save call
	 * in GameHandler after a clear.
	 */
	private void startLevel(int level) {
		isCreateMode = false;
		customStageName = null;
		saveData.currentLevel = level;
		game.startGame(level);
	}

	/**
	 * Keeping the name lets Restart and the custom clear dialog's OK reload the same stage;
	 * stageData.getStage supplies its board.
	 */
	private void startCustomStage(String name) {
		isCreateMode = false;
		customStageName = name;
		game.startGame(name, stageData.getStage(name));
	}

	/**
	 * Clearing customStageName sends Restart to the level branch, though Restart is hidden while
	 * isCreateMode is true.
	 */
	private void makeGame() {
		isCreateMode = true;
		customStageName = null;
		game.makeGame();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, C.MENU_GAME_RESTART, 0, R.string.menu_restart);
		menu.add(0, C.MENU_GAME_SELECT_STAGE, 0, R.string.select_stage);
		menu.add(0, C.MENU_CUSTOM_GAME, 0, R.string.play_custom_stage);
		menu.add(0, C.MENU_GAME_CREATE, 0, R.string.create_stage);
		menu.add(0, C.MENI_ALL_CLEAR, 0, R.string.menu_all_clear);
		menu.add(0, C.MENU_GAME_START, 0, R.string.menu_title);
		menu.add(0, C.MENU_GAME_EVALUATE, 0, R.string.menu_evaluate);
		menu.add(0, C.MENU_GAME_INFO, 0, R.string.about_game)
				.setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, C.MENU_GAME_END, 0, R.string.exit_game)
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Restart shows only outside create mode, and the board-clearing item shows only inside
		// it.
		menu.findItem(C.MENU_GAME_RESTART).setVisible(!isCreateMode);
		menu.findItem(C.MENI_ALL_CLEAR).setVisible(isCreateMode);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case C.MENU_GAME_RESTART:
			// A saved stage restarts by its name; anything else reloads currentLevel as the
			// starters last left it.
			if (customStageName != null) {
				startCustomStage(customStageName);
			} else {
				startLevel(saveData.currentLevel);
			}
			break;
		case C.MENU_GAME_SELECT_STAGE:
			showDialog(C.DIALOG_GAME_SELECT_STAGE);
			break;
		case C.MENU_CUSTOM_GAME:
			showDialog(C.DIALOG_GAME_CUSTOM_STAGE);
			break;
		case C.MENU_GAME_CREATE:
			makeGame();
			break;
		case C.MENI_ALL_CLEAR:
			game.clearAllData();
			break;
		case C.MENU_GAME_START:
			showDialog(C.DIALOG_GAME_START_SCREEN);
			break;
		case C.MENU_GAME_EVALUATE:
			// Opens the store listing for this app's own package name with ACTION_VIEW.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			break;
		case C.MENU_GAME_INFO:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case C.MENU_GAME_END:
			showDialog(C.DIALOG_GAME_EXIT);
			break;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// createType was set by GameHandler just before openContextMenu. CREATE_TYPE_NONE returns
		// before Remove is added, and a type matching no case gets only Remove. For example, PIPE
		// gets three items (no move, move, remove), while BLOCK and BORDER get two each.
		switch (createType) {
		case C.CREATE_TYPE_NONE:
			menu.add(0, C.CONTEXT_ADD_START, 0, R.string.context_add_start);
			menu.add(0, C.CONTEXT_ADD_END, 0, R.string.context_add_end);
			menu.add(0, C.CONTEXT_ADD_BLOCK, 0, R.string.context_add_block);
			return;
		case C.CREATE_TYPE_PIPE:
			menu.add(0, C.CONTEXT_NO_MOVE, 0, R.string.context_no_move);
			// falls through: a pipe can be freed and removed like a block
		case C.CREATE_TYPE_BLOCK:
			menu.add(0, C.CONTEXT_MOVE, 0, R.string.context_move);
			break;
		case C.CREATE_TYPE_BORDER:
			menu.add(0, C.CONTEXT_ADD_WARP, 0, R.string.context_add_warp);
			break;
		}
		// start, end, a placed pipe in play and all of the above
		menu.add(0, C.CONTEXT_REMOVE, 0, R.string.context_remove);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case C.CONTEXT_ADD_START:
			game.createStart();
			break;
		case C.CONTEXT_ADD_END:
			game.createEnd();
			break;
		case C.CONTEXT_ADD_BLOCK:
			game.createBlock();
			break;
		case C.CONTEXT_NO_MOVE:
			game.ckangeNoMovable();
			break;
		case C.CONTEXT_MOVE:
			game.changeMovable();
			break;
		case C.CONTEXT_ADD_WARP:
			game.createBorder();
			break;
		case C.CONTEXT_REMOVE:
			game.removeItem();
			break;
		}
		// Returning true marks every item as handled, including ids that match no case.
		return true;
	}

	/**
	 * Returning true consumes Back, so the activity finishes only through the confirmation
	 * dialog's Yes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation, as on the title screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(C.DIALOG_GAME_EXIT);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * showDialog calls this once per id and caches the result, so the views and listeners built
	 * here are reused on later showings. The shared builder starts non-cancelable, so result
	 * dialogs must be answered by a button; only the two stage lists turn cancel back on.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
		switch (id) {
		case C.DIALOG_GAME_EXIT:
			return confirm(builder, R.string.exit_confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		case C.DIALOG_GAME_START_SCREEN:
			return confirm(builder, R.string.back_to_title, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(PuzzlePipeActivity.this, TitleActivity.class));
					finish();
				}
			});
		case C.DIALOG_GAME_OVER:
		case C.DIALOG_CUSTOM_GAME_OVER:
			// The built-in and saved-stage game overs share one branch and differ only in message;
			// Retry keeps the layout through clearStatus.
			return builder.setMessage(id == C.DIALOG_GAME_OVER ? R.string.game_over : R.string.custom_over)
					.setPositiveButton(R.string.retry, clearStatus).create();
		case C.DIALOG_GAME_LEVEL_CLEAR:
			return builder.setMessage(R.string.level_clear)
					.setPositiveButton(R.string.next_stage, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// currentLevel here is the value nextLevel left when GameHandler
							// handled the clear.
							startLevel(saveData.currentLevel);
						}
					}).create();
		case C.DIALOG_GAME_ALL_CLEAR:
			// A null listener only dismisses: nothing is started and no progress changes, so the
			// cleared level stays on screen.
			return builder.setMessage(R.string.all_clear).setPositiveButton(R.string.ok, null).create();
		case C.DIALOG_CUSTOM_GAME_CLEAR:
			return builder.setMessage(R.string.custom_clear)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// customStageName is still set because only the starters change it, so
							// the same saved stage is replayed.
							startCustomStage(customStageName);
						}
					}).create();
		case C.DIALOG_GAME_RECREATE:
			return builder.setMessage(R.string.recreate).setPositiveButton(R.string.ok, clearStatus).create();
		case C.DIALOG_GAME_CREATE:
			// Created once with the cached dialog; onPrepareDialog empties it before each showing,
			// and saveCreatedStage reads it through this field.
			stageNameInput = new EditText(this);
			stageNameInput.setSingleLine(true);
			return builder.setMessage(R.string.create_success).setView(stageNameInput)
					.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Trimmed first, so a blank entry such as two spaces arrives as an
							// empty name and is refused.
							saveCreatedStage(stageNameInput.getText().toString().trim());
						}
					}).setNegativeButton(R.string.cancel, clearStatus).create();
		case C.DIALOG_GAME_SELECT_STAGE:
			return builder.setTitle(R.string.select_stage).setCancelable(true)
					.setSingleChoiceItems(selector.getAdaper(), saveData.currentLevel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							// The list closes before the new level starts.
							dialog.cancel();
							startLevel(item);
						}
					}).setNegativeButton(R.string.cancel, null).create();
		case C.DIALOG_GAME_CUSTOM_STAGE:
			return builder.setTitle(R.string.play_custom_stage).setCancelable(true)
					.setSingleChoiceItems(customSelector.getAdaper(), -1, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							dialog.cancel();
							startCustomStage(customSelector.getStageName(item));
						}
					}).setNegativeButton(R.string.cancel, null).create();
		}
		return null;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == C.DIALOG_GAME_CREATE) {
			// Runs on every showing, the first one included, so a name typed earlier is not
			// offered again.
			stageNameInput.setText("");
		}
	}

	// retry, and back to editing in create mode: the water goes, the layout stays
	private final DialogInterface.OnClickListener clearStatus = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			game.clearStatus();
		}
	};

	/**
	 * Saves the tested board under a new name and goes back to editing; an empty or taken name
	 * saves nothing.
	 */
	private void saveCreatedStage(String name) {
		// The empty check runs first, so isExistName is never asked about an empty name. A name
		// already stored, such as "taken", shows stage_name_exist and leaves the stored stage as
		// it was.
		if (name.length() == 0 || stageData.isExistName(name)) {
			Toast.makeText(this, name.length() == 0 ? R.string.stage_name_empty : R.string.stage_name_exist,
					Toast.LENGTH_SHORT).show();
		} else {
			// The stage is added in memory, written through StageData.save, and added to
			// customSelector, so the My Stages list shows it without reloading.
			stageData.addStage(name, game.getGame());
			StageData.save(this, stageData);
			customSelector.addStage(name);
			Toast.makeText(this, R.string.stage_saved, Toast.LENGTH_SHORT).show();
		}
		// Both branches return to editing, so running the water again brings the name dialog back
		// for another try.
		game.clearStatus();
	}

	/**
	 * Yes runs the given action; No has no listener and only dismisses.
	 */
	private static Dialog confirm(AlertDialog.Builder builder, int message, DialogInterface.OnClickListener yes) {
		return builder.setMessage(message).setPositiveButton(R.string.yes, yes)
				.setNegativeButton(R.string.no, null).create();
	}

	// reacts to what GameScreen reports under C.STATUS_KEY
	private class GameHandler extends Handler {
		/**
		 * Only the int under C.STATUS_KEY chooses the action; a value matching no case does
		 * nothing.
		 */
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (data.getInt(C.STATUS_KEY)) {
			case C.STATUS_GAME_CLEAR:
				// When C.isAllClear holds for the current level, neither nextLevel nor save runs,
				// so stored progress stays where it was.
				if (C.isAllClear(saveData.currentLevel)) {
					showDialog(C.DIALOG_GAME_ALL_CLEAR);
				} else {
					// The level is advanced, persisted and added to the selector before the dialog
					// shows, so storage and the stage list agree by the time Next is pressed.
					saveData.nextLevel();
					GameSaveData.save(PuzzlePipeActivity.this, saveData);
					selector.addLevel(saveData.currentLevel);
					showDialog(C.DIALOG_GAME_LEVEL_CLEAR);
				}
				break;
			case C.STATUS_GAME_OVER:
				showDialog(C.DIALOG_GAME_OVER);
				break;
			case C.STATUS_CUSTOM_GAME_CLEAR:
				showDialog(C.DIALOG_CUSTOM_GAME_CLEAR);
				break;
			case C.STATUS_CUSTOM_GAME_OVER:
				showDialog(C.DIALOG_CUSTOM_GAME_OVER);
				break;
			case C.STATUS_GAME_RECREATE:
				showDialog(C.DIALOG_GAME_RECREATE);
				break;
			case C.STATUS_GAME_CREATE_SUCCESS:
				showDialog(C.DIALOG_GAME_CREATE);
				break;
			case C.STATUS_OPEN_CONTEXT:
				// createType must be set before openContextMenu, which leads to
				// onCreateContextMenu reading it.
				createType = data.getInt(C.STATUS_CREATE_TYPE_KEY);
				openContextMenu(game);
				break;
			case C.STATUS_SHOW_MESSAGE:
				// The int is a string resource id, which Toast.makeText resolves.
				Toast.makeText(PuzzlePipeActivity.this, data.getInt(C.STATUS_MESSAGE_KEY), Toast.LENGTH_SHORT).show();
				break;
			case C.STATUS_SHOW_AD:
				adView.setVisibility(View.VISIBLE);
				break;
			case C.STATUS_HIDE_AD:
				adView.setVisibility(View.GONE);
				break;
			}
		}
	}
}
