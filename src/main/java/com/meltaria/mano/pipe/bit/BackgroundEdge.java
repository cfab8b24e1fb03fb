package com.meltaria.mano.pipe.bit;

import android.graphics.RectF;

import com.meltaria.mano.pipe.C;

public class BackgroundEdge extends PipeEdge {
	
	/**
	 * Bars are 2 * PIPE_E_SIZE thick; 0 and 2 lie horizontally, 1 and 3 vertically. The
	 * BACK_PIPE_SIZE offsets put directions 1 and 2 flush with the far side of a background strip.
	 */
	public RectF getEdgeRect(){
		float left=0,top=0,right=0,bottom=0;
		switch(direction){
		case 0:
			left = xPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			top = yPos;
			right = left + C.PIPE_SIZE + 2 * C.PIPE_E_SIZE;
			bottom = top + 2*C.PIPE_E_SIZE;
		break;
		case 1:
			left = xPos  + C.BACK_PIPE_SIZE - 2 * C.PIPE_E_SIZE;
			top = yPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			right = left + 2 * C.PIPE_E_SIZE;
			bottom = top + C.PIPE_SIZE + 2 * C.PIPE_E_SIZE;
		break;
		case 2:
			left = xPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			top = yPos + C.BACK_PIPE_SIZE - 2*C.PIPE_E_SIZE;
			right = left + C.PIPE_SIZE + 2 * C.PIPE_E_SIZE;
			bottom = top + 2*C.PIPE_E_SIZE;
		break;
		case 3:
			left = xPos;
			top = yPos + C.PIPE_SIZE - C.PIPE_E_SIZE;
			right = left + 2*C.PIPE_E_SIZE;
			bottom = top + C.PIPE_SIZE + 2*C.PIPE_E_SIZE;
		break;
		}
		return new RectF(left,top,right,bottom);
	}
}
