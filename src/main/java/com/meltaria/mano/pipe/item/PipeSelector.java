/*
 * Shows a row of six sample pipes, one of each kind, with a remaining count drawn over each cell,
 * and tracks which one the player picked. touch records the picked index and highlights only that
 * pipe. getSelectedPipeType later spends one from that pipe's count and returns its type. It
 * returns 0 when nothing is picked or the count is zero. addPipe puts a pipe back in stock by
 * matching its class name. The count array passed in is kept rather than copied, so the caller
 * sees every change.
 */
package com.meltaria.mano.pipe.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.meltaria.mano.pipe.C;
import com.meltaria.mano.pipe.CrossPipe;
import com.meltaria.mano.pipe.DoubleKPipe;
import com.meltaria.mano.pipe.EndPipe;
import com.meltaria.mano.pipe.IPipe;
import com.meltaria.mano.pipe.KPipe;
import com.meltaria.mano.pipe.Pipe;
import com.meltaria.mano.pipe.TPipe;
import com.meltaria.mano.pipe.bit.Brick;

public class PipeSelector 
{
	public static final Paint TEXT_P = new Paint();
	static
	{
		TEXT_P.setFakeBoldText(true);
		TEXT_P.setTextSize(16.0f);
		TEXT_P.setColor(Color.YELLOW);
		TEXT_P.setAntiAlias(true);	
	}
	
	private Pipe[] pipes = null;
	private int[] pipeCount = null;
	
	/**
	 * Index into pipes and pipeCount of the picked pipe, or C.NONE when there is no pick.
	 */
	private int currentSelectedPipe = C.NONE;
	/**
	 * count is indexed by the same positions as pipes: 0 KPipe, 1 IPipe, 2 CrossPipe, 3 EndPipe, 4
	 * TPipe, 5 DoubleKPipe.
	 */
	public PipeSelector(Context c, int[] count)
	{
		this.pipes = new Pipe[6];
		
		this.pipes[0] = new KPipe(c);
		this.pipes[0].setBrickDraw(false);
		this.pipes[0].setDirection(0);
		
		this.pipes[1] = new IPipe(c);
		this.pipes[1].setBrickDraw(false);
		this.pipes[1].setDirection(0);
		
		this.pipes[2] = new CrossPipe(c);
		this.pipes[2].setBrickDraw(false);
		this.pipes[2].setDirection(0);	
		
		this.pipes[3] = new EndPipe(c);
		this.pipes[3].setBrickDraw(false);
		this.pipes[3].setDirection(0);		
		
		this.pipes[4] = new TPipe(c);
		this.pipes[4].setBrickDraw(false);
		this.pipes[4].setDirection(0);		

		this.pipes[5] = new DoubleKPipe(c);
		this.pipes[5].setBrickDraw(false);
		this.pipes[5].setDirection(0);	
		
		this.pipeCount = count;
	}
	
	public void addPipe(Pipe pipe)
	{
		for (int i = 0; i < pipes.length; i++)
		{
			// Matching uses the exact runtime class name, so an instance of a subclass matches
			// none of these and no count changes.
			if (pipes[i].getClass().getName().equals(pipe.getClass().getName()))
			{
				pipeCount[i] += 1;
				break;
			}
		}
	}
	
	/**
	 * Unlike clearTouch, this drops the highlights but keeps currentSelectedPipe, so a later
	 * getSelectedPipeType still spends from the last pick.
	 */
	public void touchClear()
	{
		for (int i = 0; i < this.pipes.length; i++)
			this.pipes[i].setSelected(false);
	}
	
	public void clearTouch()
	{
		for (int i = 0; i < this.pipes.length; i++)
			this.pipes[i].setSelected(false);
		currentSelectedPipe = C.NONE;
	}
	
	/**
	 * Returns true on the first pipe hit. A touch outside all six leaves the current pick and
	 * highlights as they were.
	 */
	public boolean touch(float touchX, float touchY)
	{
		boolean result = false;
		
		for (int i = 0; i < this.pipes.length; i++)
		{
			if (this.pipes[i].isTouched(touchX, touchY))
			{
				this.pipes[i].setSelected(true);
				
				currentSelectedPipe = i;
				for (int j = 0; j < this.pipes.length; j++)
				{
					if (i != j)
						this.pipes[j].setSelected(false);
				}
				
				return true;
			}
		}
		
		return result;
	}
	
	/**
	 * The pick is not cleared here, so repeated calls keep spending the same kind until its count
	 * reaches 0, and then return 0.
	 */
	public int getSelectedPipeType()
	{
		int type = 0;
		if (currentSelectedPipe != C.NONE) 
		{
			if (pipeCount[currentSelectedPipe] > 0)
			{
			    usePipe();
				type = pipes[currentSelectedPipe].geType();
			}
		}
		
		return type;
	}
	
	/**
	 * Needs a current pick. It checks neither C.NONE nor a zero count, so callers check first, as
	 * getSelectedPipeType does.
	 */
	public void usePipe()
	{
		pipeCount[currentSelectedPipe]--;
	}

	/**
	 * Draws the strip background six cells wide, then the sample pipes, the border and the cell
	 * dividers. The counts are drawn last so they sit on top.
	 */
	public void doDraw(Canvas c)
	{
		float left = C.X_GAP;
		float top = C.Y_SELECTOR_OFFSET;
		float right = left + (C.SIZE * pipes.length);
		float bottom = top + C.SIZE;
		c.drawRect(new RectF(left, top, right, bottom), Brick.TARGET_BRICK_P);
		
		float xPos = left;
		float yPos = top;
		for (int i = 0; i < pipes.length; i++)
		{
			xPos = (C.SIZE * i) + left;
			pipes[i].draw(c, xPos, yPos);
		}
		
		c.drawLine(left, top, right, top, Brick.BRICK_L_B_P);
		c.drawLine(right, top, right, bottom, Brick.BRICK_L_B_P);
		c.drawLine(right, bottom, left, bottom, Brick.BRICK_L_B_P);
		c.drawLine(left, bottom, left, top, Brick.BRICK_L_B_P);
		
		for (int i = 1; i < pipes.length; i++)
		{
			xPos = (C.SIZE * i) + left;
			c.drawLine(xPos, top, xPos, bottom, Brick.BRICK_L_B_P);
		}
		
		for (int i = 0; i < pipeCount.length; i++)
		{
			String str = String.valueOf(pipeCount[i]);
			Rect b = new Rect();
			TEXT_P.getTextBounds(str, 0, str.length(), b);
			// Centres the text in cell i. For example, with a cell size of 60 and text 10 wide, x
			// = left + 60*i + 25. The y value places the baseline at the lower edge of the
			// vertically centred text box.
			xPos = (C.SIZE * i) + left  + ((C.SIZE / 2) - b.width() / 2);
			yPos = (top + ((C.SIZE / 2) - b.height() / 2 + b.height()));
			
			c.drawText(str, xPos, yPos, TEXT_P);
		}
	}
	
	/**
	 * Lets the caller tell when the whole stock is used up.
	 */
	public boolean isRemainingPipe()
	{
		for (int i = 0; i < pipeCount.length; i++)
		{
			if (pipeCount[i] > 0)
				return true;
		}
		return false;
	}
}
