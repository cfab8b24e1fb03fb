/*
 * Models one rotatable puzzle cell: a grid index with its pixel position, an orientation from 0 to
 * 3, a Brick, and PipeBit segments that a subclass fills. setDirection stores the orientation and
 * calls changePipeBit so the segments match it. draw layers brick, segments, water, edges and
 * highlight in a fixed order. Subclasses handle water flow through doStart, next, isEnd and
 * getNextWaterDirection, each given the entry side, and clearWater resets a cell for a new run.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.pipe.bit.Brick;
import com.meltaria.mano.pipe.bit.PipeBit;

public abstract class Pipe {
	protected int xIndex;
	protected int yIndex;
	protected int direction = 0;
	protected boolean linkProcessed = false;
	protected boolean selected = false;
	/**
	 * Each subclass constructor fills this array. setIndex, draw, isEnd, clearWater and
	 * changePipeBit all loop over it, so it must be set before any of them runs.
	 */
	protected PipeBit[] pipes = null;
	protected Context context;
	protected Brick brick;
	protected float xPos;
	protected float yPos;
	protected boolean brickDraw = true;
	protected boolean targetPipe = false;
	protected boolean changableDirection = true;

	public Pipe(Context c) {
		context = c;
		brick = new Brick();
	}

	public void setLinkProcessed(boolean b) {
		linkProcessed = b;
	}

	public boolean isLinkProcessed() {
		return linkProcessed;
	}

	public void setTargetPipe(boolean b) {
		targetPipe = b;
		brick.setTargetPipe(b);
	}

	public boolean isTargetPipe() {
		return targetPipe;
	}

	public void setChangeDirection(boolean b) {
		changableDirection = b;
	}

	public boolean isChangeDirection() {
		return changableDirection;
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	public void setBrickDraw(boolean b) {
		brickDraw = b;
	}

	public int getX() {
		return xIndex;
	}

	public int getY() {
		return yIndex;
	}

	public void setIndex(int x, int y) {
		xIndex = x;
		yIndex = y;
		// The pixel origin is the offset plus the index times C.SIZE; for index (2, 1), xPos is
		// C.X_PUZZLE_OFFSET + 2 * C.SIZE and yPos is C.Y_PUZZLE_OFFSET + C.SIZE.
		xPos = C.X_PUZZLE_OFFSET + xIndex * C.SIZE;
		yPos = C.Y_PUZZLE_OFFSET + yIndex * C.SIZE;
		brick.setIndex(x, y);
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].setIndex(x, y);
		}
	}

	public void setDirection(int d) {
		direction = d;
		changePipeBit();
	}

	public boolean isTouched(float x, float y) {
		// Bounds are inclusive on both ends, so a point on a border shared by two neighbours hits
		// both cells.
		return (xPos <= x && x <= xPos + C.SIZE && yPos <= y && y <= yPos
				+ C.SIZE);
	}

	public void changeNextDirection() {
		// Steps 0 to 1 to 2 to 3 and wraps 3 back to 0; any other value is kept, though
		// changePipeBit still runs.
		switch (direction) {
		case 0:
			direction = 1;
			break;
		case 1:
			direction = 2;
			break;
		case 2:
			direction = 3;
			break;
		case 3:
			direction = 0;
			break;
		}
		setDirection(direction);
	}

	public void changePreviousDirection() {
		switch (direction) {
		case 0:
			direction = 3;
			break;
		case 1:
			direction = 0;
			break;
		case 2:
			direction = 1;
			break;
		case 3:
			direction = 2;
			break;
		}
		setDirection(direction);
	}

	public void draw(Canvas c, float xPos, float yPos) {
		this.xPos = xPos;
		this.yPos = yPos;
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].setPos(xPos, yPos);
		}
		this.draw(c);
	}

	public void draw(Canvas c) {
		if (brickDraw) {
			brick.doPreDraw(c);
		}

		this.doDraw(c);

		// All water is drawn before any edge, so edges stay on top of the neighbouring segments'
		// water.
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doWaterDraw(c);
		}

		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doEdgeDraw(c);
		}

		doPostDraw(c);
		if (brickDraw) {
			brick.doPostDraw(c);
		}

		if (selected) {
			float left = xPos;
			float top = yPos;
			float right = xPos + C.SIZE;
			float bottom = yPos + C.SIZE;
			c.drawRoundRect(new RectF(left, top, right, bottom), 5.0f, 5.0f,
					SELECTED_P);
		}
	}

	protected void doPostDraw(Canvas c) {

	}

	public int getDirection() {
		return direction;
	}

	public boolean isEnd() {
		boolean ret = true;
		for (int i = 0; i < pipes.length; i++) {
			if (!pipes[i].isEnd()) {
				ret = false;
				break;
			}
		}

		return ret;
	}

	protected abstract void doDraw(Canvas c);

	protected abstract void changePipeBit();

	public abstract int geType();

	public abstract void next(int from);

	public abstract boolean doStart(int from);

	public void clearWater() {
		selected = false;
		linkProcessed = false;
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].clearWater();
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public abstract boolean isEnd(int from);

	public abstract boolean[] getNextWaterDirection(int from);

	public static final Paint SELECTED_P = new Paint();
	static {
		// setColor also takes alpha from the top byte, which is zero here, so setAlpha has to come
		// after it for the highlight to show.
		SELECTED_P.setColor(0xFFA500);
		SELECTED_P.setAlpha(150);
		SELECTED_P.setAntiAlias(true);
	}

}
