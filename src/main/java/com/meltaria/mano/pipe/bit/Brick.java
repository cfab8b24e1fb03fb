/*
 * Draws one grid cell's background. setIndex places a SIZE-square rectangle from the puzzle
 * offsets, doPreDraw fills it in one of two paints chosen by the target flag, and doPostDraw
 * outlines it. The paints are static and shared by every brick, and the rectangle is reused, so it
 * stays empty at the origin until setIndex runs.
 */
package com.meltaria.mano.pipe.bit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;

public class Brick {
	
	public static final Paint BRICK_P = new Paint();
	public static final Paint TARGET_BRICK_P = new Paint();
	public static final Paint BRICK_L_B_P = new Paint();
	
	private boolean isTarget;
	private int xIndex;
	private int yIndex;
	
	private RectF r = new RectF();; 
	
	static{
		TARGET_BRICK_P.setColor(0xFF684B5D);
		TARGET_BRICK_P.setStyle(Paint.Style.FILL);
		TARGET_BRICK_P.setAntiAlias(true);
		
		BRICK_P.setColor(0xFF728282);
		BRICK_P.setStyle(Paint.Style.FILL);
		BRICK_P.setAntiAlias(true);
		
		BRICK_L_B_P.setColor(0xFF393A1B);
		BRICK_L_B_P.setStyle(Paint.Style.STROKE);
		BRICK_L_B_P.setStrokeWidth(0.5f);
		BRICK_L_B_P.setAntiAlias(true);
	}
	
	public void setIndex(int xIndex,int yIndex){
		
		this.xIndex = xIndex;
		this.yIndex = yIndex;
		// Example: with X_PUZZLE_OFFSET 30 and SIZE 72, xIndex 2 gives left 174 and right 246.
		this.r.left = C.X_PUZZLE_OFFSET + this.xIndex * C.SIZE;
		this.r.top = C.Y_PUZZLE_OFFSET + this.yIndex * C.SIZE;
		this.r.right = this.r.left + C.SIZE;
		this.r.bottom = this.r.top + C.SIZE;
	}
	
	public void doPostDraw(Canvas canvas){
		
		
		// The four lines trace the same rectangle doPreDraw fills, using the half-pixel stroke
		// paint.
		canvas.drawLine(r.left,r.top,r.right,r.top, BRICK_L_B_P);
		canvas.drawLine(r.right,r.top,r.right,r.bottom, BRICK_L_B_P);
		canvas.drawLine(r.right,r.bottom,r.left,r.bottom, BRICK_L_B_P);
		canvas.drawLine(r.left,r.bottom,r.left,r.top, BRICK_L_B_P);
		
	}
	
	public void doPreDraw(Canvas canvas){
		if(isTarget){
			canvas.drawRect(r, TARGET_BRICK_P);
		}else{
			canvas.drawRect(r, BRICK_P);
		}
	}
	
	public void setTargetPipe(boolean isTarget){
		this.isTarget = isTarget;
	}
	
}
