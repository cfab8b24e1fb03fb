/*
 * Draws the title screen on a SurfaceView and turns taps on four menu buttons into status messages
 * for the handler. doRefresh locks the canvas and, on the first draw, lays out the button
 * rectangles from the view's measured size. It then paints the background, a translucent white
 * wash, the title and the buttons. Drawing happens in surfaceCreated and after each hit. Touches
 * are ignored until that layout exists; a hit sets one highlight flag, redraws, then sends
 * C.STATUS_KEY with the matching status.
 */
package com.meltaria.mano.pipe.config;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.IPipe;
import com.meltaria.mano.pipe.Pipe;
import com.meltaria.mano.pipe.R;

public class StartScreen extends SurfaceView implements SurfaceHolder.Callback{
	
	private Context context = null;
	private Handler handler = null;
	private SurfaceHolder holder = null;
	private Pipe pipe = null;
	
	/**
	 * Null until the first doRefresh. onTouchEvent treats a null startGame as "layout not done
	 * yet".
	 */
	private RectF startGame = null;
	private RectF selectGame = null;
	private RectF createGame = null;
	private RectF myGame = null;
	
	/**
	 * After a hit exactly one of these is true, and doDrawBling paints the selection overlay on
	 * that button.
	 */
	private boolean isStartGame = false;
	private boolean isSelectGame = false;
	private boolean isCreateGame = false;
	private boolean isMyGame = false;
	
	private String startGameText = "";
	private String selectGameText = "";
	private String createGameText = "";
	private String myGameText = "";
	
	private Drawable background = null;
	
	private static final String PUZZLE_TEXT = "Puzzle";
	private static final String P_TEXT = "P";
	private static final String PE_TEXT = "pe";
	
	/**
	 * Filled in by the static block from the fill paints, then used to place the title pieces
	 * relative to each other.
	 */
	private static final Rect PUZZLE_RECT = new Rect();
	private static final Paint PUZZLE_P = new Paint();
	private static final Paint PUZZLE_L_P = new Paint();

	private static final Rect P_RECT = new Rect();
	private static final Paint P_P = new Paint();
	private static final Paint P_L_P = new Paint();
	
	private static final Rect PE_RECT = new Rect();
	private static final Paint PE_P = new Paint();
	private static final Paint PE_L_P = new Paint();
	
	private static final Paint TOUCH_PAINT1 = new Paint();
	private static final Paint TOUCH_PAINT = new Paint();
	private static final Paint TOUCH_LINE_PIANT = new Paint();
	static{
		// Each title piece gets a fill paint and a stroke paint of the same size and skew. Drawing
		// the stroke after the fill outlines the letters in the second colour.
		int textColor = 0xFF295599;
		int textLineColor = 0xFF97C024;
		int textSize = 100;
		PUZZLE_P.setTextSize(textSize);
		PUZZLE_P.setColor(textColor);
		PUZZLE_P.setFakeBoldText(true);
		PUZZLE_P.setStyle(Paint.Style.FILL);
		PUZZLE_P.setTextSkewX(-0.5f);
		PUZZLE_P.setAntiAlias(true);
		PUZZLE_P.getTextBounds(PUZZLE_TEXT, 0, PUZZLE_TEXT.length(), PUZZLE_RECT);
		
		PUZZLE_L_P.setTextSize(textSize);
		PUZZLE_L_P.setColor(textLineColor);
		PUZZLE_L_P.setStyle(Paint.Style.STROKE);
		PUZZLE_L_P.setTextSkewX(-0.5f);
		PUZZLE_L_P.setAntiAlias(true);
		
		textSize = 90;
		P_P.setTextSize(textSize);
		P_P.setColor(textColor);
		P_P.setFakeBoldText(true);
		P_P.setStyle(Paint.Style.FILL);
		P_P.setAntiAlias(true);
		P_P.setTextSkewX(0.25f);
		P_P.getTextBounds(P_TEXT, 0, P_TEXT.length(), P_RECT);
		
		P_L_P.setTextSize(textSize);
		P_L_P.setColor(textLineColor);
		P_L_P.setStyle(Paint.Style.STROKE);
		
		P_L_P.setAntiAlias(true);
		P_L_P.setTextSkewX(0.25f);
		
		PE_P.setTextSize(textSize);
		PE_P.setFakeBoldText(true);
		PE_P.setColor(textColor);
		PE_P.setAntiAlias(true);
		PE_P.setTextSkewX(-0.25f);
		PE_P.getTextBounds(PE_TEXT, 0, PE_TEXT.length(), PE_RECT);
		
		PE_L_P.setTextSize(textSize);
		PE_L_P.setColor(textLineColor);
		PE_L_P.setStyle(Paint.Style.STROKE);
		PE_L_P.setAntiAlias(true);
		PE_L_P.setTextSkewX(-0.25f);
		
		TOUCH_PAINT.setStyle(Paint.Style.FILL);
		TOUCH_PAINT.setAntiAlias(true);
		TOUCH_PAINT.setColor(0xFF97C024);
		
		TOUCH_LINE_PIANT.setStyle(Paint.Style.STROKE);
		TOUCH_LINE_PIANT.setStrokeWidth(1);
		TOUCH_LINE_PIANT.setAntiAlias(true);
		TOUCH_LINE_PIANT.setColor(textColor);
		
		TOUCH_PAINT1.setTextSize(20);
		TOUCH_PAINT1.setFakeBoldText(true);
		TOUCH_PAINT1.setTextSkewX(-0.1f);
		TOUCH_PAINT1.setColor(Color.YELLOW);
		TOUCH_PAINT1.setAntiAlias(true);
	}
	
	public StartScreen(Context context, Handler handler) {
		super(context);
		
		this.context = context;
		this.handler = handler;
		// Stretched to the C screen dimensions, not to the view's measured size.
		background = context.getResources().getDrawable(R.drawable.start_background);
		background.setBounds(new Rect(0, 0, C.SCREEM_WIDTH, C.SCREEN_HEIGHT));
		
		startGameText = context.getString(R.string.start_stage);
		selectGameText = context.getString(R.string.select_stage);
		createGameText = context.getString(R.string.create_stage);
		myGameText = context.getString(R.string.play_custom_stage);
		
		holder = this.getHolder();
		holder.addCallback(this);
		
		pipe = new IPipe(this.context);
	}
	
	public void doRefresh(){
		// lockCanvas can return null when the surface is not ready; then nothing is drawn and
		// nothing is unlocked. The finally block posts the canvas even if drawing throws.
		Canvas canvas = holder.lockCanvas();
		try {
			if (canvas != null) {
				// Runs once. Later size changes do not move the buttons.
				if(startGame == null){
					// 首次运行时还不确定各个元素的位置
					this.createTouchRect();
				}
				
				background.draw(canvas);
				// Alpha 0xC8 over white dims the background behind the title and buttons.
				canvas.drawColor(0xC8FFFFFF);
				this.doDrawTitle(canvas);
				
				doDrawBling(canvas);
			}
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	/**
	 * 装配触摸区域
	 */
	private void createTouchRect(){
		// Stacks four 40-high bars from the vertical middle with 10 between them, indented in
		// turn. Start and create run from 20 to width-80, and select and my run from 80 to
		// width-20. With height 800 the tops are 400, 450, 500 and 550, and the last bottom is
		// 590.
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		int offset = 10;
		int targetHeight = 40;
		
		float startLeft = 20;
		float startTop = height / 2;
		float startRight = width - 80;
		float startBottom = startTop + targetHeight;
		startGame = new RectF(startLeft, startTop, startRight, startBottom);
		
		float selectLeft = 80;
		float selectTop = startBottom + offset;
		float selectRight = width - 20;
		float selectBottom = selectTop + targetHeight;
		selectGame = new RectF(selectLeft, selectTop, selectRight, selectBottom);
		
		float createLeft = 20;
		float createTop = selectBottom + offset;
		float createRight = width - 80;
		float createBottom = createTop + targetHeight;
		createGame = new RectF(createLeft, createTop, createRight, createBottom);
		
		float myLeft = 80;
		float myTop = createBottom + offset;
		float myRight = width - 20;
		float myBottom = myTop + targetHeight;
		myGame = new RectF(myLeft, myTop, myRight, myBottom);
	}
	
	private void doDrawTitle(Canvas canvas){
		// 画标题
		// title
		float puzzleX = 10;
		// Integer division: with a screen height of 800, the baseline is 400 - 200 = 200.
		float puzzleY = C.SCREEN_HEIGHT / 2 - C.SCREEN_HEIGHT / 4;
		canvas.drawText(PUZZLE_TEXT, puzzleX, puzzleY, PUZZLE_P);
		canvas.drawText(PUZZLE_TEXT, puzzleX, puzzleY, PUZZLE_L_P);
		
		// P
		float pX = C.SCREEM_WIDTH / 2 - 10;
		// One "Puzzle" text height below the first line, starting 10 left of the horizontal
		// centre.
		float pY = C.SCREEN_HEIGHT / 2 - C.SCREEN_HEIGHT / 4 + PUZZLE_RECT.height();
		canvas.drawText(P_TEXT, pX, pY, P_P);
		canvas.drawText(P_TEXT, pX, pY, P_L_P);
		
		// 水管
		float pipe1X = pX + P_RECT.width() - C.PIPE_E_SIZE * 6;
		float pipe1Y = pY - PUZZLE_RECT.height() + 30;
		pipe.setDirection(0);
		pipe.draw(canvas, pipe1X, pipe1Y);
		
		// PE
		float eX = pipe1X + C.SIZE - C.PIPE_E_SIZE * 6;
		float eY = pY;
		canvas.drawText(PE_TEXT, eX, eY, PE_P);
		canvas.drawText(PE_TEXT, eX, eY, PE_L_P);
	}
	
	/**
	 * Needs the rectangles from createTouchRect, which doRefresh guarantees. For each button it
	 * draws the fill, the outline, then the label 40 in from the left with its baseline 10 above
	 * the bottom. The highlight is drawn last so it covers the rest.
	 */
	public void doDrawBling(Canvas canvas){
		int offsetX = 40;
		int offsetY = 10;
		canvas.drawRoundRect(startGame, 5, 5, TOUCH_PAINT);
		canvas.drawRoundRect(startGame, 5, 5, TOUCH_LINE_PIANT);
		canvas.drawText(startGameText, startGame.left + offsetX, startGame.bottom - offsetY, TOUCH_PAINT1);
		if(isStartGame){
			canvas.drawRoundRect(startGame, 5, 5, Pipe.SELECTED_P);
		}
		
		canvas.drawRoundRect(selectGame, 5, 5, TOUCH_PAINT);
		canvas.drawRoundRect(selectGame, 5, 5, TOUCH_LINE_PIANT);
		canvas.drawText(selectGameText, selectGame.left + offsetX, selectGame.bottom - offsetY, TOUCH_PAINT1);
		if(isSelectGame){
			canvas.drawRoundRect(selectGame, 5, 5, Pipe.SELECTED_P);
		}
		
		canvas.drawRoundRect(createGame, 5, 5, TOUCH_PAINT);
		canvas.drawRoundRect(createGame, 5, 5, TOUCH_LINE_PIANT);
		canvas.drawText(createGameText, createGame.left + offsetX, createGame.bottom - offsetY, TOUCH_PAINT1);
		if(isCreateGame){
			canvas.drawRoundRect(createGame, 5, 5, Pipe.SELECTED_P);
		}
		
		canvas.drawRoundRect(myGame, 5, 5, TOUCH_PAINT);
		canvas.drawRoundRect(myGame, 5, 5, TOUCH_LINE_PIANT);
		canvas.drawText(myGameText, myGame.left + offsetX, myGame.bottom - offsetY, TOUCH_PAINT1);
		if(isMyGame){
			canvas.drawRoundRect(myGame, 5, 5, Pipe.SELECTED_P);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The first draw, and so the button layout, happens here; taps before it fall through to
		// super.
		this.doRefresh();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(startGame == null){
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		// The bars are checked in order. Their 10-pixel gaps mean one tap matches at most one bar,
		// and a tap outside all of them changes nothing.
		if(startGame.contains(x, y)){
			isStartGame = true;
			isSelectGame = false;
			isCreateGame = false;
			isMyGame = false;
			// The highlight is drawn before the message is queued, so it shows while the handler
			// reacts.
			this.doRefresh();
			Message msg = handler.obtainMessage();
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_START_GAME);
			handler.sendMessage(msg);
		}else if(selectGame.contains(x, y)){
			isStartGame = false;
			isSelectGame = true;
			isCreateGame = false;
			isMyGame = false;
			this.doRefresh();
			Message msg = handler.obtainMessage();
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_GAME_SELECT_STAGE);
			handler.sendMessage(msg);
		}else if(createGame.contains(x, y)){
			isStartGame = false;
			isSelectGame = false;
			isCreateGame = true;
			isMyGame = false;
			this.doRefresh();
			Message msg = handler.obtainMessage();
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_GAME_CREATE);
			handler.sendMessage(msg);
		}else if(myGame.contains(x, y)){
			isStartGame = false;
			isSelectGame = false;
			isCreateGame = false;
			isMyGame = true;
			this.doRefresh();
			Message msg = handler.obtainMessage();
			msg.getData().putInt(C.STATUS_KEY, C.STATUS_CUSTOM_GAME);
			handler.sendMessage(msg);
		}
		// The event action is not checked, so each down, move or up event inside a button sends
		// its status again. Every event still reaches the superclass.
		return super.onTouchEvent(event);
	}
}
