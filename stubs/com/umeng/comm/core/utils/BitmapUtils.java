/*
 * Stand-in for the Umeng community SDK's BitmapUtils (com.umeng.comm.core.utils.BitmapUtils): a bitmap as JPEG
 * bytes within a size limit.
 */
package com.umeng.comm.core.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /** JPEG bytes of the bitmap, the quality lowered step by step until they fit the limit; null for no bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap, int limit) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > limit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
