/*
 * Draws small square badge bitmaps that show a short text label inside a filled circle or a
 * rounded square with an outline. The constructor turns the dp defaults into pixels once. Both
 * draw methods then read those pixel fields for the bitmap side, the outline width and the text
 * size. Each draw fills the shape, paints the text over it and strokes the outline last, reusing
 * one Paint so settings from earlier steps carry into later ones.
 */
package com.tellenix.business.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tellenix.util.tools.ActivityUtils;

public class BadgeBitmapFactory
{
    /**
     * These hold dp values until the constructor runs and pixel values after it, so any value
     * assigned later must already be in pixels.
     */
    public int size = 29;
    public int strokeWidth = 1;
    public int textSize = 16;

    public BadgeBitmapFactory(Context context)
    {
        size = ActivityUtils.dpToPx(context, size);
        strokeWidth = ActivityUtils.dpToPx(context, strokeWidth);
        textSize = ActivityUtils.dpToPx(context, textSize);
    }

    public Bitmap createCircleBitmap(String text, int textColor, int fillColor, int strokeColor)
    {
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStrokeWidth(strokeWidth);

        // Integer division happens before the float conversion, so an odd side such as 87 px gives
        // a center of 43 and a radius of 43.
        float centerX = size / 2;
        float centerY = size / 2;
        int radius = size / 2;
        canvas.drawCircle(centerX, centerY, radius, paint);

        /**
         * 描绘文字 （x坐标，y坐标，paint）
         */
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // SRC_ATOP keeps text only where the shape already has pixels. Because the same Paint is
        // reused, the outline drawn afterwards is limited the same way.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the font's top-to-bottom box vertically: with height 58, top -30 and bottom 8,
        // the baseline is (58 - 38) / 2 + 30 = 40.
        int baseline = (output.getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(text, output.getWidth() / 2, baseline, paint);

        /**
         * 描边
         */
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);

        return output;
    }

    public Bitmap createRoundRectBitmap(String text, int textColor, int fillColor, int strokeColor)
    {
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStrokeWidth(strokeWidth);

        RectF rect = new RectF(0, 0, size, size);
        // Corner radii are raw pixels and are not scaled by density like the fields are.
        float rx = 2;
        float ry = 2;
        canvas.drawRoundRect(rect, rx, ry, paint);

        /**
         * 描绘文字 （x坐标，y坐标，paint）
         */
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int baseline = (output.getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(text, output.getWidth() / 2, baseline, paint);

        /**
         * 描边
         */
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rect, rx, ry, paint);

        return output;
    }
}
