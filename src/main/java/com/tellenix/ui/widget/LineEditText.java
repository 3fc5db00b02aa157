/*
 * An EditText that draws a one-pixel gray underline along its bottom edge, on top of its normal
 * content. Only the XML-inflation constructor is declared.
 */
package com.tellenix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
    private Paint paint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The last drawable row and column are at size minus one, so getHeight() - 1 keeps the
        // line inside the view's bounds.
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);

    }
}
