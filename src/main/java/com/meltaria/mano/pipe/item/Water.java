/*
 * Grows a filled circle centred on one pipe's grid cell and outlines it with the brick line paint.
 * setPipe chooses the cell, and each next call widens the radius by 5, capped at C.SIZE. isEnd
 * reports when the cap is reached.
 */
package com.meltaria.mano.pipe.item;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.Pipe;
import com.meltaria.mano.pipe.bit.Brick;
import com.meltaria.mano.pipe.bit.PipeBit;

public class Water 
{
	private float radius = 0.0f;
	private float left;
	private float top;
	
	public boolean isEnd()
	{
		return (radius >= C.SIZE);
	}
	
	public void next()
	{
		radius += 5;
		if (this.isEnd())
			radius = C.SIZE;
	}
	
	public void setPipe(Pipe pipe)
	{
		// The centre is the middle of the cell, offset from the puzzle origin by the pipe's grid
		// column and row.
		left = C.X_PUZZLE_OFFSET + (pipe.getX() * C.SIZE) + (C.SIZE / 2);
		top = C.Y_PUZZLE_OFFSET + (pipe.getY() * C.SIZE) + (C.SIZE / 2);
	}
	
	public void doDraw(Canvas canvas)
	{
		// Nothing is drawn until the first next call, because the radius starts at 0.
		if (radius > 0.0f)
		{
			canvas.drawOval(new RectF(left - radius, top - radius, left + radius, top + radius), PipeBit.WATER_PAINT);
			canvas.drawOval(new RectF(left - radius, top - radius, left + radius, top + radius), Brick.BRICK_L_B_P);
		}
	}
}
