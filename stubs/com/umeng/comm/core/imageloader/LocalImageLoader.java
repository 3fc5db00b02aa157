/*
 * Stand-in for the Umeng community SDK's LocalImageLoader (com.umeng.comm.core.imageloader.LocalImageLoader):
 * decodes an image file on this device at about the size it is shown.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.umeng.comm.core.imageloader.utils.BitmapDecoder;

public class LocalImageLoader {

    private static final LocalImageLoader instance = new LocalImageLoader();

    public static LocalImageLoader getInstance() {
        return instance;
    }

    /** The file's bitmap, subsampled for the size (null: full size); null when it cannot be read. */
    public Bitmap loadBitmap(final String path, Point size) {
        BitmapDecoder decoder = new BitmapDecoder() {
            @Override
            public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
                return BitmapFactory.decodeFile(path, options);
            }
        };
        return size == null ? decoder.decodeBitmap(0, 0) : decoder.decodeBitmap(size.x, size.y);
    }
}
