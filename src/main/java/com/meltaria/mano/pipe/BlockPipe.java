/*
 * A tile that takes no water: doStart always returns false, getNextWaterDirection opens no side,
 * and isEnd is always false. With no pipe bits, drawing, advancing and rotating do nothing.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;

import com.meltaria.mano.pipe.bit.FullPipeBit;

public class BlockPipe extends Pipe {

	public BlockPipe(Context context) {
		super(context);
		// An empty array rather than null, so a loop over pipes runs zero times.
		pipes = new FullPipeBit[0];
	}

	@Override
	public boolean doStart(int inputWaterDirection) {
		return false;
	}

	@Override
	public void doDraw(Canvas canvas) {
	}


	@Override
	public int geType() {
		return C.BLOCK_P;
	}

	@Override
	public boolean[] getNextWaterDirection(int inputWaterDirection) {
		boolean direction[] = new boolean[4];
		return direction;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#isEnd(int)
	 */

	@Override
	public boolean isEnd(int inputWaterDirection) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#next(int)
	 */

	@Override
	public void next(int inputWaterDirection) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#changePipeBit()
	 */

	@Override
	protected void changePipeBit() {
	}

}
