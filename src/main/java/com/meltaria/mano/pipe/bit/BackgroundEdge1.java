/*
 * A BackgroundEdge variant whose getEgdeColor returns its own shared fill paint, chosen by
 * BackgroundPipeBit for WARP_EDGE_TYPE1.
 */
package com.meltaria.mano.pipe.bit;

import android.graphics.Paint;

public class BackgroundEdge1 extends BackgroundEdge {
	
	public static final int EDGE_COLOR1 = 0xFF8B7355;
	public static final Paint PIPE_EDGE_PAINT1 = new Paint();
	static{
		PIPE_EDGE_PAINT1.setColor(EDGE_COLOR1);
		PIPE_EDGE_PAINT1.setStyle(Paint.Style.FILL);
		PIPE_EDGE_PAINT1.setAntiAlias(true);
	}
	
	public Paint getEgdeColor(){
		return PIPE_EDGE_PAINT1;
	}
	
}
