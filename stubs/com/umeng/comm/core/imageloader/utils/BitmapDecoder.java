/*
 * Stand-in for the Umeng community SDK's BitmapDecoder (com.umeng.comm.core.imageloader.utils.BitmapDecoder):
 * decodes a bitmap no larger than needed, subsampled by a power of two.
 */
package com.umeng.comm.core.imageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapDecoder {

    /** Decodes the source with these options (with inJustDecodeBounds it only fills the sizes). */
    public abstract Bitmap decodeBitmapWithOption(BitmapFactory.Options options);

    /** The bitmap subsampled so that it stays at least reqWidth x reqHeight; 0 means no limit. */
    public Bitmap decodeBitmap(int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmapWithOption(options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return decodeBitmapWithOption(options);
    }
}
