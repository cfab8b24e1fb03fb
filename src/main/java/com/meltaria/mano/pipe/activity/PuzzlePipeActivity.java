package com.meltaria.mano.pipe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.config.GameSaveData;
import com.meltaria.mano.pipe.config.StageData;
import com.meltaria.mano.pipe.item.GameScreen;

/**
 * The game screen. It opens GameScreen in the mode its intent asks for.
 */
public class PuzzlePipeActivity extends Activity {

	private GameScreen game;
	private Handler gameHandler;

	private GameSaveData saveData = null;
	private StageData stageData = null;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		saveData = GameSaveData.load(this);
		if (saveData == null) {
			saveData = new GameSaveData();
		}
		stageData = StageData.load(this);

		gameHandler = new Handler();
		game = new GameScreen(this, gameHandler);
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(game);
		setContentView(layout);

		Intent intent = getIntent();
		if (intent.getBooleanExtra(C.EXTRA_PARAM_CREATE_GAME, false)) {
			game.makeGame();
		} else if (intent.hasExtra(C.EXTRA_PARAM_CUSTOM_STAGE)) {
			String name = intent.getStringExtra(C.EXTRA_PARAM_CUSTOM_STAGE);
			game.startGame(name, stageData.getStage(name));
		} else {
			saveData.currentLevel = intent.getIntExtra(C.EXTRA_PARAM_CURRNET_STAGE, saveData.currentLevel);
			game.startGame(saveData.currentLevel);
		}
	}
}
