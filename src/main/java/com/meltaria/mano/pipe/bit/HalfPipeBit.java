/*
 * A pipe from one side of the cell to just past its centre. Its single edge takes the piece's own
 * direction, and each of the four directions has its own rectangle.
 */
package com.meltaria.mano.pipe.bit;

import android.graphics.RectF;

import com.meltaria.mano.pipe.C;

public class HalfPipeBit extends PipeBit {
	
	public HalfPipeBit(){
		edges = new PipeEdge[1];
		edges[0] = new PipeEdge();
	}
	
	public void doDirection(){
		edges[0].setDirection(this.direction);
	}
	
	public RectF getDrawRect(){
		float left=0,top=0,right=0,bottom=0;
		switch(direction){
		case 0:	
			left = xPos + C.PIPE_SIZE;
			top = yPos + 1;
			right = left + C.PIPE_SIZE;
			// With SIZE 72 and PIPE_SIZE 24 this runs from y 1 to 36 + 12 - 1 = 47, the same limit
			// getEnd returns.
			bottom = yPos + C.SIZE / 2 + C.PIPE_SIZE / 2 -1;
		break;
		case 1:
			
			left = xPos + C.SIZE / 2 - C.PIPE_SIZE / 2 + 1;
			top = yPos + C.PIPE_SIZE;
			right = xPos + C.SIZE - 1;
			bottom = top + C.PIPE_SIZE;
		break;
		case 2:
			left = xPos + C.PIPE_SIZE;
			top = yPos + C.SIZE / 2 - C.PIPE_SIZE / 2 + 1;
			right = left + C.PIPE_SIZE;
			bottom = yPos + C.SIZE - 1;
		break;
		case 3:
			left = xPos + 1;
			top = yPos + C.PIPE_SIZE;
			right = xPos + C.SIZE / 2 + C.PIPE_SIZE / 2 - 1;
			bottom = top + C.PIPE_SIZE;
		break;
		}
		return new RectF(left,top,right,bottom);
	}
	
	protected float getEnd(){
		// Water stops where the shortened bar ends rather than at the cell's far side.
		return C.SIZE / 2 + C.PIPE_SIZE / 2 - 1;
	}
	
}
