/*
 * Base for one drawable pipe piece in a puzzle cell. A subclass supplies the edge array, the
 * rectangle for each direction and the water limit. setDirection stores the direction and lets the
 * subclass re-aim its edges, while setIndex or setPos moves the piece and its edges together.
 * Water is a fill that next grows 20 pixels at a time along the pipe's axis up to getEnd. It is
 * drawn from the top or left when notReversed is true and from the bottom or right otherwise, and
 * clearWater empties it.
 */
package com.meltaria.mano.pipe.bit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;

public abstract class PipeBit {
	
	public static final Paint PIPE_PAINT = new Paint();
	public static final Paint PIPE_LINE = new Paint();
	public static final Paint PIPE_NOT_M_PAINT = new Paint();
	public static final Paint WATER_PAINT = new Paint();
	
	static{
		PIPE_PAINT.setColor(0xFF868664);
		PIPE_PAINT.setStyle(Paint.Style.FILL);
		PIPE_PAINT.setAntiAlias(true);
		
		PIPE_NOT_M_PAINT.setColor(0xFF3762A6);
		PIPE_NOT_M_PAINT.setStyle(Paint.Style.FILL);
		PIPE_NOT_M_PAINT.setAntiAlias(true);
		
		WATER_PAINT.setColor(0xFF97C024);
		WATER_PAINT.setStyle(Paint.Style.FILL);
		WATER_PAINT.setAntiAlias(false);
		
		PIPE_LINE.setColor(0xFF393A1B);
		PIPE_LINE.setStyle(Paint.Style.STROKE);
		PIPE_LINE.setStrokeWidth(1f);
		PIPE_LINE.setAntiAlias(true);
	}
	
	/**
	 * Filled by subclass constructors; setIndex, setPos and doEdgeDraw assume it is non-null.
	 */
	protected PipeEdge[] edges = null;
	protected int direction;
	protected float xPos;
	protected float yPos;
	protected int xIndex;
	protected int yIndex;
	/**
	 * Water lengths along x and y; only the one on the current direction's axis grows or is drawn.
	 */
	protected float wx;
	protected float wy;
	protected boolean notReversed;
	
	public void setWaterDirection(boolean notReversed){
		this.notReversed = notReversed;
	}
	
	/*
	 * 0 top
	 * 1 right
	 * 2 bottom
	 * 3 left
	 */
	public void setDirection(int direction){
		this.direction = direction;
		// The subclass re-aims its edges on every direction change, so they always follow the
		// piece.
		doDirection();
	}
	
	public abstract void doDirection();
	
	public void setIndex(int x, int y){
		
		this.xIndex = x;
		this.yIndex = y;
		// Same cell formula as Brick, so a pipe at an index sits on the brick with that index.
		this.xPos = C.X_PUZZLE_OFFSET + this.xIndex * C.SIZE;
		this.yPos = C.Y_PUZZLE_OFFSET + this.yIndex * C.SIZE;
		for(int i=0;i<edges.length;i++){
			edges[i].setPos(xPos, yPos);
		}
	}
	
	public void setPos(float x, float y){
		
		this.xPos = x;
		this.yPos = y;
		for(int i=0;i<edges.length;i++){
			edges[i].setPos(xPos, yPos);
		}
	}
	
	
	public void doLineDraw(Canvas canvas){
		RectF r = this.getDrawRect();
		canvas.drawLine(r.left,r.top,r.right,r.top, PIPE_LINE);
		canvas.drawLine(r.right,r.top,r.right,r.bottom, PIPE_LINE);
		canvas.drawLine(r.right,r.bottom,r.left,r.bottom, PIPE_LINE);
		canvas.drawLine(r.left,r.bottom,r.left,r.top, PIPE_LINE);
		
	}
	
	public Paint getPipePaint(){
		return PIPE_PAINT;
	}
	
	public void doPipeDraw(Canvas canvas){
		RectF r = this.getDrawRect();
		canvas.drawRect(r, getPipePaint());
	}
	
	public abstract RectF getDrawRect();
	
	public void doEdgeDraw(Canvas canvas){
		for(int i=0;i<edges.length;i++){
			edges[i].doDraw(canvas);
		}
	}
	
	protected abstract float getEnd();
	
	public void doWaterDraw(Canvas canvas){
		// The water rectangle keeps the pipe's cross-section and covers wy or wx of its length
		// from the chosen end.
		RectF r = this.getDrawRect();
		if(direction == 0 || direction == 2){
			if(notReversed){
				canvas.drawRect(new RectF(r.left,r.top,r.right,r.top + wy), WATER_PAINT);
			}else{
				canvas.drawRect(new RectF(r.left,r.bottom-wy,r.right,r.bottom), WATER_PAINT);
			}
		}
		else if(direction == 3 || direction == 1){
			if(notReversed){
				canvas.drawRect(new RectF(r.left,r.top,r.left+wx,r.bottom), WATER_PAINT);
			}else{
				canvas.drawRect(new RectF(r.right-wx,r.top,r.right,r.bottom), WATER_PAINT);
			}
		}
	}
	
	/**
	 * True once the water length on the active axis reaches getEnd; a direction outside 0 to 3
	 * counts as ended.
	 */
	public boolean isEnd(){
		if(direction == 0 || direction == 2){
			if(Math.abs(wy) < getEnd()){
				return false;
			}
		}
		else if(direction == 3 || direction == 1){
			if(Math.abs(wx) < getEnd()){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Steps by 20 and clamps to getEnd so the fill never overshoots; with getEnd 71 the lengths go
	 * 20, 40, 60, then 71.
	 */
	public void next(){
		if(direction == 0 || direction == 2){
			wy += 20;
		}
		else if(direction == 3 || direction == 1){
			wx += 20;
		}
		if(isEnd()){
			if(direction == 0 || direction == 2){
				wy = getEnd();
			}
			else if(direction == 3 || direction == 1){
				wx = getEnd();
			}
		}
	}
	
	public void clearWater(){
		wx = 0;
		wy = 0;
	}
}
