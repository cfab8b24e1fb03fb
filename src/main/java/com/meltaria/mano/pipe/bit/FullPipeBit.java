/*
 * A straight pipe through the whole cell with an edge at each end. Directions 0 and 2 give a
 * vertical bar and 1 and 3 a horizontal one, so opposite directions look the same.
 */
package com.meltaria.mano.pipe.bit;

import android.graphics.RectF;

import com.meltaria.mano.pipe.C;

public class FullPipeBit extends PipeBit {
	
	public FullPipeBit(){
		edges = new PipeEdge[2];
		edges[0] = new PipeEdge();
		edges[1] = new PipeEdge();
	}
	
	public void doDirection(){
		switch(direction){
		case 0:
		case 2:
			edges[0].setDirection(0);
			edges[1].setDirection(2);
		break;
		case 1:
		case 3:
			edges[0].setDirection(1);
			edges[1].setDirection(3);
		break;
		}
	}
	
	public RectF getDrawRect(){
		float left=0,top=0,right=0,bottom=0;
		switch(direction){
		case 0:
		case 2:	
			// Middle third across, and the full cell along less one pixel at each end; with xPos 0
			// and PIPE_SIZE 24 that is x 24 to 48.
			left = xPos + C.PIPE_SIZE;
			top = yPos + 1;
			right = left + C.PIPE_SIZE;
			bottom = yPos + C.SIZE - 1;
		break;
		case 1:
		case 3:	
			
			left = xPos + 1;
			top = yPos + C.PIPE_SIZE;
			right = xPos + C.SIZE - 1;
			bottom = top + C.PIPE_SIZE;
		break;
		}
		return new RectF(left,top,right,bottom);
	}
	
	protected float getEnd(){
		// Water stops one pixel short of the cell's far side.
		return C.SIZE - 1;
	}
	
}
