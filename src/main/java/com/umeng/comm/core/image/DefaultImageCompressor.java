/*
 * Turns an image file on disk into a compressed byte array. A decoder bound to the file path
 * decodes it within Constants.BITMAP_WIDTH by BITMAP_HEIGHT. BitmapUtils then converts the bitmap
 * to bytes with BITMAP_BYTES_LIMIT, and the temporary bitmap is recycled.
 */
package com.umeng.comm.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.utils.BitmapDecoder;
import com.umeng.comm.core.utils.BitmapUtils;

/**
 * 默认的图片压缩器：按限定尺寸解码图片，再转换为不超过限定大小的字节数组。
 */
public class DefaultImageCompressor implements ImageCompressor {
    
    /**
     * 新建一个解压缩器
     * 
     * @param path
     * @return
     */
    private BitmapDecoder createBitmapDecoder(final String path){
        // The anonymous decoder captures the path, so each compress call gets its own decoder.
        return new BitmapDecoder() {

            @Override
            public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
                // Decodes with whatever options the base decoder passes in, such as sizing
                // options.
                return BitmapFactory.decodeFile(path, options);
            }
        };
    }
    
    /**
     * 回收Bitmap，释放内存
     * @param bitmap
     */
    private void recycleBitmap(Bitmap bitmap){
        // A null bitmap from a failed decode is skipped, and the isRecycled check keeps a bitmap
        // from being recycled twice.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /* (non-Javadoc)
     * @see com.umeng.comm.core.image.ImageCompressor#compress(java.lang.String)
     */
    @Override
    public byte[] compress(String path) {
        BitmapDecoder decoder = createBitmapDecoder(path);
        Bitmap bitmap = decoder.decodeBitmap(Constants.BITMAP_WIDTH, Constants.BITMAP_HEIGHT);
        byte[] bytes = BitmapUtils.bitmapToBytes(bitmap, Constants.BITMAP_BYTES_LIMIT);
        // Recycling waits until the bytes exist, because conversion still reads the bitmap.
        recycleBitmap(bitmap);
        return bytes;
    }
}
