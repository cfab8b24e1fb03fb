/*
 * Runs the title screen of the pipe puzzle. On creation it hides the title bar, goes fullscreen,
 * derives cell and pipe sizes from the display and loads saved progress and custom stages. It then
 * shows a StartScreen view that reports button presses through a TitleHandler. The handler either
 * starts PuzzlePipeActivity directly or opens a stage dialog, and a choice there launches the game
 * with an extra naming a level number or a custom stage name. Every launch path finishes this
 * activity after starting the game, and both the Back key and the exit menu item ask for
 * confirmation first.
 */
package com.meltaria.mano.pipe.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.R;
import com.meltaria.mano.pipe.config.CustomStageSelector;
import com.meltaria.mano.pipe.config.GameSaveData;
import com.meltaria.mano.pipe.config.ShareData;
import com.meltaria.mano.pipe.config.StageData;
import com.meltaria.mano.pipe.config.StageSelector;
import com.meltaria.mano.pipe.config.StartScreen;

public class TitleActivity extends Activity {
	
	/**
	 * The only child added to the layout; it gets titleHandler so its button presses reach this
	 * activity.
	 */
	private StartScreen main;
	private Handler titleHandler;
	
	/**
	 * Never null after loadSaveFile. Its currentLevel preselects the row in the stage dialog and
	 * records the row picked there.
	 */
	private GameSaveData saveData = null;
	/**
	 * Custom stages, read by the custom selector and the Share button and extended when a shared
	 * file is opened.
	 */
	private StageData stageData = null;
	
	private StageSelector selector = null;
	private CustomStageSelector customSelector = null;
	
	/**
	 * Row last tapped in the custom stage dialog, read by Start and Share. It starts at 0 to match
	 * that dialog's initially checked row.
	 */
	int selectedItemIndex = 0;

	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature has to run before any content view is set, so this comes first,
		// even before super.onCreate.
		initConfiguration();
		super.onCreate(savedInstanceState);
				
		// The layout sizes are stored before any view below is created.
		setScreenItemSize();
		
		// Has to run before the two selectors are built, because each is handed the loaded data.
		loadSaveFile();
		
		selector = new StageSelector(this,saveData);
		customSelector = new CustomStageSelector(this,stageData);
		// The handler is created before StartScreen, which receives it. It is created on the UI
		// thread, so its messages are handled there.
		titleHandler = new TitleHandler();
		main = new StartScreen(this,titleHandler);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(main);
		
		// a shared stage file opened from outside is imported and started directly
		Intent intent = getIntent();
		if(intent!=null&&Intent.ACTION_VIEW.equals(intent.getAction())){
			String filePath = intent.getData().getPath();
			// When this returns null nothing is imported and the title screen shows as usual.
			ShareData data = C.openShareData(this,filePath);
			if(data!=null){
				// The stage is added and saved first, and the game is then started with its title
				// as the custom stage name.
				stageData.addStage(data.title,data.data);
				StageData.save(this,stageData);
				startGameActivity(data.title);
			}
		}
		
		setContentView(layout);
	}
	
	private void initConfiguration(){
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	private void setScreenItemSize(){
		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example with a 480x800 display, C.X = 6 and Y_GAP = 20: gridWidth = (480-20)/6 = 76 and
		// gridHeight = (800-40-20-20)/10 = 72, so SIZE = 72, PIPE_SIZE = 24, PIPE_E_SIZE = 4 and
		// X_GAP = (480-432-20)/2 = 14.
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		C.SCREEM_WIDTH = w;
		C.SCREEN_HEIGHT = h + 0;
		C.Y_SELECTOR_OFFSET = C.Y_GAP;
		// the puzzle grid is 6 cells wide and 10 cells high
		int gridWidth = (w - C.Y_GAP * 0 - 20) / C.X;
		int gridHeight = (C.SCREEN_HEIGHT - C.Y_GAP * 2 - C.Y_SELECTOR_OFFSET - 20) / 10;
		// The smaller fit is used so that square cells fit both across and down.
		C.SIZE = Math.min(gridWidth, gridHeight);
		// A pipe's channel is the middle third of a cell, and edge bars are a fifth of that,
		// truncated by integer division.
		C.PIPE_SIZE = C.SIZE / 3;
		C.PIPE_E_SIZE = C.PIPE_SIZE / 5;
		// Centres the grid horizontally in the width left after the cells and the same 20-pixel
		// margin.
		C.X_GAP = (C.SCREEM_WIDTH - C.SIZE*C.X - 20)/2;
		// The offsets chain together: the background strip starts one gap and one cell below the
		// selector offset. Cells start one BACK_PIPE_SIZE further in on both axes, and Brick and
		// PipeBit place themselves from X/Y_PUZZLE_OFFSET.
		C.Y_BACKPIPE_OFFSET = C.Y_SELECTOR_OFFSET + C.Y_GAP + C.SIZE;
		C.X_PUZZLE_OFFSET = C.X_GAP + C.BACK_PIPE_SIZE;
		C.Y_PUZZLE_OFFSET = C.Y_BACKPIPE_OFFSET + C.BACK_PIPE_SIZE;
	}
	
	protected void onPause() {
		super.onPause();
	};
	
	protected void onStop() {
		super.onStop();
	};
	
	protected void onDestroy() {
		super.onDestroy();		
	};
	
	protected void onResume() {
		super.onResume();
	
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		menu.add(0, C.MENU_GAME_INFO, 0, getText(R.string.about_game))
				.setIcon(android.R.drawable.ic_menu_help);
		
		menu.add(0, C.MENU_GAME_END, 0, getText(R.string.exit_game))
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Exit goes through the confirmation dialog instead of finishing at once; true is returned
		// for every id, unknown ones included.
		switch (item.getItemId()) {

		case C.MENU_GAME_END:
			showDialog(C.DIALOG_GAME_EXIT);
			break;
		case C.MENU_GAME_INFO:
			startActivity(new Intent(this,AboutActivity.class));
			break;
		}
		return true;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Back is consumed and replaced by the exit confirmation; every other key falls through to
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			showDialog(C.DIALOG_GAME_EXIT);
			handled = true;
			break;

		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	// dialog ids: 0 exit confirm, 4 stage select, 7 custom stage select
	protected Dialog onCreateDialog(int id) {

		// showDialog calls this once per id and reuses the dialog afterwards; an unknown id yields
		// null.
		AlertDialog alertDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case C.DIALOG_GAME_EXIT:
			// Not cancelable, so only Yes, which finishes the activity, or No closes it.
			builder
					.setMessage(getString(R.string.exit_confirm))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									TitleActivity.this.finish();
								}
							})
					.setNegativeButton(getString(R.string.no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			alertDialog = builder.create();
			break;
		case C.DIALOG_GAME_SELECT_STAGE:
			// Tapping a row closes the dialog, stores that row as currentLevel and starts that
			// level at once; there is no Start button.
			builder
					.setSingleChoiceItems(selector.getAdaper(), saveData.currentLevel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {
									dialog.cancel();
									TitleActivity.this.saveData.currentLevel = item;
									TitleActivity.this.startGameActivity(TitleActivity.this.saveData.currentLevel);
								}
					}).setTitle(getString(R.string.select_stage)).setCancelable(true)
					.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {									
									dialog.cancel();
								}
					});
			alertDialog = builder.create();
			break;
		case C.DIALOG_GAME_CUSTOM_STAGE:
			builder
					.setSingleChoiceItems(customSelector.getAdaper(), 0, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {
									TitleActivity.this.selectedItemIndex = item;
								}
					}).setTitle(getString(R.string.select_stage)).setCancelable(true)
					.setPositiveButton(R.string.stat,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {	
							dialog.cancel();
							if(!customSelector.isEmpty()){
								String stageName = customSelector.getStageName(selectedItemIndex);
								TitleActivity.this.startGameActivity(stageName);
							}
						}
					}).setNeutralButton(R.string.share,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {	
							dialog.cancel();
							if(!customSelector.isEmpty()){
								String stageName = customSelector.getStageName(selectedItemIndex);
								// The stored grid for the chosen name is what gets shared.
								int[][] data = stageData.getStage(stageName);
								C.shareStage(TitleActivity.this,stageName,data);
							}
						}
					}).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
					});
			alertDialog = builder.create();
			break;
		default:
			alertDialog = null;
		}
		return alertDialog;
	
	}

	private void loadSaveFile(){
		saveData = GameSaveData.load(this);
		// A null load is replaced by a fresh GameSaveData, so later reads of currentLevel need no
		// null check.
		if(saveData==null){
			saveData = new GameSaveData();
		}
		stageData = StageData.load(this);
	}
	
	/**
	 * Starts the game with a custom stage name extra and closes the title screen.
	 */
	private void startGameActivity(String customStage){
		Intent intent = new Intent(this,PuzzlePipeActivity.class);
		intent.putExtra(C.EXTRA_PARAM_CUSTOM_STAGE,customStage);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Starts the game with no stage extra and closes the title screen.
	 */
	private void startGameActivity(){
		Intent intent = new Intent(this,PuzzlePipeActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Starts the game with a level index extra and closes the title screen.
	 */
	private void startGameActivity(int currentLevel){
		Intent intent = new Intent(this,PuzzlePipeActivity.class);
		intent.putExtra(C.EXTRA_PARAM_CURRNET_STAGE,currentLevel);
		startActivity(intent);
		finish();
	}

	// reacts to the button code sent by the start screen under key "S"
	private class TitleHandler extends Handler{
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			int button = msg.getData().getInt(C.STATUS_KEY);
			// Codes that match no case are ignored.
			switch(button){
				case C.STATUS_START_GAME:
					startGameActivity();
				break;
				case C.STATUS_GAME_SELECT_STAGE:
					showDialog(C.DIALOG_GAME_SELECT_STAGE);
				break;
				case C.STATUS_CUSTOM_GAME:
					showDialog(C.DIALOG_GAME_CUSTOM_STAGE);
				break;
				case C.STATUS_GAME_CREATE:
					// Create mode passes a boolean flag instead of a stage extra.
					Intent newIntent = new Intent(TitleActivity.this,PuzzlePipeActivity.class);
					newIntent.putExtra(C.EXTRA_PARAM_CREATE_GAME,true);
					TitleActivity.this.startActivity(newIntent);
					TitleActivity.this.finish();
				break;
			}
		}
	
	}
	
}
