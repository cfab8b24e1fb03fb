/*
 * Draws a horizontal bar spanning the screen width minus the gap on each side. Its fill grows from
 * the left each time move is called. isTimeOver turns true once the fill reaches the right edge.
 * TIMER_P is also used by FastTimeButton for its box background.
 */
package com.meltaria.mano.pipe.item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.bit.Brick;
import com.meltaria.mano.pipe.bit.FullPipeBit;

public class WaterTimer 
{
	public static final Paint TIMER_P = new Paint();
	static
	{
		TIMER_P.setColor(Color.DKGRAY);
		TIMER_P.setAntiAlias(true);		
	}
	
	private float left = C.X_GAP;
	private float top = C.Y_GAP;
	/**
	 * Field initialisers run in order, so right and bottom can use left and top.
	 */
	private float right = left + C.SCREEM_WIDTH - (C.X_GAP * 2);
	private float bottom = top + C.PIPE_TIMER_H;
	private float px;
	
	public void move(int x)
	{
		// Any step size works; a step that crosses the end snaps px to the full bar width, so the
		// fill never draws past the bar.
		px += x;
		if (isTimeOver())
			px = right - left;
	}
	
	public boolean isTimeOver()
	{
		return ((left + px) >= right);
	}
	
	public void doDraw(Canvas c)
	{
		c.drawRect(new RectF(left, top, right, bottom), TIMER_P);
		
		c.drawLine(left, top, right, top, Brick.BRICK_L_B_P);
		c.drawLine(right, top, right, bottom, Brick.BRICK_L_B_P);
		c.drawLine(right, bottom, left, bottom, Brick.BRICK_L_B_P);
		c.drawLine(left, bottom, left, top, Brick.BRICK_L_B_P);		
		
		c.drawRect(new RectF(left, top, left + px, bottom), FullPipeBit.WATER_PAINT);
	}
}
