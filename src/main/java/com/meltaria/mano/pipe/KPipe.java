/*
 * A single bend of two half bits joining sides d and (d + 3) % 4, where d is the tile direction.
 * changePipeBit orients the bits, and doStart accepts water only at those two sides and sets the
 * flags. next fills the entry half and then the exit half, isEnd asks the exit half, and
 * getNextWaterDirection gives the other end of the bend. The four methods share one pairing of
 * input side and direction, so changing the bend's shape means changing them all.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;

import com.meltaria.mano.pipe.bit.HalfPipeBit;
import com.meltaria.mano.pipe.bit.PipeBit;

public class KPipe extends Pipe {

	public KPipe(Context context) {
		super(context);
		pipes = new PipeBit[2];
		pipes[0] = new HalfPipeBit();
		pipes[1] = new HalfPipeBit();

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
		// For a side the bend touches, the half the water leaves by decides. Input 0 with
		// direction 0 enters at pipes[0] and checks pipes[1]; with direction 1 it enters at
		// pipes[1] and checks pipes[0].
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				end = pipes[1].isEnd();
				break;
			}
			if (this.direction == 1) {
				end = pipes[0].isEnd();
				break;
			}
			// no match: falls through to the next input direction
		case 1:
			if (this.direction == 1) {
				end = pipes[1].isEnd();
				break;
			}
			if (this.direction == 2) {
				end = pipes[0].isEnd();
				break;
			}
			// no match: falls through to the next input direction
		case 2:
			if (this.direction == 2) {
				end = pipes[1].isEnd();
				break;
			}
			if (this.direction == 3) {
				end = pipes[0].isEnd();
				break;
			}
			// no match: falls through to the next input direction
		case 3:
			if (this.direction == 3) {
				end = pipes[1].isEnd();
			} else if (this.direction == 0) {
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
		// Fills the entry half until it reports the end, then advances the exit half; inputs the
		// bend does not touch do nothing. For example, input 3 with direction 0 enters at
		// pipes[1], which has side 3.
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
				} else {
					pipes[0].next();
				}
			} else if (this.direction == 1) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
				} else {
					pipes[1].next();
				}
			}
			break;
		case 1:
			if (this.direction == 1) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
				} else {
					pipes[0].next();
				}
			} else if (this.direction == 2) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
				} else {
					pipes[1].next();
				}
			}
			break;
		case 2:
			if (this.direction == 2) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
				} else {
					pipes[0].next();
				}
			} else if (this.direction == 3) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
				} else {
					pipes[1].next();
				}
			}
			break;
		case 3:
			if (this.direction == 3) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
				} else {
					pipes[0].next();
				}
			} else if (this.direction == 0) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
				} else {
					pipes[1].next();
				}
			}
			break;
		}
	}

	@Override
	public boolean doStart(int inputWaterDirection) {

		// Returns false for a side the bend does not touch and leaves the flags unchanged:
		// direction 2 accepts inputs 1 and 2 only.
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(false);
			} else if (this.direction == 1) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(true);
			}else{
				return false;
			}
			break;
		case 1:
			if (this.direction == 1) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(false);
			} else if (this.direction == 2) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(false);
			}else{
				return false;
			}
			break;
		case 2:
			if (this.direction == 2) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(true);
			} else if (this.direction == 3) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(false);
			}else{
				return false;
			}
			break;
		case 3:
			if (this.direction == 3) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(true);
			} else if (this.direction == 0) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(true);
			}else{
				return false;
			}
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public boolean[] getNextWaterDirection(int inputWaterDirection) {
		// The local array shadows the field, hence this.direction. Input 2 with direction 3 leaves
		// by side 3, and a side the bend does not touch gives all false.
		boolean direction[] = new boolean[4];
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				direction[3] = true;
			}
			if (this.direction == 1) {
				direction[1] = true;
			}
			break;
		case 1:
			if (this.direction == 1) {
				direction[0] = true;
			}
			if (this.direction == 2) {
				direction[2] = true;
			}
			break;
		case 2:
			if (this.direction == 2) {
				direction[1] = true;
			}
			if (this.direction == 3) {
				direction[3] = true;
			}
			break;
		case 3:
			if (this.direction == 3) {
				direction[2] = true;
			}
			if (this.direction == 0) {
				direction[0] = true;
			}
			break;
		}
		return direction;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#changePipeBit()
	 */

	@Override
	protected void changePipeBit() {
		// pipes[0] takes the tile direction and pipes[1] the side before it, so direction 0 gives
		// 0 and 3. A value outside 0 to 3 changes nothing.
		switch (direction) {
		case 0:
			pipes[0].setDirection(0);
			pipes[1].setDirection(3);
			break;
		case 1:
			pipes[0].setDirection(1);
			pipes[1].setDirection(0);
			break;
		case 2:
			pipes[0].setDirection(2);
			pipes[1].setDirection(1);
			break;
		case 3:
			pipes[0].setDirection(3);
			pipes[1].setDirection(2);
			break;
		}
	}

	@Override
	public int geType() {
		return C.K_P;
	}

	@Override
	public void doDraw(Canvas canvas) {
		// All lines are drawn first, then all pipe bodies, so both bodies are painted over both
		// lines.
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doLineDraw(canvas);
		}
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doPipeDraw(canvas);
		}
	}

}
