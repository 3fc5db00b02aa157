/*
 * Describes one image load: the URI, a weak reference to the target view, the display option, the
 * target size and the MD5 cache key. Equality and hashing use only the URI, so requests from
 * different views for the same image count as one. The loader relies on this to merge duplicate
 * loads.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Point;
import android.widget.ImageView;

import com.umeng.comm.core.utils.Md5Helper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ImageRequest {
    private String mImageUri = "";
    private Point mSize = null;
    private UMImageLoader.ImageLoadingListener mImageListener = null;
    
    public boolean requestOrigin = false; 
    public String mCacheFileName = "";//存在磁盘中的文件名
    public Reference<ImageView> mImageRef;
    ImgDisplayOption mDisplayOption;

    public ImageRequest(String imageUri, ImageView imageView, ImgDisplayOption option) {
        mImageUri = imageUri;
        // A weak reference, so a queued request does not keep a discarded view in memory; get()
        // can later return null.
        mImageRef = new WeakReference<ImageView>(imageView);
        mDisplayOption = option;
        // Size is fixed at construction. A view not yet laid out measures 0 and falls back to the
        // option's default size.
        mSize = getImageSize(mImageRef.get(), option);

        // The same MD5 name keys both the memory cache and the disk cache.
        mCacheFileName = Md5Helper.toMD5(imageUri);
        requestOrigin = option.requestOrigin;
    }
    
   /**
     * ImageView的尺寸可能等于0，如果是这样，使用配置中的尺寸
     * 
     * @param imageView 显示图片的view
     * @param option 显示配置
     * @return
     */
    private Point getImageSize(ImageView imageView, ImgDisplayOption option) {
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();

        if (width == 0 || height == 0) {
            return option.mDefaultImageSize;
        }
        return new Point(width, height);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        ImageRequest other = (ImageRequest)obj;
        // Only the URI is compared. The listener, view and option are ignored.
        return mImageUri.equals(other.mImageUri);
    }
    
    public UMImageLoader.ImageLoadingListener getImageListener() {
        return mImageListener;
    }

    public String getImageUri() {
        return mImageUri;
    }
    
    public Point getSize() {
        return mSize;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes only the URI, matching equals so equal requests hash alike.
        result = prime * result + ((mImageUri == null) ? 0 : mImageUri.hashCode());
        return result;
    }

    public void setLoadListener(UMImageLoader.ImageLoadingListener listener) {
        mImageListener = listener;
    }

}
