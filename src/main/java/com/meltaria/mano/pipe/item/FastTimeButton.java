/*
 * Draws a tappable box that starts just right of the six-cell pipe selector strip, with one
 * triangular arrow inside and an optional highlight outline. The constructor fixes the rectangle
 * and builds the arrow path once, and doDraw reuses both on every frame. setSelected only switches
 * whether the highlight is painted.
 */
package com.meltaria.mano.pipe.item;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.Pipe;
import com.meltaria.mano.pipe.bit.Brick;
import com.meltaria.mano.pipe.bit.PipeBit;

public class FastTimeButton 
{
	private RectF r = null;
	private Path p = null;
	
	private boolean selected = false;
	
	public FastTimeButton()
	{
		r = new RectF();
		r.left = C.X_GAP + C.SIZE * 6 + 3;
		r.top = C.Y_SELECTOR_OFFSET;
		r.right = C.SCREEM_WIDTH - C.X_GAP;
		r.bottom = r.top + C.SIZE;
		
		// count is the number of arrows; with 1, the arrow uses the full width, inset by a fifth
		// of the width and of the height on each side.
		int count = 1;
		int width = (int)(r.width() / count);
		int xOffset = width / 5;
		int yOffset = (int)(r.height() / 5);
		p = new Path();
		
		int left = (int)(r.left + xOffset);
		int right = (int)(r.left + width - xOffset);
		for (int i = 0; i < count; i++)
		{
			p.moveTo(left, r.top + yOffset);
			p.lineTo(left, r.bottom - yOffset);
			// The third point sits at mid-height on the right edge, so the three points form a
			// right-pointing triangle.
			p.lineTo(right, r.top + r.height() / 2.0f);
			
			left = right + xOffset;
			right += width;
		}
	}
	
	public boolean isTouch(float xPos, float yPos)
	{
		return (r.contains(xPos, yPos));
	}
	
	public void doDraw(Canvas c)
	{
		// Order matters: fill, then border, then arrow, then the highlight on top of everything.
		c.drawRect(r, WaterTimer.TIMER_P);
		c.drawRect(r, Brick.BRICK_L_B_P);
		c.drawPath(p, PipeBit.WATER_PAINT);
		
		if (selected)
			c.drawRect(r, Pipe.SELECTED_P);
	}
	
	public void setSelected(boolean b)
	{
		selected = b;
	}
}
