package com.meltaria.mano.pipe;

import android.content.Context;

public class PipeFactory {
	/**
	 * Codes 0 to 5 and 7 build a pipe, turned to direction 0. Code 6 and any other value return
	 * null.
	 */
	public static Pipe getPipe(Context c, int type) {
		Pipe pipe = null;

		switch (type) {

		case 0:
			pipe = new BlockPipe(c);
			break;
		case 1:
			pipe = new CrossPipe(c);
			break;
		case 2:
			pipe = new EndPipe(c);
			break;
		case 3:
			pipe = new KPipe(c);
			break;
		case 4:
			pipe = new IPipe(c);
			break;
		case 5:
			pipe = new TPipe(c);
			break;
		case 7:
			pipe = new DoubleKPipe(c);
			break;
		}

		if (pipe != null) {
			pipe.setDirection(0);
		}

		return pipe;
	}

}
