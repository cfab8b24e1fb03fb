/*
 * Draws a background strip beside the grid as a full pipe piece with a fixed paint, optionally
 * carrying a link edge. setLinkable picks the edge class from the colour type. doLinkDraw sets
 * that edge's direction from the strip's position and moves it to the strip's corner before each
 * draw.
 */
package com.meltaria.mano.pipe.bit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;

public class BackgroundPipeBit extends FullPipeBit {
	
	private boolean linkable = false;
	private BackgroundEdge linkEdge = null;
	
	private int position = 0;
	
	public void setPosition(int p){
		position = p;
	}

	public void setLinkable(boolean link,int colorType){
		
		if(link){
			if(colorType==C.WARP_EDGE_TYPE0){
				linkEdge = new BackgroundEdge();
			}else if(colorType==C.WARP_EDGE_TYPE1){
				linkEdge = new BackgroundEdge1();
			}
		}
		linkable = link;
	}
	
	public Paint getPipePaint(){
		return PIPE_NOT_M_PAINT;
	}
	
	/**
	 * Directions 0 and 2 give a strip BACK_PIPE_SIZE wide and one cell tall; 1 and 3 give one cell
	 * wide and BACK_PIPE_SIZE tall.
	 */
	public RectF getDrawRect(){
		float left=0,top=0,right=0,bottom=0;
		switch(direction){
		case 0:
		case 2:
			left = xPos;
			top = yPos;
			right = left + C.BACK_PIPE_SIZE;
			bottom = top + C.SIZE;
		break;
		case 1:
		case 3:	
			
			left = xPos;
			top = yPos;
			right = left + C.SIZE;
			bottom = top + C.BACK_PIPE_SIZE;
		break;
		}
		return new RectF(left,top,right,bottom);
	}
	
	public void doLinkDraw(Canvas canvas){
		if(linkable){
			// Each position takes the opposite edge direction (0→2, 1→3, 2→0, 3→1), so position 0
			// puts the bar at the strip's bottom side.
			switch(position){
			case 0:
				linkEdge.setDirection(2);
			break;
			case 1:
				linkEdge.setDirection(3);
			break;
			case 2:
				linkEdge.setDirection(0);
			break;
			case 3:
				linkEdge.setDirection(1);
			break;
			}
			linkEdge.setPos(xPos, yPos);
			linkEdge.doDraw(canvas);
		}
	}
	
	
	public boolean isTouched(float tx, float ty){
		// Touch tests use the same rectangle that is drawn.
		return this.getDrawRect().contains(tx,ty);
	}
	
}
