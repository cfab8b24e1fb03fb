/*
 * A tile where water stops: its single half bit takes the tile direction, doStart accepts water
 * only from that same side, and getNextWaterDirection names no side to pass it on. isEnd and next
 * delegate to the bit, so the tile is done when the bit is.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;

import com.meltaria.mano.pipe.bit.HalfPipeBit;
import com.meltaria.mano.pipe.bit.PipeBit;

public class EndPipe extends Pipe {

	public EndPipe(Context context) {
		super(context);
		pipes = new PipeBit[1];
		pipes[0] = new HalfPipeBit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#isEnd(int)
	 */

	@Override
	public boolean isEnd(int inputWaterDirection) {
		return pipes[0].isEnd();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#next(int)
	 */

	@Override
	public void next(int inputWaterDirection) {
		pipes[0].next();
	}

	@Override
	public boolean doStart(int inputWaterDirection) {
		// Only the input equal to the tile direction is accepted. As in the other tiles, the flag
		// is true for sides 0 and 3 and false for 1 and 2.
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				pipes[0].setWaterDirection(true);
				return true;
			}
			break;
		case 1:
			if (this.direction == 1) {
				pipes[0].setWaterDirection(false);
				return true;
			}
			break;
		case 2:
			if (this.direction == 2) {
				pipes[0].setWaterDirection(false);
				return true;
			}
			break;
		case 3:
			if (this.direction == 3) {
				pipes[0].setWaterDirection(true);
				return true;
			}
			break;
		}
		return false;

	}

	@Override
	public boolean[] getNextWaterDirection(int inputWaterDirection) {
		boolean direction[] = new boolean[4];

		return direction;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#changePipeBit()
	 */

	@Override
	protected void changePipeBit() {
		pipes[0].setDirection(direction);
	}

	@Override
	public int geType() {
		return C.END_P;
	}

	@Override
	protected void doDraw(Canvas canvas) {
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doLineDraw(canvas);
			pipes[i].doPipeDraw(canvas);
		}
	}

}
