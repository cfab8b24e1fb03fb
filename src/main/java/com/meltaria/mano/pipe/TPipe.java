/*
 * Implements a three-way piece whose open sides are all but the one opposite its direction:
 * direction 0 opens sides 0, 1 and 3, and direction 1 opens 0, 1 and 2. changePipeBit gives
 * segment 0 the direction value and segments 1 and 2 the other two open sides, and the flow
 * methods rely on that layout. Given the entry side, they pick the segment facing it, fill it
 * first with next, then fill the other two together. Entry from the closed side matches no case,
 * so doStart returns false, next does nothing and getNextWaterDirection returns all false.
 */
package com.meltaria.mano.pipe;

import android.content.Context;
import android.graphics.Canvas;

import com.meltaria.mano.pipe.bit.HalfPipeBit;
import com.meltaria.mano.pipe.bit.PipeBit;

public class TPipe extends Pipe {

	public TPipe(Context c) {
		super(c);
		// Three half segments whose sides are assigned by changePipeBit when setDirection runs.
		pipes = new PipeBit[3];
		pipes[0] = new HalfPipeBit();
		pipes[1] = new HalfPipeBit();
		pipes[2] = new HalfPipeBit();
	}

	@Override
	public boolean isEnd(int from) {
		boolean ret = false;
		switch (from) {
		case 0:
			if (direction == 0) {

				if (pipes[1].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			} else if (direction == 1) {
				if (pipes[0].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			} else if (direction == 3) {
				if (pipes[0].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			}
			break;
		case 1:
			if (direction == 0) {
				if (pipes[0].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			} else if (direction == 1) {
				if (pipes[1].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			} else if (direction == 2) {
				if (pipes[0].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			}
			break;
		case 2:
			if (direction == 2) {
				if (pipes[1].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			} else if (direction == 3) {
				if (pipes[0].isEnd() && pipes[1].isEnd()) {
					ret = true;
				}
			} else if (direction == 1) {
				if (pipes[0].isEnd() && pipes[1].isEnd()) {
					ret = true;
				}
			}
			break;
		case 3:
			if (direction == 3) {
				if (pipes[1].isEnd() && pipes[2].isEnd()) {
					ret = true;
				}
			} else if (direction == 0) {
				if (pipes[0].isEnd() && pipes[1].isEnd()) {
					ret = true;
				}
			} else if (direction == 2) {
				if (pipes[0].isEnd() && pipes[1].isEnd()) {
					ret = true;
				}
			}
			break;
		}

		return ret;
	}

	@Override
	public void next(int from) {
		switch (from) {
		case 0:
			if (direction == 0) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
					pipes[2].next();
				} else {
					pipes[0].next();
				}
			} else if (direction == 1) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
					pipes[2].next();
				} else {
					pipes[1].next();
				}
			} else if (direction == 3) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
					pipes[2].next();
				} else {
					pipes[1].next();
				}
			}
			break;
		case 1:
			if (direction == 0) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
					pipes[2].next();
				} else {
					pipes[1].next();
				}
			} else if (direction == 1) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
					pipes[2].next();
				} else {
					pipes[0].next();
				}
			} else if (direction == 2) {
				if (pipes[1].isEnd()) {
					pipes[0].next();
					pipes[2].next();
				} else {
					pipes[1].next();
				}
			}
			break;
		case 2:
			if (direction == 2) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
					pipes[2].next();
				} else {
					pipes[0].next();
				}
			} else if (direction == 3) {
				if (pipes[2].isEnd()) {
					pipes[0].next();
					pipes[1].next();
				} else {
					pipes[2].next();
				}
			} else if (direction == 1) {
				if (pipes[2].isEnd()) {
					pipes[0].next();
					pipes[1].next();
				} else {
					pipes[2].next();
				}
			}
			break;
		case 3:
			if (direction == 3) {
				if (pipes[0].isEnd()) {
					pipes[1].next();
					pipes[2].next();
				} else {
					pipes[0].next();
				}
			} else if (direction == 0) {
				if (pipes[2].isEnd()) {
					pipes[0].next();
					pipes[1].next();
				} else {
					pipes[2].next();
				}
			} else if (direction == 2) {
				if (pipes[2].isEnd()) {
					pipes[0].next();
					pipes[1].next();
				} else {
					pipes[2].next();
				}
			}
			break;
		}
	}

	@Override
	public boolean doStart(int from) {
		boolean ret = false;
		switch (from) {
		case 0:
			if (direction == 0) {
				ret = true;
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(true);
				pipes[2].setWaterDirection(false);

			} else if (direction == 1) {
				ret = true;
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(true);
				pipes[2].setWaterDirection(true);
			} else if (direction == 3) {
				ret = true;
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(true);
				pipes[2].setWaterDirection(true);
			}
			break;
		case 1:
			if (direction == 0) {
				ret = true;
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(false);
				pipes[2].setWaterDirection(false);
			} else if (direction == 1) {
				ret = true;
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(false);
				pipes[2].setWaterDirection(true);
			} else if (direction == 2) {
				ret = true;
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(false);
				pipes[2].setWaterDirection(false);
			}
			break;
		case 2:
			if (direction == 2) {
				ret = true;
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(true);
				pipes[2].setWaterDirection(false);
			} else if (direction == 3) {
				ret = true;
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(false);
				pipes[2].setWaterDirection(false);
			} else if (direction == 1) {
				ret = true;
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(false);
				pipes[2].setWaterDirection(false);
			}
			break;
		case 3:
			if (direction == 3) {
				ret = true;
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(false);
				pipes[2].setWaterDirection(true);
			} else if (direction == 0) {
				ret = true;
				pipes[0].setWaterDirection(false);
				pipes[1].setWaterDirection(true);
				pipes[2].setWaterDirection(true);
			} else if (direction == 2) {
				ret = true;
				pipes[0].setWaterDirection(true);
				pipes[1].setWaterDirection(true);
				pipes[2].setWaterDirection(true);
			}
			break;
		}

		return ret;
	}

	@Override
	public boolean[] getNextWaterDirection(int from) {
		boolean[] nextDirection = new boolean[4];

		switch (from) {
		case 0:
			if (direction == 0) {
				nextDirection[3] = true;
				nextDirection[1] = true;
			}
			if (direction == 1) {
				nextDirection[1] = true;
				nextDirection[2] = true;
			}
			if (direction == 3) {
				nextDirection[3] = true;
				nextDirection[2] = true;
			}
			break;
		case 1:
			if (direction == 1) {
				nextDirection[0] = true;
				nextDirection[2] = true;
			}
			if (direction == 0) {
				nextDirection[0] = true;
				nextDirection[3] = true;
			}
			if (direction == 2) {
				nextDirection[2] = true;
				nextDirection[3] = true;
			}
			break;
		case 2:
			if (direction == 2) {
				nextDirection[3] = true;
				nextDirection[1] = true;
			}
			if (direction == 1) {
				nextDirection[0] = true;
				nextDirection[1] = true;
			}
			if (direction == 3) {
				nextDirection[0] = true;
				nextDirection[3] = true;
			}
			break;
		case 3:
			if (direction == 3) {
				nextDirection[0] = true;
				nextDirection[2] = true;
			}
			if (direction == 0) {
				nextDirection[0] = true;
				nextDirection[1] = true;
			}
			if (direction == 2) {
				nextDirection[2] = true;
				nextDirection[1] = true;
			}
			break;
		}

		return nextDirection;
	}

	/**
	 * Directions 0 and 2 both give segments 1 and 2 sides 1 and 3, and directions 1 and 3 both
	 * give sides 0 and 2, so only segment 0 tells them apart. A value outside 0 to 3 leaves the
	 * segments as they were.
	 */
	protected void changePipeBit() {
		switch (direction) {
		case 0:
			pipes[0].setDirection(0);
			pipes[1].setDirection(1);
			pipes[2].setDirection(3);
			break;
		case 1:
			pipes[0].setDirection(1);
			pipes[1].setDirection(0);
			pipes[2].setDirection(2);
			break;
		case 2:
			pipes[0].setDirection(2);
			pipes[1].setDirection(1);
			pipes[2].setDirection(3);
			break;
		case 3:
			pipes[0].setDirection(3);
			pipes[1].setDirection(0);
			pipes[2].setDirection(2);
			break;
		}

	}

	public int geType() {
		return C.T_P;
	}

	@Override
	public void doDraw(Canvas c) {
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doLineDraw(c);
		}
		for (int i = 0; i < pipes.length; i++) {
			pipes[i].doPipeDraw(c);
		}
	}

}
