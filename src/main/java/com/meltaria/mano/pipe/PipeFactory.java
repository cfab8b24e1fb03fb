/*
 * Maps a type code to a new pipe subclass and puts it in direction 0.
 */
package com.meltaria.mano.pipe;

import android.content.Context;

public class PipeFactory {
	public static Pipe getPipe(Context c, int type) {
		Pipe pipe = null;

		switch (type) {

		case C.BLOCK_P:
			pipe = new BlockPipe(c);
			break;
		case C.CROSS_P:
			pipe = new CrossPipe(c);
			break;
		case C.END_P:
			pipe = new EndPipe(c);
			break;
		case C.K_P:
			pipe = new KPipe(c);
			break;
		case C.I_P:
			pipe = new IPipe(c);
			break;
		case C.T_P:
			pipe = new TPipe(c);
			break;
		case C.DK_P:
			pipe = new DoubleKPipe(c);
			break;
		}

		// An unknown code yields null; setDirection(0) lays out the segments before first use.
		if (pipe != null) {
			pipe.setDirection(0);
		}

		return pipe;
	}

}
