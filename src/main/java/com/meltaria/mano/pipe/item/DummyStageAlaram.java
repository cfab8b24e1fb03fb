/*
 * A StageAlarm with an empty name whose drawing does nothing.
 */
package com.meltaria.mano.pipe.item;

import android.graphics.Canvas;

public class DummyStageAlaram extends StageAlarm {
	public DummyStageAlaram() {
		super("");
	}
	
	public void doDraw(Canvas c){}
}
