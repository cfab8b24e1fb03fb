/*
 * An EndPipe that labels its cell Start or End and, as the start, sends water out of the side its
 * direction names.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class StartEndPipe extends EndPipe {
	private boolean isStart = false;
	private static final Paint LABEL_P = new Paint();
	private static final Rect S_LABEL_B = new Rect();
	private static final Rect E_LABEL_B = new Rect();

	static {
		LABEL_P.setTextSize(20.0f);
		LABEL_P.setColor(0xFFffff00);
		LABEL_P.setFakeBoldText(true);
		LABEL_P.setAntiAlias(true);

		LABEL_P.getTextBounds("Start", 0, "Start".length(), S_LABEL_B);
		LABEL_P.getTextBounds("End", 0, "End".length(), E_LABEL_B);
	}

	public StartEndPipe(Context c, boolean isStart) {
		super(c);
		this.isStart = isStart;
	}

	public boolean isStartPipe() {
		return isStart;
	}

	@Override
	protected void doPostDraw(Canvas c) {
		float left = xPos;
		float top = yPos;
		float right = xPos + C.SIZE;
		float bottom = yPos + C.SIZE;

		if (isStart) {
			// Centres the label: x is the cell middle minus half the text width (halved as an
			// integer, so 41 becomes 20), and the baseline sits half the text height below the
			// middle.
			c.drawText("Start", left + (right - left) / 2 - S_LABEL_B.width()
					/ 2, top + (bottom - top) / 2 + S_LABEL_B.height() / 2,
					LABEL_P);
		} else {
			c.drawText("End", left + (right - left) / 2 - E_LABEL_B.width() / 2,
					top + (bottom - top) / 2 + E_LABEL_B.height() / 2, LABEL_P);
		}
	}

	@Override
	public boolean doStart(int from) {
		boolean ret = false;

		// A start pipe ignores the entry side and returns true for directions 0 to 3. The flag is
		// true for directions 1 and 2 and false for 0 and 3.
		if (isStart) {
			if (direction == 2 || direction == 1) {
				ret = true;
				pipes[0].setWaterDirection(true);
			} else if (direction == 0 || direction == 3) {
				ret = true;
				pipes[0].setWaterDirection(false);
			}
		} else {
			ret = super.doStart(from);
		}
		return ret;
	}

	public int geType() {
		return C.STARTEND_P;
	}

	@Override
	public boolean[] getNextWaterDirection(int from) {
		boolean[] nextDirection = new boolean[4];
		// Only a start pipe passes water on, and only through the side equal to its direction; an
		// end pipe returns all false.
		if (isStart) {
			nextDirection[direction] = true;
		}
		return nextDirection;
	}

}
