/*
 * Stand-in for the Umeng community SDK's ImageCache (com.umeng.comm.core.imageloader.cache.ImageCache): the image
 * loader's memory cache (an LruCache of an eighth of the heap) and disk cache (in the app's cache folder). It
 * exists once initCache has run (the SDK's initSDK runs it).
 */
package com.umeng.comm.core.imageloader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.LruCache;

import com.umeng.comm.core.imageloader.ImageRequest;
import com.umeng.comm.core.imageloader.LocalImageLoader;

import java.io.File;

public class ImageCache {

    public static Context mContext;
    private static ImageCache instance;

    private final LruCache<String, Bitmap> memory;
    private final DiskLruCache disk;

    private ImageCache(File directory) {
        int kilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memory = new LruCache<String, Bitmap>(kilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        disk = new DiskLruCache(directory);
    }

    public static synchronized void initCache(Context context) {
        mContext = context.getApplicationContext();
        if (instance == null) {
            instance = new ImageCache(new File(mContext.getCacheDir(), "umeng_comm_images"));
        }
    }

    /** the cache, or null before initCache */
    public static ImageCache getInstance() {
        return instance;
    }

    public DiskLruCache getDiskLruCache() {
        return disk;
    }

    public Bitmap getFromMemory(String key) {
        return key == null ? null : memory.get(key);
    }

    /** Keeps the bitmap under the key (nothing is kept for no bitmap). */
    public void cacheInMemory(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memory.put(key, bitmap);
        }
    }

    /** The request's image from the disk cache at the request's size, or null when it is not there. */
    public Bitmap getFromDisk(ImageRequest request) {
        File file = disk.getFile(request.mCacheFileName);
        if (!file.isFile()) {
            return null;
        }
        Point size = request.requestOrigin ? null : request.getSize();
        return LocalImageLoader.getInstance().loadBitmap(file.getPath(), size);
    }
}
