/*
 * Draws a stage name in large bold black text, centred across the screen with its top near two
 * fifths of the screen height, but only for a limited number of frames.
 */
package com.meltaria.mano.pipe.item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.meltaria.mano.pipe.C;

public class StageAlarm 
{
	public static final Paint STAGE_TEXT_P = new Paint();
	static
	{
		STAGE_TEXT_P.setTextSize(60.0f);
		STAGE_TEXT_P.setColor(Color.BLACK);
		STAGE_TEXT_P.setFakeBoldText(true);
		STAGE_TEXT_P.setAntiAlias(true);
	}
	
	private String stageName = "";
	/**
	 * Frames left to show the name. Each doDraw spends one, so the name appears on the first two
	 * calls only and later calls draw nothing.
	 */
	private int count = 2;
	
	public StageAlarm(String level)
	{
		stageName = level;
	}
	
	public void doDraw(Canvas c)
	{
		if (count > 0)
		{
			Rect r = new Rect();
			STAGE_TEXT_P.getTextBounds(stageName, 0, stageName.length(), r);
			float left = (C.SCREEM_WIDTH - r.width()) / 2;
			float bottom = (C.SCREEN_HEIGHT * 2 / 5) + r.height();
			c.drawText(stageName, left, bottom, STAGE_TEXT_P);
			
			count--;
		}
	}
}
