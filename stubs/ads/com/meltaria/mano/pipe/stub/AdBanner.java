/*
 * Stand-in for the ad service's banner, not part of the game and not an ad client: a plain grey
 * bar with the word "Ad", as tall as a phone banner. The game screen shows and hides it when
 * GameScreen asks (STATUS_SHOW_AD / STATUS_HIDE_AD).
 */
package com.meltaria.mano.pipe.stub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdBanner extends View {

	private final Paint textPaint = new Paint();

	public AdBanner(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(24);
		textPaint.setAntiAlias(true);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	protected void onDraw(Canvas canvas) {
		canvas.drawText("Ad", getWidth() / 2f - 12, getHeight() / 2f + 8, textPaint);
	}
}
