/*
 * Makes a NetworkImageView square: it measures normally, then forces the height to equal the
 * measured width, and records the sizes in mSize for getSize.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

/**
 *  长宽一样的NetworkImageView
 */
public class SquareImageView  extends NetworkImageView  
{  
	protected Point mSize = new Point();
	public SquareImageView(Context context)
	{
		super(context);
	}
	
	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
	}
	

	
	/**
	 * Returns the field itself, which each measure pass updates.
	 */
	public Point getSize()
	{
		return mSize;
	}
	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  
    {  
     super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
     // Set a square layout.  
     int measureWidth = getMeasuredWidth();  
     int measureHeight = getMeasuredHeight();
     // mSize.y below keeps the height from before this override, so it can differ from the height
     // set here.
     setMeasuredDimension(measureWidth, measureWidth);
     mSize.x = measureWidth;
     mSize.y = measureHeight;
    }  
}
