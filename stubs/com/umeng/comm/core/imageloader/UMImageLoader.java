/*
 * Stand-in for the Umeng community SDK's UMImageLoader (com.umeng.comm.core.imageloader.UMImageLoader): the image
 * loader interface that the tree's DefaultImageLoader implements.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public interface UMImageLoader {

    interface ImageLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
    }

    void displayImage(String imageUri, ImageView imageView);

    void displayImage(String imageUri, ImageView imageView, ImgDisplayOption option);

    void displayImage(String imageUri, ImageView imageView, ImgDisplayOption option, ImageLoadingListener listener);

    /** stops starting loads (while a list scrolls) */
    void pause();

    /** starts the queued loads again */
    void resume();

    /** drops every queued load */
    void reset();
}
