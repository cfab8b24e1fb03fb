/*
 * Computes and draws a filled strip along one side of a cell whose top-left corner is given by
 * setPos. The side comes from setDirection: 0 is top, 1 right, 2 bottom, 3 left. Set both before
 * doDraw, because getEdgeRect reads them afresh on every call.
 */
package com.meltaria.mano.pipe.bit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;

/**
 * 水管边缘
 */
public class PipeEdge {
	/**
	 * Shared by every instance and set up once in the static block, so changing it recolours all
	 * edges.
	 */
	public static final Paint PIPE_EDGE_PAINT = new Paint();
	public static final int EDGE_COLOR = 0xFF393A1B;
	static{
		PIPE_EDGE_PAINT.setColor(EDGE_COLOR);
		PIPE_EDGE_PAINT.setStyle(Paint.Style.FILL);
		PIPE_EDGE_PAINT.setAntiAlias(true);
	}
	protected float xPos = 0;
	protected float yPos = 0;
	
	public PipeEdge(){
	}
	
	/**
	 * 返回颜色绘制对象
	 */
	public Paint getEgdeColor(){
		return PIPE_EDGE_PAINT;
	}
	
	public void setPos(float xPos, float yPos){
		this.xPos = xPos;
		this.yPos = yPos;
	}
	
	protected int direction = 0;
	
	public void setDirection(int direction){
		this.direction = direction;
	}
	
	/**
	 * 得到位置
	 */
	public RectF getEdgeRect(){
		float left = 0;
		float top = 0;
		float right = 0;
		float bottom = 0;
		// Horizontal strips start PIPE_E_SIZE before xPos + PIPE_SIZE and are PIPE_SIZE +
		// 2*PIPE_E_SIZE wide and 2*PIPE_E_SIZE thick; vertical strips mirror this. Any other
		// direction leaves all four at 0, giving an empty rectangle at the origin.
		switch(direction){
		case 0:
			left = xPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			top = yPos;
			right = left + C.PIPE_SIZE + C.PIPE_E_SIZE * 2;
			bottom = top + C.PIPE_E_SIZE * 2;
			break;
		case 1:
			left = xPos + C.SIZE - C.PIPE_E_SIZE * 2;
			top = yPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			right = left + C.PIPE_E_SIZE * 2;
			bottom = top + C.PIPE_SIZE + C.PIPE_E_SIZE * 2;
			break;
		case 2:
			left = xPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			top = yPos + C.SIZE - C.PIPE_E_SIZE * 2;
			right = left + C.PIPE_SIZE + C.PIPE_E_SIZE * 2;
			bottom = top + C.PIPE_E_SIZE * 2;
			break;
		case 3:
			left = xPos;
			top = yPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			right = left + C.PIPE_E_SIZE * 2;
			bottom = top + C.PIPE_SIZE + C.PIPE_E_SIZE * 2;
			break;
		}
		return new RectF(left, top, right, bottom);
	}
	
	public void doDraw(Canvas canvas){
		canvas.drawRect(getEdgeRect(), getEgdeColor());
	}
}
