/*
 * Runs a pipe-laying puzzle on a SurfaceView, built around a two-dimensional grid of Pipe cells
 * that every step reads and redraws. makeGame opens an empty board for editing, and startGame
 * loads a stage; either one must run first, because it creates the selector, button, background,
 * water, alarm and grid that drawing and input use. Touch and trackball input go through
 * processTouch. It places pipes from the selector, rotates and drags placed pipes, and sends
 * context-menu, ad and toast requests as Handler messages. The public create, change and remove
 * methods act later on the cell stored in selectPipeX/selectPipeY. The fast-forward button starts
 * a worker thread in which startPipe advances the water wave by wave, redrawing after each step.
 * The result goes back to the handler as a status message.
 */
package com.meltaria.mano.pipe.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltaria.mano.pipe.BlockPipe;
import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.Pipe;
import com.meltaria.mano.pipe.PipeFactory;
import com.meltaria.mano.pipe.R;
import com.meltaria.mano.pipe.StartEndPipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class GameScreen extends SurfaceView implements SurfaceHolder.Callback {

	// このオブジェクトを参照、操作するAndroidActivity
	private Context context = null;
	// サブからの通知を受けとるハンドラオブジェクト
	private Handler handler = null;
	// 画面描画のための拡張オブジェクト
	private SurfaceHolder holder = null;
	// 表示オブジェクト
	private Pipe[][] pipes = null;
	// PIPEセレクタオブジェクト
	private PipeSelector selector = null;
	// 背景オブジェクト
	private GameBackground background = null;
	// スタートパイプ
	private Pipe startPipe = null;
	// ゴールパイプ
	private Pipe endPipe = null;
	// 接続可能パイプのパイプ番号マップ
	private LinkedHashMap<String, String> linkMap = new LinkedHashMap<String, String>();
	// 水パイプオブジェクト
	private Water water = null;
	// ステージアラーム
	private StageAlarm alarm = null;
	// 早送りボタンオブジェクト
	private FastTimeButton button = null;
	// 直接プレイ判別フラグ
	private boolean isMakeGame = false;
	// 現在選択中ワープパイプのインデックス 
	private String currentSelectWarpIndex = "";
	// 選択ワープパイプのインデックス
	private String[] selectWarpIndex = new String[2];
	// 現在選択中のパイプ種別
	private int currentPipeType = C.NONE;

	// ユーザから実体化されるパイプクラス
	private Pipe sourcePipe = null;

	// タッチされた座標値Ｘ
	private float preX = 0;

	// タッチされた座標値Ｙ
	private float preY = 0;
	// アクション時点でタッチされたパイプの存在
	private int preSelectedXIndex;
	/**
	 * Both indexes are set on ACTION_DOWN to the cell first hit, and ACTION_UP compares against
	 * them so a long press only counts if it stays tied to that cell.
	 */
	private int preSelectedYIndex;
	// ドロップ時に更新された選択されたパイプの配列座標インデックスX（現状コンテキストメニュー）
	private int selectPipeX;
	// ドロップ時に更新された選択されたパイプの配列座標インデックスY（現状コンテキストメニュー）
	private int selectPipeY;
	// カスタムゲーム判別フラグ
	private boolean isCustomGame = false;
	// the run that the fast-forward button started
	private Thread waterThread;

	/**
	 * 指定のコンテキストのインスタンスを利用して、ゲームスクリーンを構築する。
	 * 
	 * @param context
	 */
	public GameScreen(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		holder = getHolder();
		// With this view registered as the callback, surfaceCreated redraws the board as soon as
		// the surface exists.
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		// フォーカスとっちゃう
		setFocusable(true);
		// トラックボール検知させちゃう
		setFocusableInTouchMode(true);
	}

	/**
	 * 直接プレイ用のメソッド。
	 */
	public void makeGame() {

		// In edit mode the start and end stay null until createStart and createEnd place them, and
		// the run result is reported with the create-success or recreate codes.
		isMakeGame = true;
		isCustomGame = false;

		preX = 0;
		preY = 0;

		sourcePipe = null;
		linkMap.clear();
		// A fresh two-slot array means no warp end is chosen yet; createBorder grows it to four
		// slots once the first pair is complete.
		selectWarpIndex = new String[2];

		selector = new PipeSelector(context, C.getPipeCount());
		background = new GameBackground();
		water = new Water();

		alarm = new DummyStageAlaram();
		button = new FastTimeButton();

		// 処理の中核をなす２次元配列のオブジェクトを構築する。
		pipes = new Pipe[C.X][C.Y];
		// 初期状態を適切に設定しておく。
		for (int x = 0; x < C.X; x++) {
			for (int y = 0; y < C.Y; y++) {
				// Every cell starts as a BlockPipe, the empty cell that ACTION_DOWN replaces with
				// the pipe chosen in the selector. The cleared change-direction flag is the one
				// the touch code checks before rotating a pipe and making it the dragged one.
				pipes[x][y] = new BlockPipe(context);
				pipes[x][y].setIndex(x, y);
				pipes[x][y].setChangeDirection(false);
			}
		}
		startPipe = null;
		endPipe = null;
		// 描画こーる
		doRefresh();

		// フォーカスをセットしちゃう
		this.requestFocus();
	}

	/**
	 * ゲーム用のメソッド。
	 * 
	 * @param stageNo
	 *            ステージ名
	 * @param stageData
	 *            ステージデータ
	 */
	public void startGame(String stageNo, int[][] stageData) {
		
		isMakeGame = false;
		// The int overload sets this back to false after delegating here, so only a direct call
		// with stage data counts as custom and picks the CUSTOM clear and game-over codes.
		isCustomGame = true;

		preX = 0;
		preY = 0;
		sourcePipe = null;
		linkMap.clear();

		selector = new PipeSelector(context, C.getPipeCount(stageData));
		background = new GameBackground();
		water = new Water();

		alarm = new StageAlarm(stageNo);
		button = new FastTimeButton();

		// 処理の中核をなす２次元配列のオブジェクトを構築する。
		pipes = new Pipe[C.X][C.Y];
		// 初期状態を適切に設定しておく。
		for (int x = 0; x < C.X; x++) {
			for (int y = 0; y < C.Y; y++) {
				pipes[x][y] = new BlockPipe(context);
				pipes[x][y].setIndex(x, y);
				pipes[x][y].setChangeDirection(false);
			}
		}
		// スタートパイプ
		startPipe = C.getStartPipe(context, stageData);
		// ゴールパイプ
		endPipe = C.getEndPipe(context, stageData);
		// Start and end overwrite the empty blocks at their own coordinates. The stage's fixed
		// pipes follow and replace whatever is already at their cells, so a later entry for the
		// same cell wins.
		pipes[startPipe.getX()][startPipe.getY()] = startPipe;
		pipes[endPipe.getX()][endPipe.getY()] = endPipe;

		int targetPipeCount = C.getLevelPipeCount(stageData);

		for (int i = 0; i < targetPipeCount; i++) {

			Pipe targetPipe = C.getLevelPipe(context, stageData, i);
			pipes[targetPipe.getX()][targetPipe.getY()] = targetPipe;
		}
		// 接続指定キー
		String[] linkableIndex = C.getLinkablePipeIndex(stageData);
		// Registers the stage's warp pairs in linkMap in both directions and hands them to the
		// background for drawing.
		setLinkable(linkableIndex);

		doRefresh();

		// フォーカスをセットしちゃう
		this.requestFocus();
	}
	
	/**
	 * ステージ用のオーバーロードメソッド。
	 * 
	 * @param level
	 */
	public void startGame(int level) {

		// Levels are zero-based for lookup but shown one-based, for example level 0 becomes "STAGE
		// 1".
		int[][] stageData = C.getStageData(level);
		String stageNo = "STAGE " + (level + 1);
		startGame(stageNo, stageData);
		// This runs after the delegate call, which sets the flag true, so built-in stages report
		// the plain clear and game-over codes.
		isCustomGame = false;
	}

	/**
	 * 画面がサイズ変更された時に実行される。
	 */
	public void surfaceChanged(SurfaceHolder arg0, int format, int width,
			int height) {
		// do nothing!
	}

	/**
	 * 画面が作りこまれる時に実行される。
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// 画面更新こーる
		doRefresh();
	}

	/**
	 * 画面が破棄される時に実行される。
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 画面書きなおし処理。
	 */
	private void doRefresh() {

		// 描画用の専用オブジェクトを取得
		Canvas canvas = holder.lockCanvas();

		// lockCanvas returns null while the surface is not ready, and then this frame is skipped.
		if (canvas != null) {

			try {

				// キャンバスをクリアして、背景を白に変更
				canvas.drawColor(Color.WHITE);
				// セレクタの描画こーる
				selector.doDraw(canvas);
				// はやおくりボタンの描画こーる
				button.doDraw(canvas);
				// Pipes are drawn after the selector and button. Background, water and alarm come
				// last, so they paint over the grid.
				for (int x = 0; x < pipes.length; x++) {
					for (int y = 0; y < pipes[x].length; y++) {
						pipes[x][y].draw(canvas);
					}
				}
				
				// 背景再描画こーる
				background.doDraw(canvas);
				// 水再描画こーる
				water.doDraw(canvas);
				// アラーム再描画こーる
				alarm.doDraw(canvas);
			} finally {
				if (canvas != null) {
					// キャンバスの内容を実画面に反映するこーる
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	/**
	 * イベントの可否を判断して、詳細処理にまわす。
	 * (非 Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		// A touch gives absolute screen coordinates, while a trackball event gives relative
		// movement that processTouch adds to the preX/preY cursor.
		return processTouch(event, false);
	}


	/**
	 * トラックボールイベントに反応する。
	 * (非 Javadoc)
	 * @see android.view.View#onTrackballEvent(android.view.MotionEvent)
	 */
	public boolean onTrackballEvent(MotionEvent event) {

		return processTouch(event, true);
	}
	
	/**
	 * タッチ&ドラッグの共通処理
	 * @param event
	 * @param isTrackBall
	 * @return
	 */
	private boolean processTouch(MotionEvent event, boolean isTrackBall){
		
		boolean rtn = true;
		// the board stays as it is while the water runs through it
		if (waterThread != null && waterThread.isAlive()) {
			return rtn;
		}
		
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_UP:
			// 移動中のパイプが存在する場合
			if (sourcePipe != null) {
				//DropTarget探して、あったら移動してその場所に配置
				int preX = sourcePipe.getX();
				int preY = sourcePipe.getY();
				
				dropSearch:
				for (int x = 0; x < pipes.length; x++) {
					for (int y = 0; y < pipes[x].length; y++) {
						// The drop swaps the dragged pipe with the object in the cell under the
						// finger, and both get their new indexes. Fixed (target) pipes are never
						// swapped. Releasing on the pipe's own cell swaps it with itself, so it
						// stays where it is.
						if( pipes[x][y].isTouched(event.getX(),event.getY()) && !pipes[x][y].isTargetPipe()){
							Pipe temp = pipes[x][y];
							pipes[x][y] = sourcePipe;
							sourcePipe.setIndex(x, y);
							pipes[preX][preY] = temp;
							temp.setIndex(preX, preY);
							
							doRefresh();
							break dropSearch;
						}
					}
				}
				// the drag ends here, dropped or not; a pipe released off the board stays put
				sourcePipe = null;
			}

			//長押し時の処理
			long press_time = event.getEventTime() - event.getDownTime();			
			
			// In edit mode the menu opens only when the cell recorded on touch down is still
			// selected. sendOpenContextMenu(event) then works out the menu type from the cell
			// under the release point and returns at once.
			if(isMakeGame && press_time > 500){

				for (int x = 0; x < pipes.length; x++) {

					for (int y = 0; y < pipes[x].length; y++) {

						if (pipes[x][y].isSelected() && x == preSelectedXIndex && y == preSelectedYIndex) {
							
							sendOpenContextMenu(event);

							return rtn;
						}
					}
				}

			}else if( press_time > 500){
				// X軸
				for (int x = 0; x < pipes.length; x++) {
					// Y軸
					for (int y = 0; y < pipes[x].length; y++) {
						// In play mode the menu opens only for the placed, movable pipe at the
						// cell recorded on touch down. Empty blocks and fixed pipes are ignored.
						if (x == preSelectedXIndex && y == preSelectedYIndex) {
														
							if(!pipes[x][y].isTargetPipe() && !(pipes[x][y] instanceof BlockPipe)){
								selectPipeX = x;
								selectPipeY = y;
								
								currentPipeType = C.CREATE_TYPE_NORMAL_GAMLE;
								// メニューを操作する
								sendOpenContextMenu(currentPipeType);
							}
						}
					}
				}
			}
			
			break;

		// タッチ&ドラッグ時
		case MotionEvent.ACTION_MOVE:
			// トラックボールの場合
			if(isTrackBall){

				// トラックボールの移動量を拡大して加算
				preX += (event.getX() * C.SIZE);
				preY += (event.getY() * C.SIZE);

				if (button.isTouch(preX, preY)) {
					button.setSelected(true);
					// 選択をクリアしちゃう
					selector.touchClear();
				} else {
					button.setSelected(false);
				}

				// セレクタ側をとりあえずおこす
				selector.touch(preX, preY);

				// Every cell is deselected first. brk makes sure only the first cell hit in scan
				// order can become selected, even where hit areas overlap.
				boolean brk = false;
				for (int x = 0; x < pipes.length; x++) {
					for (int y = 0; y < pipes[x].length; y++) {
						// 最初に全てを×にしちゃいます！
						pipes[x][y].setSelected(false);
						// ただし、選択されたやつだけ戻す
						if (!brk && pipes[x][y].isTouched(preX, preY)) {

							// A fixed pipe under the cursor still ends the search but is left
							// unselected.
							if (!pipes[x][y].isTargetPipe()) {
								pipes[x][y].setSelected(true);
							}
							brk = true;
						}
					}
				}
				doRefresh();
			}
			break;
			
		// 以下タッチ限定
		// 接触時に影アイテム設置処理
		case MotionEvent.ACTION_DOWN:

			// A trackball press moves the accumulated cursor, while a finger sets the position
			// outright.
			if(isTrackBall){
				// トラックボールの移動量を拡大して加算
				preX += (event.getX() * C.SIZE);
				preY += (event.getY() * C.SIZE);
			}else{
				preX = event.getX();
				preY = event.getY();
			}

			// 作成中の時だけ
			if (isMakeGame) {
				// This uses the raw event point. A hit on a border zone of the background returns
				// that zone's index string, which createBorder and removeItem use later. The menu
				// request goes out, and the break leaves the board untouched for this event.
				String tempIndex = background.isTouched(event.getX(), event
						.getY());

				if (tempIndex != null) {
					currentSelectWarpIndex = tempIndex;
					currentPipeType = C.CREATE_TYPE_BORDER;
					// コンテキストメニュー展開
					Message msg = handler.obtainMessage();
					msg.getData().putInt(C.STATUS_KEY, C.STATUS_OPEN_CONTEXT);
					msg.getData().putInt(C.STATUS_CREATE_TYPE_KEY, currentPipeType);
					handler.sendMessage(msg);
					break;
				}
			}

			// Remembers that the button already asked for the ad, so the selector check below does
			// not send hide right after show.
			boolean showAdv = false;
			
			// 早送りボタンが誰かにタッチされた
			if (button.isTouch(preX, preY)) {
				
				sendShowAD();
				
				showAdv = true;
				button.setSelected(true);
				// セレクタの選択状態をクリアしちゃう
				selector.touchClear();
				// パイプの選択状態をクリアする
				for (int x = 0; x < pipes.length; x++) {
					for (int y = 0; y < pipes[x].length; y++) {
						pipes[x][y].setSelected(false);
					}
				}

				// 直接プレイの場合
				if (isMakeGame) {
					// A missing start, a missing end or a half-placed warp is reported by toast,
					// and no run is started.
					if(isAllValidMaking()){
						// スレッドを実行する
						Thread t = new Thread() {
							public void run() {
								if(startPipe()){
									if(isGameClear()){
										sendGameCreateSuccessMessage();
									}else{
										sendRecreateMessage();
									}
								}else{
									sendRecreateMessage();
								}
							}
						};
						// スレッド開始
						waterThread = t;
						t.start();
					}
				}else {					
					// スレッドを実行する
					Thread t = new Thread() {
						// In play mode a full run that passes isGameClear wins, and every other
						// outcome is a game over.
						public void run() {
							// パイプ実行して終わったら
							if(startPipe()){

								if(isGameClear()){
									sendGameClearMessage();
								}else{
									sendGameOverMessage();
								}
							}else{
								sendGameOverMessage();
							}
						}
					};
					// スレッド開始
					waterThread = t;
					t.start();
				}
			}else{
				button.setSelected(false);
				sendHideAD();
			}

			
			// A hit on the selector shows the ad. Otherwise the ad is hidden, unless the button
			// already asked to show it during this event.
			if (selector.touch(preX, preY)) {
				
				sendShowAD();
			}else if(!showAdv){
				sendHideAD();
			}

			boolean brk = false;

			for (int x = 0; x < pipes.length; x++) {
				for (int y = 0; y < pipes[x].length; y++) {
					// 最初に全てを×にしちゃいます！
					pipes[x][y].setSelected(false);
					// ただし、選択されたやつだけ戻す
					if (!brk && pipes[x][y].isTouched(preX, preY)) {

						if (!pipes[x][y].isTargetPipe()) {
							// On an empty cell, a selector type of 0 means nothing is chosen and
							// the cell stays empty. Any other type is built by PipeFactory and
							// placed at this cell.
							if (pipes[x][y] instanceof BlockPipe) {
								int selectedIndex = selector
										.getSelectedPipeType();
								if (selectedIndex != 0) {
									Pipe tempSource = PipeFactory.getPipe(
											context, selectedIndex);
									tempSource.setIndex(x, y);
									pipes[x][y] = tempSource;
								}
							} else {
								// ユーザから実体化されたクラスオブジェクトへの参照
								if (pipes[x][y].isChangeDirection() ){
									pipes[x][y].setSelected(true);
									pipes[x][y].changeNextDirection();
									sourcePipe = pipes[x][y];
								} 
							}
						}

						// In edit mode every touched cell, even a fixed or empty one, is marked
						// selected and the selector touch is cleared. This selection is what the
						// long-press test on ACTION_UP looks for.
						if (isMakeGame) {
							pipes[x][y].setSelected(true);
							selector.clearTouch();
						}

						preSelectedXIndex = x;
						preSelectedYIndex = y;

						brk = true;
					}
				}
			}

			// 画面全体を書きなおす。
			doRefresh();
			break;
		}
		return rtn;
	}
	
	/**
	 * コンテキストメニュー展開メッセージの送付こーる
	 * @param event
	 */
	private void sendOpenContextMenu(MotionEvent event){
		
		//セレクターは初期化
		selector.clearTouch();
		// 画面全体を書きなおす。
		doRefresh();
		
		// Uses the release point. The last cell hit in scan order sets selectPipeX/Y and the menu
		// type. If no cell is hit, the previous currentPipeType is sent again.
		float x = event.getX();
		float y = event.getY();
		// X軸
		for (int i = 0; i < pipes.length; i++) {
			// Y軸
			for (int j = 0; j < pipes[i].length; j++) {
				if (pipes[i][j].isTouched(x, y)) {
					selectPipeX = i;
					selectPipeY = j;

					Pipe targetPipe = pipes[i][j];

					// An empty block gives BLOCK if fixed and NONE if not. An object of exactly
					// the StartEndPipe class (class names are compared, so subclasses do not
					// match) gives START or END. Anything else gives PIPE.
					if (targetPipe instanceof BlockPipe) {
						if (targetPipe.isTargetPipe()) {
							currentPipeType = C.CREATE_TYPE_BLOCK;
						} else {
							currentPipeType = C.CREATE_TYPE_NONE;
						}
					} else if (targetPipe.getClass().getName()
							.equals(
									StartEndPipe.class.getName())) {
						StartEndPipe targetPipe2 = (StartEndPipe) targetPipe;

						if (targetPipe2.isStartPipe()) {
							currentPipeType = C.CREATE_TYPE_START;
						} else {
							currentPipeType = C.CREATE_TYPE_END;
						}
					} else {
						currentPipeType = C.CREATE_TYPE_PIPE;
					}
				}
			}
		}
		sendOpenContextMenu(currentPipeType);
	}
	
	/**
	 * AD非表示メッセージの送付こーる
	 */
	private void sendHideAD(){
		
		Message msg = handler.obtainMessage();
		msg.getData().putInt(C.STATUS_KEY, C.STATUS_HIDE_AD);
		handler.sendMessage(msg);
	}
	
	/**
	 * AD表示メッセージの送付こーる
	 */
	private void sendShowAD(){
		
		Message msg = handler.obtainMessage();
		msg.getData().putInt(C.STATUS_KEY, C.STATUS_SHOW_AD);
		handler.sendMessage(msg);
	}
	
	/**
	 * コンテキストメニュー展開メッセージの送付こーる
	 * @param currentPipeType
	 */
	private void sendOpenContextMenu(int currentPipeType){

		// Each message carries its values in the Message's data Bundle. sendMessage queues it to
		// the handler's own thread, which is how the water thread can report results.
		Message msg = handler.obtainMessage();
		msg.getData().putInt(C.STATUS_KEY, C.STATUS_OPEN_CONTEXT);
		msg.getData().putInt(C.STATUS_CREATE_TYPE_KEY, currentPipeType);
		handler.sendMessage(msg);
	}
	
	/**
	 * ゲームクリア（直接プレイ）メッセージの送付こーる
	 */
	private void sendGameCreateSuccessMessage(){

		Message msg = handler.obtainMessage();
		msg.getData().putInt(C.STATUS_KEY, C.STATUS_GAME_CREATE_SUCCESS);
		handler.sendMessage(msg);
	}
	
	/**
	 * 再開メッセージの送付こーる
	 */
	private void sendRecreateMessage(){
		
		Message msg = handler.obtainMessage();
		msg.getData().putInt(C.STATUS_KEY, C.STATUS_GAME_RECREATE);
		handler.sendMessage(msg);
		
	}
	
	/**
	 * ゲームクリアメッセージの送付こーる
	 */
	private void sendGameClearMessage(){
		Message msg = handler.obtainMessage();
		// The same win event maps to a separate code for custom stages, so the handler can tell
		// the two cases apart.
		if(isCustomGame){
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_CUSTOM_GAME_CLEAR);
		}else{
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_GAME_CLEAR);
		}
		handler.sendMessage(msg);
	}
	
	/**
	 * ゲームオーバーメッセージの送付こーる
	 */
	private void sendGameOverMessage(){
		
		Message msg = handler.obtainMessage();
		
		if(isCustomGame){
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_CUSTOM_GAME_OVER);
		}else{
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_GAME_OVER);
		}
		
		handler.sendMessage(msg);
	}

	/**
	 * 水が流れるエフェクト
	 * 
	 * @param pipe
	 */
	private void gameOverWaterEffect(Pipe pipe) {
		// The water effect starts at the pipe where flow stopped, or at null when the start pipe
		// refused the water. It advances with one redraw per step until Water reports its end.
		water.setPipe(pipe);
		while (!water.isEnd()) {
			water.next();
			doRefresh();
		}
	}
	
	/**
	 * ゲームがクリアしているかを判断
	 * @return
	 */
	private boolean isGameClear(){

		// Every cell that is not an empty block must report isEnd, so a single placed pipe the
		// water never filled fails the check. In play mode the selector must also have no pipes
		// left, which means every supplied pipe was used.
		boolean rtn = false;
		
		for(int x = 0; x < C.X; x++){
			for(int y = 0; y < C.Y; y++){
				// 最終パイプがゴールではない場合（途中で終わってる）
				if(!pipes[x][y].isEnd() && !(pipes[x][y] instanceof BlockPipe)){
					return rtn;
				}
			}
		}

		// 自分で作った場合は、全てチェックするためここでtrue
		if(isMakeGame){
			return true;
		}else{
			return !selector.isRemainingPipe(); 
		}
	}

	/**
	 * 指定の方向にひとつだけパイプを流すこーるです。
	 * 
	 * @param targetPipe
	 *            水を流すパイプ
	 * @param direction
	 *            水を流す方向
	 */
	private void refreshPipe(Pipe targetPipe, int direction) {

		// The frame is drawn before each step, so the animation shows the pipe's state as it was
		// just before it advanced.
		while (!targetPipe.isEnd(direction)) {

			// 描画させちゃいます！
			doRefresh();
			// 次に進めます。
			targetPipe.next(direction);
		}
	}

	/**
	 * 指定の方向にパイプを流すこーるです。
	 * 
	 * @param pipeList
	 *            水を流すパイプ群
	 * @param waterDirectionList
	 *            各パイプに対して水を流す方向
	 */
	private void refreshPipe(ArrayList<Pipe> pipeList,
			ArrayList<Integer> waterDirectionList) {

		// Each pass advances every pipe in the wave by one step, then draws once, so parallel
		// branches fill in lockstep. The loop ends after the first pass in which all of them
		// report an end; for example, branches needing 3 and 5 steps take 5 passes.
		boolean isEndCallFlg = false;

		while (!isEndCallFlg) {

			boolean flg = false;

			for (int listCount = 0; listCount < pipeList.size(); listCount++) {

				Pipe pipe = pipeList.get(listCount);

				// 次のパイプにすすみ、まだ終了状態に達していないパイプが存在する場合
				// 結果フラグをtrueに
				pipe.next(waterDirectionList.get(listCount));

				if (!pipe.isEnd(waterDirectionList.get(listCount))) {
					flg = true;
				}
			}

			// 描画する
			doRefresh();
			// フラグ判別
			if (!flg) {
				isEndCallFlg = true;
			}
		}
	}

	/**
	 * ゲーム可否決定メソッド 次に水を流すパイプと方向をリストに追加する
	 * 
	 * @param targetPipe
	 *            引数のインデックのパイプ
	 * @param direction
	 *            水が流れる方向
	 * @return 判別後のゲーム可否 true:ゲーム進行 false:ゲーム停止
	 */
	private boolean getNextPipe(Pipe targetPipe, int direction,
			ArrayList<Pipe> nextPipe,
			ArrayList<Integer> nextWaterDirectionList 
			) {

		// Reaching the end pipe counts as success and queues nothing, which lets that branch
		// finish.
		if(targetPipe == endPipe){
			return true;
		}else{
			
			boolean rtn = true;

			// 水が流れる方向に対し方向軸についているかのチェック
			boolean[] nextWaterRoad = targetPipe.getNextWaterDirection(direction);
	
			int x = targetPipe.getX();
			int y = targetPipe.getY();
	
			// 最初に上（下側から水が入る）
			if (nextWaterRoad[0]) {

				// 次に進めることか、不可の判断
				if (y - 1 < 0) {
					// 先にゲームオーバーを宣言せず
					rtn = false;
				} else {
					// 次のパイプオブジェクトにおいても正しいつなぎ方がされているかチェックします。
					if (pipes[x][y - 1].doStart(2)) {
	
						// それでも、まだ送水パイプに進めるならば、リストにインスタンスとして混ぜ込み。
						if (!pipes[x][y - 1].isEnd(2)) {
							nextWaterDirectionList.add(2);
							nextPipe.add(pipes[x][y - 1]);
						}
					} else {
						// 先にゲームオーバーを宣言せず
						return false;
					}
				}
			}
			// 次に右（左側から水が入る）
			if (nextWaterRoad[1]) {
	
				// 次に進めることか、不可の判断
				if (x + 1 == C.X) {
					// 先にゲームオーバーを宣言せず
					rtn = false;
				} else {
					// 次のパイプオブジェクトにおいても正しいつなぎ方がされているかチェックします。
					if (pipes[x + 1][y].doStart(3)) {
	
						// それでも、まだ送水パイプに進めるならば、リストにインスタンスとして混ぜ込み。
						if (!pipes[x + 1][y].isEnd(3)) {
							nextWaterDirectionList.add(3);
							nextPipe.add(pipes[x + 1][y]);
						}
					} else {
						// 先にゲームオーバーを宣言せず
						return false;
					}
				}
	
			}
			// 次に下（上側から水が入る）
			if (nextWaterRoad[2]) {
	
				// 次に進めることか、不可の判断
				if (y + 1 == C.Y) {
					// 先にゲームオーバーを宣言せず
					rtn = false;
				} else {
					// 次のパイプオブジェクトにおいても正しいつなぎ方がされているかチェックします。
					if (pipes[x][y + 1].doStart(0)) {
	
						// それでも、まだ送水パイプに進めるならば、リストにインスタンスとして混ぜ込み。
						if (!pipes[x][y + 1].isEnd(0)) {
							nextWaterDirectionList.add(0);
							nextPipe.add(pipes[x][y + 1]);
						}
					} else {
						// 先にゲームオーバーを宣言せず
						return false;
					}
				}
			}
			// 次に左（右側から水が入る）
			if (nextWaterRoad[3]) {
	
				// 次に進めることか、不可の判断
				if (x - 1 < 0) {
					// 先にゲームオーバーを宣言せず
					rtn = false;
				} else {
					// 次のパイプオブジェクトにおいても正しいつなぎ方がされているかチェックします。
					if (pipes[x - 1][y].doStart(1)) {
	
						// それでも、まだ送水パイプに進めるならば、リストにインスタンスとして混ぜ込み。
						if (!pipes[x - 1][y]
								.isEnd(1)) {
							nextWaterDirectionList.add(1);
							nextPipe.add(pipes[x - 1][y]);
						}
					} else {
						// 先にゲームオーバーを宣言せず
						return false;
					}
				}
			}
	
			return rtn;
		}
	}

	/**
	 * スタート時の開始方向
	 * 
	 * @return
	 */
	private int getStartWaterDirection() {

		// Maps the start pipe's direction to the side the water enters it from: 0 gives 2, 1 gives
		// 3, 3 gives 1, and any other value, 2 included, gives 0.
		int rtn = 0;

		switch (startPipe.getDirection()) {

		case 0:

			rtn = 2;
			break;

		case 1:

			rtn = 3;
			break;

		case 3:

			rtn = 1;
			break;

		}
		return rtn;
	}

	/**
	 * ワープの設定が存在するか
	 * 
	 * @return
	 */
	private boolean isExistLinkable() {

		// linkMap stores two keys per pair, so its size is 0, 2 or 4.
		return linkMap.size() > 0;
	}

	/**
	 * ワープパイプの配置処理。
	 * 
	 * @param linkableIndex
	 *            pipeのインデックスを「_」区切りで
	 */
	private void setLinkable(String[] linkableIndex) {

		// Entries 0 and 1 form one pair, and entries 2 and 3 form a second pair when there are
		// four. Each key is an "x_y" cell index mapped to its partner.
		if (linkableIndex.length > 0) {

			// 双方向に引けるように登録
			linkMap.put(linkableIndex[0], linkableIndex[1]);
			linkMap.put(linkableIndex[1], linkableIndex[0]);

			if (linkableIndex.length == 4) {

				linkMap.put(linkableIndex[2], linkableIndex[3]);
				linkMap.put(linkableIndex[3], linkableIndex[2]);
			}
			// 背景クラスへの設定こーる
			background.setLinkable(linkableIndex);
		}
	}

	/**
	 * インデックスに基づく、接続パイプの取得。
	 * 
	 * @param pipeX
	 *            x方向インデックス
	 * @param pipeY
	 *            y方向インデックス
	 */
	private Pipe getLinkablePipe(int pipeX, int pipeY) {

		// A cell is looked up by its "x_y" key; for example, cell (0,3) is "0_3". The partner's
		// key is split and parsed back into grid indexes.
		String index = pipeX + "_" + pipeY;

		if (linkMap.containsKey(index)) {

			String next = linkMap.get(index);
			String[] nextIndexes = next.split("_");
			pipeX = Integer.parseInt(nextIndexes[0]);
			pipeY = Integer.parseInt(nextIndexes[1]);

			Pipe targetPipe = pipes[pipeX][pipeY];

			// ステージ端にあるものである
			if (targetPipe != null
					&& ((pipeX == 0 && targetPipe.doStart(3))
							|| (pipeX == 5 && targetPipe
									.doStart(1))
							|| (pipeY == 0 && targetPipe
									.doStart(0))
							|| (pipeY == 8 && targetPipe
									.doStart(2)))
					) {

				return targetPipe;
			}
		}
		// 何も存在していない場合
		return null;
	}

	/**
	 * インデックスに基づく、接続パイプに対応の水の方向の設定。
	 * 
	 * @param pipeX
	 *            x方向インデックス
	 * @param pipeY
	 *            y方向インデックス
	 */
	private void setLinkableWaterDirection(int pipeX, int pipeY,
			ArrayList<Integer> nextWaterDirectionList) {

		String index = pipeX + "_" + pipeY;

		if (linkMap.containsKey(index)) {

			String next = linkMap.get(index);
			String[] nextIndexes = next.split("_");
			pipeX = Integer.parseInt(nextIndexes[0]);
			pipeY = Integer.parseInt(nextIndexes[1]);

			Pipe tempTargetPipe = pipes[pipeX][pipeY];

			if (tempTargetPipe != null) {

				// The same edge tests choose the entry code added for the partner, keeping the
				// direction list matched to the pipe that getLinkablePipe adds.
				if (pipeX == 0 && tempTargetPipe.doStart(3)) {
					nextWaterDirectionList.add(3);
				}
				if (pipeX == 5
						&& tempTargetPipe.doStart(1)) {
					nextWaterDirectionList.add(1);
				}
				if (pipeY == 0
						&& tempTargetPipe.doStart(0)) {
					nextWaterDirectionList.add(0);
				}
				if (pipeY == 8
						&& tempTargetPipe.doStart(2)) {
					nextWaterDirectionList.add(2);
				}
			}
		}
	}

	/**
	 * 指定のパイプからワープ先へ水を流せるかを判断する
	 * 
	 * @param targetPipe
	 * @return
	 */
	private boolean getLinkablePipe(Pipe targetPipe, int direction,
			ArrayList<Pipe> nextPipe,
			ArrayList<Integer> nextWaterDirectionList) {
		
		// With no warps the result is false. A pipe already reached through a warp returns true
		// and queues nothing, which stops water from bouncing back through the same pair.
		// Otherwise the pipe must be a warp end with a valid partner and an exit pointing off the
		// grid at its own edge. The edges are tested left, top, bottom, then right, and only the
		// first match is used.
		boolean rtn = true;
		
		if(isExistLinkable()){
			
			if(!targetPipe.isLinkProcessed()){
				
				int pipeX = targetPipe.getX();
				int pipeY = targetPipe.getY();			
	
				boolean[] nextWaterDirectionRoot = targetPipe.getNextWaterDirection(direction);
				Pipe linkPipe = getLinkablePipe(pipeX, pipeY);
	
				if (linkPipe != null) {
					if ((pipeX == 0 && nextWaterDirectionRoot[3])) {
						nextPipe.add(linkPipe);
						setLinkableWaterDirection(pipeX, pipeY, nextWaterDirectionList);
						// 処理済みフラグ設定
						linkPipe.setLinkProcessed(true);
					}else if((pipeY == 0 && nextWaterDirectionRoot[0])){
						nextPipe.add(linkPipe);
						setLinkableWaterDirection(pipeX, pipeY, nextWaterDirectionList);
						// 処理済みフラグ設定
						linkPipe.setLinkProcessed(true);
					}else if((pipeY == 8 && nextWaterDirectionRoot[2])){
						nextPipe.add(linkPipe);
						setLinkableWaterDirection(pipeX, pipeY, nextWaterDirectionList);
						// 処理済みフラグ設定
						linkPipe.setLinkProcessed(true);
					}else if((pipeX == 5 && nextWaterDirectionRoot[1])){
						nextPipe.add(linkPipe);
						setLinkableWaterDirection(pipeX, pipeY, nextWaterDirectionList);
						// 処理済みフラグ設定
						linkPipe.setLinkProcessed(true);
					}else{
						return false;
					}
				}else{
					return false;
				}
			}else{
				return true;
			}
		}else{
			return false;
		}
		return rtn;
	}

	/**
	 * 実行処理本体。
	 */
	private boolean startPipe() {

		// 途中にワープパイプが関連しているので 2つになりました
		ArrayList<Pipe> beforeWaterPipeList = new ArrayList<Pipe>();
		ArrayList<Pipe> nextWaterPipeList = new ArrayList<Pipe>();
		ArrayList<Integer> beforeWaterDirectionList = new ArrayList<Integer>();
		ArrayList<Integer> nextWaterDirectionList = new ArrayList<Integer>();

		boolean rtn = true;
		// スタートパイプの処理開始から始めちゃいましょう
		int directionStartFlag = getStartWaterDirection();

		// スタートの処理、開始に弊害がなければ
		if (startPipe.doStart(directionStartFlag)) {

			// スタートパイプのスクロールが終わるまで！
			refreshPipe(startPipe, directionStartFlag);
			// 次にすすめるパイプを取得し、リストに追加
			boolean nextPipeFlg = getNextPipe(startPipe,
					directionStartFlag, beforeWaterPipeList,
					beforeWaterDirectionList);
			// Both the normal neighbours and a warp are tried, and both can add to the same wave.
			// The run goes on if either one succeeds.
			boolean nextLinkPipeFlg = getLinkablePipe(startPipe, directionStartFlag,
					beforeWaterPipeList, beforeWaterDirectionList);

			// 前のパイプの最後尾から次に進めるならば
			if (nextPipeFlg || nextLinkPipeFlg) {
				
				// 次に進めるパイプがあり続けるかぎり
				while (beforeWaterPipeList.size() > 0) {

					refreshPipe(beforeWaterPipeList,
							beforeWaterDirectionList);

					// 複数なので
					for (int a = 0; a < beforeWaterPipeList.size(); a++) {
						Pipe tempPipe = beforeWaterPipeList.get(a);

						nextPipeFlg = getNextPipe(tempPipe,
								beforeWaterDirectionList.get(a),
								nextWaterPipeList, nextWaterDirectionList);
						nextLinkPipeFlg = getLinkablePipe(tempPipe,
								beforeWaterDirectionList.get(a),
								nextWaterPipeList, nextWaterDirectionList);

						// 終着点に達していない、次につなげるパイプが存在しいないならば
						if (!nextPipeFlg && !nextLinkPipeFlg) {

							// ゲームオーバー！
							gameOverWaterEffect(beforeWaterPipeList.get(a));
							return false;
						}
					}
					// リストクリア
					beforeWaterPipeList.clear();
					beforeWaterPipeList.addAll(nextWaterPipeList);
					nextWaterPipeList.clear();
					// リストクリア
					beforeWaterDirectionList.clear();
					beforeWaterDirectionList
							.addAll(nextWaterDirectionList);
					nextWaterDirectionList.clear();
				}
			} else {
				// ゲームオーバー！
				gameOverWaterEffect(startPipe);
				rtn = false;
			}
		} else {
			// ゲームオーバー！
			gameOverWaterEffect(null);
			rtn = false;
		}

		return rtn;// 最後ゴールまでつながってたら〇
	}
	
	/**
	 * ゲーム画面の初期化
	 */
	public void clearAllData(){
		
		makeGame();
	}

	/**
	 * ゲーム有効判断（直接プレイ用）
	 */
	private boolean isAllValidMaking(){

		boolean rtn = false;

		if(startPipe == null){
			sendToastAlertMessage(R.string.create_pipe_start_no_error);
		}else{
			
			// 存在する場合是正
			startPipe.setTargetPipe(true);
			
			if(endPipe == null){
				sendToastAlertMessage(R.string.create_pipe_end_no_error);
			}else{
				// 存在する場合是正
				endPipe.setTargetPipe(true);
				
				// linkMap holds only complete pairs, two keys each, so a half-placed warp is an end
				// in selectWarpIndex that linkMap lacks.
				int warpEnds = 0;
				for (String warpEnd : selectWarpIndex) {
					if (warpEnd != null) warpEnds++;
				}
				// For example, one complete pair plus a third chosen end gives slots {a,b,c,null}:
				// 3 ends against 2 keys, so the toast is shown.
				if(warpEnds != linkMap.size()){
					sendToastAlertMessage(R.string.create_pipe_warp_no_error);
				}else{
					rtn = true;
				}
			}
		}
		return rtn;
	}
	/**
	 * ゲームデータの取得
	 */
	public int[][] getGame(){
		
		
		// The rows are, in order: start (x, y, direction), end, counts of movable pipes for six
		// types, warp end coordinates, the number of fixed pipes, and then one (x, y, direction,
		// type) row per fixed pipe. startPipe and endPipe must both be set.
		ArrayList<int[]> dataArray = new ArrayList<int[]>();
		// StartPipe設定
		dataArray.add(new int[]{startPipe.getX(), startPipe.getY(), startPipe.getDirection()});
		// EndPipe設定
		dataArray.add(new int[]{endPipe.getX(), endPipe.getY(), endPipe.getDirection()});
		// セレクタの残存数の集計用配列
		int[] temp = new int[6];
		// targetPipe書き込み用リスト
		ArrayList<int[]> targetPipeList = new ArrayList<int[]>();
		
		// フィールド上のパイプカウント
		for(int x = 0;x < pipes.length;x++){
			for(int y = 0; y < pipes[x].length;y++){
				
				if(pipes[x][y].isTargetPipe()){
					if(!(pipes[x][y] instanceof StartEndPipe)){
						targetPipeList.add(new int[]{pipes[x][y].getX(),
								pipes[x][y].getY(), 
								pipes[x][y].getDirection(),								
								pipes[x][y].geType()});
					}
				}else{
					
					// Each movable cell is counted by type in the order K, I, CROSS, END, T, DK.
					// Types outside these six, such as an empty block, are not counted.
					switch(pipes[x][y].geType()){
						
					case C.K_P:
						temp[0]++;
						break;
					case C.I_P:
						temp[1]++;
						break;
					case C.CROSS_P:
						temp[2]++;
						break;
					case C.END_P:
						temp[3]++;
						break;
					case C.T_P:
						temp[4]++;
						break;
					case C.DK_P:
						temp[5]++;
						break;
					}
				}
			}
		}
		// Pipe残数設定
		dataArray.add(temp);
		
		int[] warpData = null;
		// warpPipe設定
		if(linkMap.size() == 0){
			
			warpData = new int[0];
		}else if(linkMap.size() == 2){
			
			warpData = new int[4];
		}else if(linkMap.size() == 4){

			warpData = new int[8];
		}
		
		Set<String> warpKeySet= linkMap.keySet();
		int loopCount = 0;
		for(Iterator<String> ite =warpKeySet.iterator(); ite.hasNext();){
			String warpKey = ite.next();
			String[] warpXY = warpKey.split("_");
			warpData[loopCount * 2] = Integer.parseInt(warpXY[0]);
			warpData[(loopCount * 2) + 1] = Integer.parseInt(warpXY[1]);
			loopCount++;
		}
		
		// warpにlinkの構築をした際、必ず端に設置してるんで評価組み込まず
		dataArray.add(warpData);
		// targetData設定
		dataArray.add(new int[]{targetPipeList.size()});
		// targetPipe設定
		if(targetPipeList.size() > 0){
			dataArray.addAll(targetPipeList);
		}
		
		return dataArray.toArray(new int[dataArray.size()][]);
	}

	
	/**
	 * 移動不能設置
	 */
	public void createBlock(){
		
		// Acts on the cell the last context menu was opened for.
		pipes[selectPipeX][selectPipeY].setTargetPipe(true);
		doRefresh();
	}
	/**
	 * ワープ設置
	 */
	public void createBorder(){
		
		// 同一インデックスのワープが既に設置されているか
		for(int i = 0; i < selectWarpIndex.length;i++){
			// An edge zone may hold only one warp end.
			if(currentSelectWarpIndex.equals(selectWarpIndex[i])){
				sendToastAlertMessage(R.string.create_pipe_warp_exist);
				return;
			}
		}
		
		// ワープ配置数によるaddリセット
		if(selectWarpIndex.length == 2){
			
			// When the first pair is complete, the array grows to four slots for a second pair. A
			// four-slot array with slots 2 and 3 filled refuses a fifth end.
			if((selectWarpIndex[0] != null && selectWarpIndex[0].length() != 0)
					&& (selectWarpIndex[1] != null && selectWarpIndex[1].length() != 0)){
				
				String[] newWarpIndex = new String[4];
				System.arraycopy(selectWarpIndex, 0, newWarpIndex, 0, 2);
				selectWarpIndex = newWarpIndex; 
			}				
		}else{
			
			if((selectWarpIndex[2] != null && selectWarpIndex[2].length() != 0)
					&& (selectWarpIndex[3] != null && selectWarpIndex[3].length() != 0)){
				sendToastAlertMessage(R.string.create_pipe_warp_error);
				return;
			}
		}

		if(selectWarpIndex.length == 2){
			// すでに一つ以上設置している場合
			if(selectWarpIndex[0] != null && selectWarpIndex[0].length() != 0) {
					selectWarpIndex[1] = currentSelectWarpIndex;

					setLinkable(selectWarpIndex);
					doRefresh();
			}else{
				selectWarpIndex[0] = currentSelectWarpIndex;
				sendToastAlertMessage(R.string.create_pipe_warp_msg);

			}
		}else{
			// すでに一つ以上設置している場合
			if(selectWarpIndex[2] != null && selectWarpIndex[2].length() != 0) {
				
					selectWarpIndex[3] = currentSelectWarpIndex;
					
					setLinkable(selectWarpIndex);
					doRefresh();
			}else{
				selectWarpIndex[2] = currentSelectWarpIndex;
				sendToastAlertMessage(R.string.create_pipe_warp_msg);
			}
		}
	}
	
	/**
	 * メッセージ送付
	 */
	private void sendToastAlertMessage(int messageId){

		Message msg = handler.obtainMessage();
		msg.getData().putInt(C.STATUS_KEY, C.STATUS_SHOW_MESSAGE);
		msg.getData().putInt(C.STATUS_MESSAGE_KEY,messageId);
		handler.sendMessage(msg);
	}
	
	/**
	 * 終点設置
	 */
	public void createEnd(){
		
		// Only one end may exist, so placing a second one is refused with a toast.
		for(int x = 0; x < pipes.length;x++){
			for(int y = 0; y < pipes[x].length;y++){
				// すでに一つ以上終点が設置されている場合
				if(pipes[x][y] instanceof StartEndPipe && 
						!((StartEndPipe)pipes[x][y]).isStartPipe()){

					sendToastAlertMessage(R.string.create_pipe_end_error);
					return;
				}
			}
		}
		
		// パイプ配列に終点を設置
		pipes[selectPipeX][selectPipeY] = new StartEndPipe(context, false);
		pipes[selectPipeX][selectPipeY].setIndex(selectPipeX, selectPipeY);
		endPipe = pipes[selectPipeX][selectPipeY];
		doRefresh();
	}
	
	/**
	 * 始点設置
	 */
	public void createStart(){
		
		// Only one start may exist, so placing a second one is refused with a toast.
		for(int x = 0; x < pipes.length;x++){
			for(int y = 0; y < pipes[x].length;y++){
				// すでに一つ以上始点が設置されている場合
				if(pipes[x][y] instanceof StartEndPipe && 
						((StartEndPipe)pipes[x][y]).isStartPipe()){
					
					sendToastAlertMessage(R.string.create_pipe_start_error);
					return;
				}
			}
		}
		
		// パイプ配列に始点を設置
		pipes[selectPipeX][selectPipeY] = new StartEndPipe(context, true);
		pipes[selectPipeX][selectPipeY].setIndex(selectPipeX, selectPipeY);
		startPipe = pipes[selectPipeX][selectPipeY];
		doRefresh();
	}

	/**
	 * 移動可能設置
	 */
	public void changeMovable() {
		
		pipes[selectPipeX][selectPipeY].setTargetPipe(false);
		doRefresh();
	}

	/**
	 * 移動不能設置
	 */
	public void ckangeNoMovable() {

		// 方向を一つ前に戻す
		pipes[selectPipeX][selectPipeY].changePreviousDirection();
		// 固定状態にする
		pipes[selectPipeX][selectPipeY].setTargetPipe(true);
		doRefresh();
	}
	
	/**
	 * アイテムの削除
	 */
	public void removeItem(){
		
		// Warp removal only acts on an end that is already linked. With two pairs, the pair that
		// does not contain the chosen end is kept and the rest is rebuilt from it. For example,
		// {a,b,c,d} with c chosen keeps {a,b}.
		if(currentPipeType == C.CREATE_TYPE_BORDER){
			
			// すでに存在しているか
			if(linkMap.containsKey(currentSelectWarpIndex)){
				
				// 同一キーもLinkからは削除
				if(selectWarpIndex.length == 4){

					String[] tempIndex = new String[2];
					
					// 一致しないインデックスを集める
					if(!selectWarpIndex[0].equals(currentSelectWarpIndex)
							&& !selectWarpIndex[1].equals(currentSelectWarpIndex)){
						
						tempIndex[0] = selectWarpIndex[0];
						tempIndex[1] = selectWarpIndex[1];
					}else{

						tempIndex[0] = selectWarpIndex[2];
						tempIndex[1] = selectWarpIndex[3];
					}
					selectWarpIndex = tempIndex;
					background.clearLink();
					linkMap.clear();
					// the pair kept may be half placed, and only a complete pair is linked
					if (selectWarpIndex[1] != null) setLinkable(selectWarpIndex);
				}else{
					// ワープ設定をクリア
					selectWarpIndex[0] = null;
					selectWarpIndex[1] = null;
					background.clearLink();
					linkMap.clear();
				}
			}
			
		}else{
			
			// セレクタにパイプを戻す
			selector.addPipe(pipes[selectPipeX][selectPipeY]);
			// a removed start or end is missing again, and a test run refuses the board
			if (pipes[selectPipeX][selectPipeY] == startPipe) startPipe = null;
			if (pipes[selectPipeX][selectPipeY] == endPipe) endPipe = null;
			
			pipes[selectPipeX][selectPipeY] = new BlockPipe(context);
			pipes[selectPipeX][selectPipeY].setIndex(selectPipeX, selectPipeY);
			pipes[selectPipeX][selectPipeY].setChangeDirection(false);
			sourcePipe = null;
		}
		doRefresh();
	}

	/**
	 * 水の状態をクリアする
	 */
	public void clearStatus(){
		
		// Resets the water effect and each pipe's water state, so the same board can be run again.
		water = new Water();
		for (int x = 0; x < pipes.length; x++) {
			for (int y = 0; y < pipes[x].length; y++) {
				pipes[x][y].clearWater();
			}
		}
		water = new Water();
		doRefresh();
	}
}
