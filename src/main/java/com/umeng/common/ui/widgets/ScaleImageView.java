/*
 * Shows an image through a matrix that supports drag, two-finger zoom and double-tap zoom, and
 * keeps the image edges from leaving the view. Each layout pass (setFrame) and each updateScale
 * call resets mMatrix, fits the image's intrinsic size into the view, then calls cutting to clamp
 * the translation. onTouchEvent passes events to a GestureDetector first, then handles drag and
 * pinch itself, calling cutting after each change. dispatchTouchEvent asks the parent to stop
 * intercepting while the zoomed image is away from its edges, so the parent can take the gesture
 * only when checkEdge allows it.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class ScaleImageView extends ImageView
{
	private int mHeight;
	private int mWidth;
	/**
	 * Fit scale from the last layout; the first move event copies it into mDefaultScale.
	 */
	private float mScale;
	private boolean isScaling;
	private Matrix mMatrix;
	/**
	 * zoomTo drops any enlarging step that would pass this scale.
	 */
	private float MAX_SCALE = 8.0f;
	/**
	 * zoomTo drops any step, enlarging or not, that would go below this scale.
	 */
	private float mMinScale = 0.1f;

	public ScaleImageView(Context context)
	{
		super(context);
		mContext = context;
		initialize();
	}

	public ScaleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initialize();
	}

	private GestureDetector mDetector;
	private int mIntrinsicWidth;
	private int mIntrinsicHeight;
	private float mPrevDistance;
	private int mPrevMoveX;
	private int mPrevMoveY;
	/**
	 * Scratch buffer that every getValue call overwrites.
	 */
	private final float[] mMatrixValues = new float[9];
	private DialogInterface.OnDismissListener mListener;
	private Context mContext;

	private void initialize()
	{
		// MATRIX scale type makes the view draw with setImageMatrix, which every zoom and pan here
		// relies on.
		this.setScaleType(ScaleType.MATRIX);
		mMatrix =  new Matrix();
		// The image setters call initialize again so these sizes track the new drawable; fitting
		// and clamping read them.
		Drawable d = getDrawable();
		if(d != null)
		{
			mIntrinsicWidth = d.getIntrinsicWidth();
			mIntrinsicHeight = d.getIntrinsicHeight();
		}

		this.mDetector = new GestureDetector(mContext,new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				maxZoomTo((int)e.getX(), (int)e.getY());
				cutting();
				return super.onDoubleTap(e);
			}

			// A single tap closes the host only once no second tap can follow.
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if (mListener != null)
				{
					mListener.onDismiss(null);
				}
				return super.onSingleTapConfirmed(e);
			}
		});

		// Touch slop in pixels, which checkEdge uses as its tolerance for "at an edge".
		mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		initialize();
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		initialize();
	}
	
	private float mDefaultScale;
	private float mSlop;

	/**
	 * Only API level 9 matches; on it dispatchTouchEvent skips all edge handling.
	 */
	private boolean isGingerbread()
	{
		boolean isGingerbread;
		if (Build.VERSION.SDK_INT == 9)
			isGingerbread = true;
		else
			isGingerbread = false;
		return isGingerbread;
	}

	private float distance(float x0, float x1, float y0, float y1)
	{
		float x = x0 - x1;
		float y = y0 - y1;

		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Pinch distance changes are divided by this diagonal, so zoom speed does not depend on view
	 * size.
	 */
	private float dispDistance()
	{
		return (float) Math.sqrt(this.mWidth * this.mWidth + this.mHeight * this.mHeight);
	}

	/**
	 * Post-multiplies a relative scale, then shifts so that, from an untranslated matrix, the
	 * point (fx, fy) lands at the view center; e.g. width 400, deltaScale 2, fx 300 gives a
	 * centering shift of -(800-400)/2 = -200 and a focus shift of -(300-200)*2 = -200.
	 * Out-of-range steps are dropped whole, not clamped.
	 */
	public void zoomTo(float deltaScale, int fx, int fy)
	{
		if (getScale() * deltaScale < mMinScale)
		{
			return;
		}

		if ((deltaScale >= 1) && (getScale() * deltaScale > MAX_SCALE))
		{
			return;
		}

		mMatrix.postScale(deltaScale, deltaScale);
		mMatrix.postTranslate(-(this.mWidth * deltaScale - this.mWidth) / 2, -(this.mHeight * deltaScale - this.mHeight) / 2);
		mMatrix.postTranslate(-(fx - this.mWidth / 2) * deltaScale, 0);
		mMatrix.postTranslate(0, -(fy - this.mHeight / 2) * deltaScale);
		setImageMatrix(mMatrix);
	}

	protected void maxZoomTo(int x, int y)
	{
		// 如果双击时图片已经放大到最大，则缩回到最小比例
		float zoomeScaling;
		// The 0.1 tolerance absorbs float error left by repeated multiplication.
		if (this.MAX_SCALE == getScale() || Math.abs(getScale() - MAX_SCALE) <= 0.1f)
		{
			zoomeScaling = mMinScale / getScale();
		}
		else
		{
			// Ratio from the current scale to the maximum; e.g. scale 2 gives 8/2 = 4.
			zoomeScaling = MAX_SCALE / getScale();
		}

		zoomTo(zoomeScaling, x, y);
	}

	protected float getValue(Matrix matrix, int whichValue)
	{
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	/**
	 * Only the x scale is read; both axes always receive the same factor, so they stay equal.
	 */
	protected float getScale()
	{
		return getValue(mMatrix, Matrix.MSCALE_X);
	}

	public float getTranslateX()
	{
		return getValue(mMatrix, Matrix.MTRANS_X);
	}

	protected float getTranslateY()
	{
		return getValue(mMatrix, Matrix.MTRANS_Y);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (!isGingerbread() )
		{
			if (ev.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Captured once, from the fit scale; checkEdge measures extra zoom against it.
				if(mDefaultScale==0)
				{
					mDefaultScale = mScale;
				}
				// Only when the image is zoomed more than 0.01 past 1 does the view keep moves
				// from the parent.
				if (getScale()-1	 >=0.01f )
				{
					if(!checkEdge(ev) )
					{
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					else
					{
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				else
				{
						getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			
			return super.dispatchTouchEvent(ev);
		}
		else
		{
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b)
	{
		this.mWidth = (r - l);
		this.mHeight = (b - t);

		mMatrix.reset();

		// Width ratio first, falling back to the height ratio if the scaled height would overflow;
		// e.g. a 1000x500 image in a 500x500 view gives 0.5.
		mScale = (float) (r - l) / mIntrinsicWidth;
		if (mScale * mIntrinsicHeight > mHeight)
		{
			mScale = (float) mHeight / mIntrinsicHeight;
		}
		// A fit scale below mMinScale is refused by zoomTo, leaving the image at natural size.
		zoomTo(mScale, this.mWidth / 2, this.mHeight / 2);
		cutting();
	
		return super.setFrame(l, t, r, b);

	}

	/**
	 * Clamps translation so an image larger than the view leaves no gap at any edge, then centers
	 * each axis on which it is smaller. Sizes are truncated to int.
	 */
	public void cutting()
	{
		int targetWidth = (int) (mIntrinsicWidth * getScale());
		int targetHeight = (int) (mIntrinsicHeight * getScale());

		if (getTranslateX() < -(targetWidth - mWidth))
		{
			mMatrix.postTranslate(-(getTranslateX() + targetWidth - mWidth), 0);
		}
		if (getTranslateX() > 0)
		{
			mMatrix.postTranslate(-getTranslateX(), 0);
		}
		if (getTranslateY() < -(targetHeight - mHeight))
		{
			mMatrix.postTranslate(0, -(getTranslateY() + targetHeight - mHeight));
		}
		if (getTranslateY() > 0)
		{
			mMatrix.postTranslate(0, -getTranslateY());
		}

		// The clamps above have pinned a smaller image to 0, so adding half the slack centers it.
		if (targetWidth < mWidth)
		{
			mMatrix.postTranslate((mWidth - targetWidth) / 2, 0);
		}

		if (targetHeight < mHeight)
		{
			mMatrix.postTranslate(0, (mHeight - targetHeight) / 2);
		}
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{	
		// If the detector reports the event handled, drag and pinch handling is skipped for it.
		if (mDetector.onTouchEvent(ev))
		{
			return true;
		}

		int pointerCount = ev.getPointerCount();

		// Masking strips the pointer index, so pointer down/up match whichever finger it is.
		int action =  ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN:
		if (pointerCount >= 2)
			{
				mPrevDistance = distance(ev.getX(0), ev.getX(1), ev.getY(0), ev.getY(1));
				isScaling = true;
			}
			else
			{
				mPrevMoveX = (int) ev.getX();
				mPrevMoveY = (int) ev.getY();
			}
			// 按下后同样执行下面的移动/缩放处理
			
		case MotionEvent.ACTION_MOVE:
			// While isScaling stays set, a lone remaining finger neither pinches nor drags.
			if ((pointerCount >= 2 && isScaling))
			{
				float distance = distance(ev.getX(0), ev.getX(1), ev.getY(0), ev.getY(1));
				// E.g. fingers spreading 50 px on a 500 px diagonal give (0.1 + 1)^2 = 1.21 for
				// this event; zoom is about the view center, not the fingers.
				float distanceDelta = (distance - mPrevDistance) / dispDistance();
				mPrevDistance = distance;

				float scaleDelta = distanceDelta + 1;
				float deltaScale = scaleDelta * scaleDelta;

				zoomTo(deltaScale, this.mWidth / 2, this.mHeight / 2);
				cutting();
			}
			
			else if(!isScaling)
			{
				// After falling through from a down event these deltas are 0, so that pass only
				// re-clamps.
				int dx = mPrevMoveX - (int) ev.getX();
				int dy = mPrevMoveY - (int) ev.getY();

				mPrevMoveX = (int) ev.getX();
				mPrevMoveY = (int) ev.getY();

				mMatrix.postTranslate(-dx, -dy);
				cutting();
		
			} 
			
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
			// Scaling ends only when the last finger lifts; lifting one of several fingers keeps
			// it.
			if (ev.getPointerCount() <= 1)
			{
				isScaling = false;
			}
			else
			{
				// Also captures mDefaultScale if a pointer lifts before any move did.
				if (mDefaultScale == 0)
				{
					mDefaultScale = mScale;
				}
			}
			
			// Clearing the previous positions makes the next down event start fresh.
			mPrevDistance = 0;
			mPrevMoveX = 0;
			mPrevMoveY = 0;
	        
			break;
		}
		// Always consumes the event so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * The listener receives onDismiss(null) on a confirmed single tap.
	 */
	public void setOndismissListener(DialogInterface.OnDismissListener listener)
	{
		this.mListener = listener;
	}
	
	/**
	 * True lets the parent intercept: when the left edge is within mSlop, the right edge is within
	 * mSlop, or zoom is at most 0.5 above mDefaultScale.
	 */
	private boolean checkEdge(MotionEvent ev)
	{
		boolean returnValue;
		if (isGingerbread())
		{
			returnValue = super.dispatchTouchEvent(ev);
		}
		else
		{
			this.mapDisplayRect();
	
			if (Math.abs(mDisplayRect.left) <= mSlop) //到达左边
			{
				returnValue = true;
			}
			else if (Math.abs(mDisplayRect.left) > mSlop && getScale() - mDefaultScale <= 0.5f) //放大后，距离有误差
			{
				returnValue = true;
			}
			else if (Math.abs(mDisplayRect.right - getWidth()) < mSlop)//到达右边
			{
				returnValue = true;
			}
			else if (Math.abs(mDisplayRect.right - getWidth()) >= mSlop && getScale() - mDefaultScale <= 0.5f)//放大后，距离有误差
			{
				returnValue =  true;
			}
			else
			{
				returnValue = false;
			}
		}
		
		return returnValue;
	}

	private final RectF mDisplayRect = new RectF();

	/**
	 * Maps the drawable's intrinsic bounds through the current image matrix, giving where the
	 * image is drawn; without a drawable it returns null and leaves the field unchanged.
	 */
	private RectF mapDisplayRect()
	{
		Drawable d = getDrawable();
		if (d != null)
		{
			mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			getImageMatrix().mapRect(mDisplayRect);
			return mDisplayRect;
		}
		return null;
	}

	/**
	 * Same fit as setFrame, but taking the current view size, for re-fitting without a layout
	 * pass.
	 */
	public void updateScale()
	{

		this.mWidth = this.getWidth();
		this.mHeight = this.getHeight();

		mMatrix.reset();

		mScale = (float) this.mWidth / mIntrinsicWidth;
		if (mScale * mIntrinsicHeight > mHeight)
		{
			mScale = (float) mHeight / mIntrinsicHeight;
		}
		zoomTo(mScale, this.mWidth / 2, this.mHeight / 2);
		cutting();
	}

	public void reset()
	{
		mMatrix.reset();
		// getScale reads the matrix, so it now returns 1 even though mScale holds mMinScale.
		mScale = mMinScale;
		this.setImageMatrix(mMatrix);
	}

}
