/*
 * Draws a color swatch for the picker buttons. A 5×5 white and gray checkerboard fills the size of
 * the bounds, the color given through setColor is painted over it, and a black outline frames it.
 * A translucent color therefore shows the checks through it.
 */
package ru.telvotra.simpletextwidget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class PickedColorDrawable extends Drawable
{
	private int mColor;
	private Paint mPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public void setColor(int color)
	{
		mColor = color;
	}
	
	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void draw(Canvas canvas)
	{
		float width = Math.abs(getBounds().right - getBounds().left);
		float height = Math.abs(getBounds().bottom - getBounds().top);
		
		// checkerboard background so that transparent colors are visible
		mPainter.setStyle(Paint.Style.FILL);
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 5; j++)
			{
				if ((i + j) % 2 == 0)
					mPainter.setColor(Color.WHITE);
				else
					mPainter.setColor(Color.GRAY);
					
				// Cells split the size into fifths, drawn from the origin; for example, 50×50
				// bounds give 10×10 cells.
				float rectWidth = width / 5;
				float rectHeight = height / 5;
				canvas.drawRect(i * rectWidth, j * rectHeight, (i + 1) * rectWidth, (j + 1) * rectHeight, mPainter);
			}
		}
		
		mPainter.setColor(mColor);
		canvas.drawRect(0, 0, width, height, mPainter);
		
		mPainter.setColor(Color.BLACK);
		// This style stays set on mPainter after draw returns, which is why draw sets FILL again
		// at its start.
		mPainter.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, width, height, mPainter);
	}
}
