/*
 * Repeats a bitmap side by side into a new ARGB_4444 bitmap of the requested width and the
 * source's height.
 */
package com.tellenix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 用于生成平铺相应宽度的Bitmap
 */
public class BitmapTiler {

    /**
     * 生成平铺相应宽度的Bitmap
     * @param width Bitmap的目标宽度，高度将和给定的Bitmap高度保持一致。
     * @param bitmap 用于平铺的Bitmap
     * @return 平铺相应宽度的Bitmap
     */
    public static Bitmap tileBitmap(int width, Bitmap bitmap) {
        // Ceiling division: width 250 with a 100-pixel tile gives 3 tiles, and the canvas clips
        // the last one to 50 pixels. The tile width must be above zero.
        int count = (width + bitmap.getWidth() - 1) / bitmap.getWidth();
        Bitmap result = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < count; ++i) {
            canvas.drawBitmap(bitmap, i * bitmap.getWidth(), 0, null);
        }
        return result;
    }
}
