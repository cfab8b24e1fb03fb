/*
 * Builds and draws the ring of background pipe pieces around the puzzle area: C.X pieces along the
 * top and bottom, C.Y pieces down the left and right, and four quarter-circle corners. Each piece
 * gets a side index (0 top, 1 right, 2 bottom, 3 left) and a second direction value, then a
 * position measured from C.X_GAP and C.Y_BACKPIPE_OFFSET. Edge pieces are named by "x_y" keys in
 * which x 0 and 5 mean the left and right columns and y 0 and 8 the top and bottom rows. isTouched
 * produces these keys, setLinkable consumes them, and clearLink resets every piece before a new
 * set is marked.
 */
package com.meltaria.mano.pipe.item;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.bit.BackgroundPipeBit;
import com.meltaria.mano.pipe.bit.Brick;
import com.meltaria.mano.pipe.bit.PipeBit;

public class GameBackground 
{
	private BackgroundPipeBit[] 
      topPipes = null,
      rightPipes = null,
      bottomPipes = null,
      leftPipes = null;
	
	public GameBackground()
	{
		// The top row, right column and bottom row are shifted one BACK_PIPE_SIZE right of the
		// left column, which stays at X_GAP.
		float xOffset = C.X_GAP + C.BACK_PIPE_SIZE;
		float yOffset = C.Y_BACKPIPE_OFFSET;
		
		topPipes = new BackgroundPipeBit[C.X];
		for (int i = 0; i < topPipes.length; i++)
		{
			topPipes[i] = new BackgroundPipeBit();
			topPipes[i].setPosition(0);
			topPipes[i].setDirection(1);
			
			topPipes[i].setPos(C.SIZE * i + xOffset, yOffset);
		}
		
		// The columns and the bottom row start one BACK_PIPE_SIZE below the top row.
		yOffset = C.Y_BACKPIPE_OFFSET + C.BACK_PIPE_SIZE;
		rightPipes = new BackgroundPipeBit[C.Y];
		for (int i = 0; i < rightPipes.length; i++)
		{
			rightPipes[i] = new BackgroundPipeBit();
			rightPipes[i].setPosition(1);
			rightPipes[i].setDirection(0);
			
			// The right column sits at cell index C.X, just past the last top-row piece.
			rightPipes[i].setPos(C.SIZE * C.X + xOffset, C.SIZE * i + yOffset);
		}
		
		bottomPipes = new BackgroundPipeBit[C.X];
		for (int i = 0; i < bottomPipes.length; i++)
		{
			bottomPipes[i] = new BackgroundPipeBit();
			bottomPipes[i].setPosition(2);
			bottomPipes[i].setDirection(3);
			
			// The bottom row sits at cell index C.Y below where the columns start, just past their
			// last piece.
			bottomPipes[i].setPos(C.SIZE * i + xOffset, C.SIZE * C.Y + yOffset);
		}
		
		xOffset = C.X_GAP;
		leftPipes = new BackgroundPipeBit[C.Y];
		for (int i = 0; i < leftPipes.length; i++)
		{
			leftPipes[i] = new BackgroundPipeBit();
			leftPipes[i].setPosition(3);
			leftPipes[i].setDirection(2);
			
			leftPipes[i].setPos(xOffset, C.SIZE * i + yOffset);
		}		
	}
	
	/**
	 * Marks every edge piece not linkable, with -1 as its type; setLinkable only switches pieces
	 * on, so this is the call that removes old marks.
	 */
	public void clearLink()
	{
		for (int i = 0; i < topPipes.length; i++)
			topPipes[i].setLinkable(false, -1);
		
		for (int i = 0; i < rightPipes.length; i++)
			rightPipes[i].setLinkable(false, -1);
		
		for (int i = 0; i < bottomPipes.length; i++)
			bottomPipes[i].setLinkable(false, -1);	
		
		for (int i = 0; i < leftPipes.length; i++)
			leftPipes[i].setLinkable(false, -1);		
	}
	
	/**
	 * Checks the top row, then the right, bottom and left sides, and returns the first hit as an
	 * "x_y" key, or null when no piece is touched. Example: a touch on the third right-column
	 * piece returns "5_2".
	 */
	public String isTouched(float posX, float posY)
	{
		for (int i = 0; i < topPipes.length; i++)
		{
			if (topPipes[i].isTouched(posX, posY))
				return i + "_0";
		}
		
		for (int i = 0; i < rightPipes.length; i++)
		{
			if (rightPipes[i].isTouched(posX, posY))
				return "5_" + i;
		}		
		
		for (int i = 0; i < bottomPipes.length; i++)
		{
			if (bottomPipes[i].isTouched(posX, posY))
				return i + "_8";
		}		
		
		for (int i = 0; i < leftPipes.length; i++)
		{
			if (leftPipes[i].isTouched(posX, posY))
				return "0_" + i;
		}
		return null;
	}	
	
	/**
	 * The four 20x20 corner wedges are drawn first, each filled and then outlined. After them,
	 * every edge piece draws its line, pipe and link layers in that order.
	 */
	public void doDraw(Canvas c)
	{
		RectF r = new RectF();
		
		r.left = C.X_GAP;
		r.top = C.Y_BACKPIPE_OFFSET;			
		r.right = r.left + 20.0f;
		r.bottom = r.top + 20.0f;
		// Angles run clockwise from the right, so the start angles 180, 270, 0 and 90 give the
		// upper-left, upper-right, lower-right and lower-left quarter wedges.
		c.drawArc(r, 180.0f, 90.0f, true, PipeBit.PIPE_NOT_M_PAINT);
		c.drawArc(r, 180.0f, 90.0f, true, Brick.BRICK_L_B_P);
		
		r.left = C.X_GAP + C.SIZE * C.X;
		r.top = C.Y_BACKPIPE_OFFSET;			
		r.right = r.left + 20.0f;
		r.bottom = r.top + 20.0f;
		c.drawArc(r, 270.0f, 90.0f, true, PipeBit.PIPE_NOT_M_PAINT);	
		c.drawArc(r, 270.0f, 90.0f, true, Brick.BRICK_L_B_P);
		
		r.left = C.X_GAP + C.SIZE * C.X;
		r.top = C.Y_BACKPIPE_OFFSET + C.SIZE * C.Y;			
		r.right = r.left + 20.0f;
		r.bottom = r.top + 20.0f;
		c.drawArc(r, 0.0f, 90.0f, true, PipeBit.PIPE_NOT_M_PAINT);
		c.drawArc(r, 0.0f, 90.0f, true, Brick.BRICK_L_B_P);
		
		r.left = C.X_GAP;
		r.top = C.Y_BACKPIPE_OFFSET + C.SIZE * C.Y;			
		r.right = r.left + 20.0f;
		r.bottom = r.top + 20.0f;
		c.drawArc(r, 90.0f, 90.0f, true, PipeBit.PIPE_NOT_M_PAINT);	
		c.drawArc(r, 90.0f, 90.0f, true, Brick.BRICK_L_B_P);		
		
		for (int i = 0; i < topPipes.length; i++)
		{
			topPipes[i].doLineDraw(c);
			topPipes[i].doPipeDraw(c);
			topPipes[i].doLinkDraw(c);
		}
		
		for (int i = 0; i < rightPipes.length; i++)
		{
			rightPipes[i].doLineDraw(c);
			rightPipes[i].doPipeDraw(c);
			rightPipes[i].doLinkDraw(c);
		}		
		
		for (int i = 0; i < bottomPipes.length; i++)
		{
			bottomPipes[i].doLineDraw(c);
			bottomPipes[i].doPipeDraw(c);
			bottomPipes[i].doLinkDraw(c);
		}		
		
		for (int i = 0; i < leftPipes.length; i++)
		{
			leftPipes[i].doLineDraw(c);
			leftPipes[i].doPipeDraw(c);
			leftPipes[i].doLinkDraw(c);
		}		
	}
	
	/**
	 * Switches on the pieces named by keys in the format isTouched returns. Entries 0 and 1 get
	 * WARP_EDGE_TYPE0. From entry 2 on, type stays WARP_EDGE_TYPE1, because it is never reset.
	 * Example: {"0_3","5_1","2_0","2_8"} marks leftPipes[3] and rightPipes[1] with type 0, and
	 * topPipes[2] and bottomPipes[2] with type 1. A key without "_" or with a non-numeric part
	 * throws.
	 */
	public void setLinkable(String[] linkableIndex)
	{
		int type = C.WARP_EDGE_TYPE0;
		for (int i = 0; i < linkableIndex.length; i++)
		{
			if (i == 2 || i == 3)
				type = C.WARP_EDGE_TYPE1;
			
			String tmp[] = linkableIndex[i].split("_");
			int x = Integer.parseInt(tmp[0]);
			int y = Integer.parseInt(tmp[1]);
			
			// The column tests come first, so a key whose x is 0 or 5 always selects a side
			// column, even when y is 0 or 8.
			if (x == 0)
				leftPipes[y].setLinkable(true, type);
			else if (x == 5)
				rightPipes[y].setLinkable(true, type);
			else if (y == 0)
				topPipes[x].setLinkable(true, type);
			else if (y == 8)
				bottomPipes[x].setLinkable(true, type);
		}
	}
}
