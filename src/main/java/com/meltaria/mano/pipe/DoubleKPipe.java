/*
 * A tile holding two separate bends, each made of two half bits, so water entering one bend leaves
 * by that bend's other side only. changePipeBit sets the bits from the tile direction d: pipes[0]
 * and pipes[1] form the bend joining sides d and (d + 3) % 4, and pipes[2] and pipes[3] form the
 * bend joining (d + 2) % 4 and (d + 1) % 4. For an input side, doStart sets the chosen bend's
 * flags, next fills its entry half and then its exit half, isEnd asks the exit half, and
 * getNextWaterDirection names the side it leaves by. All four switch on input side and direction
 * with the same pairings, so they must change together.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;

import com.meltaria.mano.pipe.bit.HalfPipeBit;
import com.meltaria.mano.pipe.bit.PipeBit;

public class DoubleKPipe extends Pipe {

	public DoubleKPipe(Context context) {
		super(context);
		// There are two bends of two half bits each: indices 0 and 1 make one, and 2 and 3 make
		// the other.
		pipes = new PipeBit[4];
		pipes[0] = new HalfPipeBit();
		pipes[1] = new HalfPipeBit();
		pipes[2] = new HalfPipeBit();
		pipes[3] = new HalfPipeBit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#changePipeBit()
	 */

	@Override
	protected void changePipeBit() {
		// Each bit's direction is the tile direction minus its index, mod 4. For d = 1 that gives
		// 1, 0, 3, 2, joining sides 0 and 1 through pipes[0] and pipes[1], and sides 2 and 3
		// through pipes[2] and pipes[3].
		switch (direction) {
		case 0:
			pipes[0].setDirection(0);
			pipes[1].setDirection(3);
			pipes[2].setDirection(2);
			pipes[3].setDirection(1);
			break;
		case 1:
			pipes[0].setDirection(1);
			pipes[1].setDirection(0);
			pipes[2].setDirection(3);
			pipes[3].setDirection(2);
			break;
		case 2:
			pipes[0].setDirection(2);
			pipes[1].setDirection(1);
			pipes[2].setDirection(0);
			pipes[3].setDirection(3);
			break;
		case 3:
			pipes[0].setDirection(3);
			pipes[1].setDirection(2);
			pipes[2].setDirection(1);
			pipes[3].setDirection(0);
			break;
		// A direction outside 0 to 3 leaves the bits as they were.
		default:
			break;
		}
	}

	@Override
	protected void doDraw(Canvas canvas) {
		// Draws one bend at a time: lines and then bodies of pipes 0 and 1, then those of pipes 2
		// and 3. The second bend is therefore painted over the first wherever they overlap.
		pipes[0].doLineDraw(canvas);
		pipes[1].doLineDraw(canvas);
		pipes[0].doPipeDraw(canvas);
		pipes[1].doPipeDraw(canvas);
		pipes[2].doLineDraw(canvas);
		pipes[3].doLineDraw(canvas);
		pipes[2].doPipeDraw(canvas);
		pipes[3].doPipeDraw(canvas);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.meltaria.mano.pipe.Pipe#doStart(int)
	 */

	@Override
	public boolean doStart(int inputWaterDirection) {
		// Every side 0 to 3 is open on every orientation, since the two bends together cover all
		// four sides; only the bend and the flags differ. For example, with input 0 and direction
		// 2 the bend joining 0 and 3 is pipes[2] (side 0) and pipes[3] (side 3), so pipes[2] gets
		// true and pipes[3] false.
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(false);
				return true;
			} else if (this.direction == 1) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(true);
				return true;
			} else if (this.direction == 2) {
				pipes[2].setWaterDirection(true);
				pipes[3].setWaterDirection(false);
				return true;
			} else if (this.direction == 3) {
				pipes[2].setWaterDirection(true);
				pipes[3].setWaterDirection(true);
				return true;
			}
			break;
		case 1:
			if (this.direction == 0) {
				pipes[2].setWaterDirection(true);
				pipes[3].setWaterDirection(false);
				return true;
			} else if (this.direction == 1) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(false);
				return true;
			} else if (this.direction == 2) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(false);
				return true;
			} else if (this.direction == 3) {
				pipes[2].setWaterDirection(false);
				pipes[3].setWaterDirection(false);
				return true;
			}
			break;
		case 2:
			if (this.direction == 0) {
				pipes[2].setWaterDirection(false);
				pipes[3].setWaterDirection(true);
				return true;
			} else if (this.direction == 1) {
				pipes[2].setWaterDirection(false);
				pipes[3].setWaterDirection(false);
				return true;
			} else if (this.direction == 2) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(true);
				return true;
			} else if (this.direction == 3) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(false);
				return true;
			}
			break;
		case 3:
			if (this.direction == 0) {
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(true);
				return true;
			} else if (this.direction == 1) {
				pipes[2].setWaterDirection(true);
				pipes[3].setWaterDirection(true);
				return true;
			} else if (this.direction == 2) {
				pipes[2].setWaterDirection(false);
				pipes[3].setWaterDirection(true);
				return true;
			} else if (this.direction == 3) {
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(true);
				return true;
			}
			break;
		}
		// Reached only when the input or the tile direction is outside 0 to 3.
		return false;
	}

	@Override
	public int geType() {
		return C.DK_P;
	}

	@Override
	public boolean[] getNextWaterDirection(int inputWaterDirection) {
		// The local array shadows the direction field, so the tile's orientation is read as
		// this.direction.
		boolean direction[] = new boolean[4];
		// Directions 0 and 2 give the same bends, as do 1 and 3. Input 0 leaves by side 3 on 0 and
		// 2, and by side 1 on 1 and 3.
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				direction[3] = true;
			} else if (this.direction == 1) {
				direction[1] = true;
			} else if (this.direction == 2) {
				direction[3] = true;
			} else if (this.direction == 3) {
				direction[1] = true;
			}
			break;
		case 1:
			if (this.direction == 0) {
				direction[2] = true;
			} else if (this.direction == 1) {
				direction[0] = true;
			} else if (this.direction == 2) {
				direction[2] = true;
			} else if (this.direction == 3) {
				direction[0] = true;
			}
			break;
		case 2:
			if (this.direction == 0) {
				direction[1] = true;
			} else if (this.direction == 1) {
				direction[3] = true;
			} else if (this.direction == 2) {
				direction[1] = true;
			} else if (this.direction == 3) {
				direction[3] = true;
			}
			break;
		case 3:
			if (this.direction == 0) {
				direction[0] = true;
			} else if (this.direction == 1) {
				direction[2] = true;
			} else if (this.direction == 2) {
				direction[0] = true;
			} else if (this.direction == 3) {
				direction[2] = true;
			}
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
		// Starts true, so an input or direction outside 0 to 3 reports the end.
		boolean end = true;
		// Checks the half on the side the water leaves by. Input 1 with direction 0 uses the bend
		// from pipes[3] (side 1) to pipes[2] (side 2), so pipes[2] decides.
		switch (inputWaterDirection) {
		case 0:
			if (this.direction == 0) {
				end = pipes[1].isEnd();
			} else if (this.direction == 1) {
				end = pipes[0].isEnd();
			} else if (this.direction == 2) {
				end = pipes[3].isEnd();
			} else if (this.direction == 3) {
				end = pipes[2].isEnd();
			}
			break;
		case 1:
			if (this.direction == 1) {
				end = pipes[1].isEnd();
			} else if (this.direction == 2) {
				end = pipes[0].isEnd();
			} else if (this.direction == 0) {
				end = pipes[2].isEnd();
			} else if (this.direction == 3) {
				end = pipes[3].isEnd();
			}
			break;
		case 2:
			if (this.direction == 2) {
				end = pipes[1].isEnd();
			} else if (this.direction == 3) {
				end = pipes[0].isEnd();
			} else if (this.direction == 0) {
				end = pipes[3].isEnd();
			} else if (this.direction == 1) {
				end = pipes[2].isEnd();
			}
			break;
		case 3:
			if (this.direction == 3) {
				end = pipes[1].isEnd();
			} else if (this.direction == 0) {
				end = pipes[0].isEnd();
			} else if (this.direction == 2) {
				end = pipes[2].isEnd();
			} else if (this.direction == 1) {
				end = pipes[3].isEnd();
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
		// Advances the entry half, the bit on the input side, until it reports the end, then
		// advances the exit half. isEnd uses the same pairing, so the tile ends when the exit half
		// reports its end. For example, with input 0 and direction 1, pipes[1] has side 0, so it
		// advances first and pipes[0] after.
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
			} else if (this.direction == 2) {
				if (pipes[2].isEnd()) {
					pipes[3].next();
				} else {
					pipes[2].next();
				}
			} else if (this.direction == 3) {
				if (pipes[3].isEnd()) {
					pipes[2].next();
				} else {
					pipes[3].next();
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
			} else if (this.direction == 0) {
				if (pipes[3].isEnd()) {
					pipes[2].next();
				} else {
					pipes[3].next();
				}
			} else if (this.direction == 3) {
				if (pipes[2].isEnd()) {
					pipes[3].next();
				} else {
					pipes[2].next();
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
			} else if (this.direction == 0) {
				if (pipes[2].isEnd()) {
					pipes[3].next();
				} else {
					pipes[2].next();
				}

			} else if (this.direction == 1) {
				if (pipes[3].isEnd()) {
					pipes[2].next();
				} else {
					pipes[3].next();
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
			} else if (this.direction == 2) {
				if (pipes[3].isEnd()) {
					pipes[2].next();
				} else {
					pipes[3].next();
				}
			} else if (this.direction == 1) {
				if (pipes[2].isEnd()) {
					pipes[3].next();
				} else {
					pipes[2].next();
				}
			}
			break;
		}
	}

}
