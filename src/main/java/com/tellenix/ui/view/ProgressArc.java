/*
 * Draws an optional ring or progress arc with a drawable icon centred inside it, all fitted into
 * the largest centred square of the view. The setters store the new state and invalidate, except
 * setArcDiameter, which requests a layout because it changes the measured size. onDraw works out
 * every bound again from the current width and height, so the setters can be called in any order.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download state icon inside a progress arc (the lesson list's download button). Style -1
 * shows the icon alone, 0 the icon inside an arc of the progress (0 to 1), 1 the icon inside a
 * full ring (waiting).
 */
public class ProgressArc extends View {

    /**
     * Stroke-only anti-aliased paint shared by the ring and the arc; its stroke width is also the
     * inset that keeps the stroke inside the view.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private Drawable foreground;
    private int style = -1;
    private float progress;
    private int diameter;

    public ProgressArc(Context context) {
        this(context, null);
    }

    public ProgressArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke: at density 2 this is 6 px, and onDraw insets the arc bounds by the same 6
        // px on each side.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setForegroundResource(int resId) {
        foreground = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setProgress(float progress, boolean animate) {
        // Clamped to 0..1 so the sweep stays between 0 and 360 degrees; for example 1.4 becomes 1
        // and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setArcDiameter(int diameter) {
        this.diameter = diameter;
        requestLayout();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a diameter set, it is the wanted size on both axes, reduced by resolveSize when the
        // parent's spec is smaller; a diameter of 0 keeps the default measure.
        if (diameter > 0) {
            setMeasuredDimension(resolveSize(diameter, widthMeasureSpec), resolveSize(diameter, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float inset = paint.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // A square of side size centred in the view: a 100 x 80 view gives size 80, left 10 and
        // top 0, and with a 6 px stroke the bounds run from 16,6 to 84,74.
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        if (style == 0) {
            // Starting at -90 degrees makes the arc grow clockwise from twelve o'clock; progress
            // 0.25 sweeps 90 degrees.
            canvas.drawArc(arcBounds, -90, progress * 360, false, paint);
        } else if (style == 1) {
            canvas.drawArc(arcBounds, 0, 360, false, paint);
        }
        if (foreground != null) {
            // The icon takes the middle half of the square, with a quarter of the side left free
            // on each side: a side of 80 gives a 40 px icon placed 20 px in.
            int iconInset = size / 4;
            foreground.setBounds((int) left + iconInset, (int) top + iconInset,
                    (int) left + size - iconInset, (int) top + size - iconInset);
            foreground.draw(canvas);
        }
    }
}
