/*
 * A crossing tile made of two straight full bits, one per axis, where water passes straight
 * through to the opposite side and doStart accepts any side. changePipeBit orients the bits from
 * the tile direction. doStart, isEnd and next then pick the bit whose axis matches the input side,
 * so all three must keep choosing the same bit. doDraw paints each bit's line and then its pipe.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;

import com.meltaria.mano.pipe.bit.FullPipeBit;

public class CrossPipe extends Pipe {

	public CrossPipe(Context context) {
		super(context);
		pipes = new FullPipeBit[2];
		pipes[0] = new FullPipeBit();
		pipes[1] = new FullPipeBit();

	}

	@Override
	public boolean[] getNextWaterDirection(int inputWaterDirection) {
		boolean direction[] = new boolean[4];
		// The output is the opposite side, (input + 2) % 4, whatever the tile direction: input 1
		// gives side 3.
		switch (inputWaterDirection) {
		case 0:
			direction[2] = true;
			break;
		case 1:
			direction[3] = true;
			break;
		case 2:
			direction[0] = true;
			break;
		case 3:
			direction[1] = true;
			break;
		}
		return direction;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#isEnd(int)
	 */

	@Override
	public boolean isEnd(int inputWaterDirection) {
		// Starts true, so an input outside 0 to 3 reports the end.
		boolean end = true;
		switch (inputWaterDirection) {
		case 0:
		case 2:
			if (this.direction == 0 || this.direction == 2) {
				end = pipes[1].isEnd();
			} else {
				end = pipes[0].isEnd();
			}
			break;
		case 1:
		case 3:
			if (this.direction == 1 || this.direction == 3) {
				end = pipes[1].isEnd();
			} else {
				end = pipes[0].isEnd();
			}
			break;
		}
		return end;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#next(int)
	 */

	@Override
	public void next(int inputWaterDirection) {
		switch (inputWaterDirection) {
		case 0:
		case 2:
			if (this.direction == 0 || this.direction == 2) {
				pipes[1].next();
			} else {
				pipes[0].next();
			}
			break;
		case 1:
		case 3:
			if (this.direction == 1 || this.direction == 3) {
				pipes[1].next();
			} else {
				pipes[0].next();
			}
			break;
		}
	}

	@Override
	public boolean doStart(int inputWaterDirection) {

		// Makes the same bit choice as isEnd; the flag is true for inputs 0 and 3 and false for 1
		// and 2. For example, with direction 1 and input 2 the tile is not 0 or 2, so pipes[0]
		// gets false.
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0 || this.direction == 2) {
				pipes[1].setWaterDirection(true);
			} else {
				pipes[0].setWaterDirection(true);
			}
			break;
		case 1:
			if (this.direction == 1 || this.direction == 3) {
				pipes[1].setWaterDirection(false);
			} else {
				pipes[0].setWaterDirection(false);
			}
			break;
		case 2:
			if (this.direction == 0 || this.direction == 2) {
				pipes[1].setWaterDirection(false);
			} else {
				pipes[0].setWaterDirection(false);
			}
			break;
		case 3:
			if (this.direction == 1 || this.direction == 3) {
				pipes[1].setWaterDirection(true);
			} else {
				pipes[0].setWaterDirection(true);
			}
			break;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#changePipeBit()
	 */

	@Override
	protected void changePipeBit() {
		// pipes[1] gets direction % 2 and pipes[0] the other value, which is why the other methods
		// choose pipes[1] when the input shares the tile's axis.
		switch (direction) {
		case 0:
		case 2:
			pipes[0].setDirection(1);
			pipes[1].setDirection(0);
			break;
		case 1:
		case 3:
			pipes[0].setDirection(0);
			pipes[1].setDirection(1);
			break;
		}
	}

	@Override
	public int geType() {
		return C.CROSS_P;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#doDraw(android.graphics.Canvas)
	 */

	@Override
	public void doDraw(Canvas canvas) {
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doLineDraw(canvas);
			pipes[i].doPipeDraw(canvas);
		}
	}
}
