/*
 * A straight tile with one full bit oriented by the tile direction. doStart accepts water only
 * along the bit's axis: inputs 0 and 2 when the direction is 0 or 2, and inputs 1 and 3 when it is
 * 1 or 3. It then sets the bit's flow flag. isEnd and next delegate to the bit, and doDraw paints
 * its line and then its pipe.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;

import com.meltaria.mano.pipe.bit.FullPipeBit;
import com.meltaria.mano.pipe.bit.PipeBit;

public class IPipe extends Pipe {

	public IPipe(Context context) {
		super(context);
		pipes = new PipeBit[1];
		pipes[0] = new FullPipeBit();
	}

	@Override
	protected void changePipeBit() {
		pipes[0].setDirection(direction);
	}

	@Override
	public boolean doStart(int inputWaterDirection) {
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0 || this.direction == 2) {
				pipes[0].setWaterDirection(true);
				return true;
			}
			break;
		case 1:
			if (this.direction == 1 || this.direction == 3) {
				pipes[0].setWaterDirection(false);
				return true;
			}
			break;
		case 2:
			if (this.direction == 0 || this.direction == 2) {
				pipes[0].setWaterDirection(false);
				return true;
			}
			break;
		case 3:
			if (this.direction == 1 || this.direction == 3) {
				pipes[0].setWaterDirection(true);
				return true;
			}
			break;
		}
		return false;

	}

	@Override
	public boolean[] getNextWaterDirection(int inputWaterDirection) {
		// Returns the opposite side, (input + 2) % 4, without checking the orientation; the axis
		// check lives only in doStart.
		boolean direction[] = new boolean[4];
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
	public int geType() {
		return C.I_P;
	}

	@Override
	public void doDraw(Canvas canvas) {
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doLineDraw(canvas);
			pipes[i].doPipeDraw(canvas);
		}
	}

}
