/*
 * Process-wide holder that forwards image calls to one pluggable ImageLoader2; start, pause and
 * stop map to the loader's show, hide and clear. Every call does nothing until setLoader has
 * supplied a loader.
 */
package com.oblelio.mediaplayer.manager;

import android.widget.ImageView;

import com.oblelio.mediaplayer.api.ImageLoader2;

/**
 * 图片加载管理器
 */
public class ImageLoaderManager {

    private ImageLoader2 loader;
    private static ImageLoaderManager instance;

    public synchronized static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void setLoader(ImageLoader2 loader) {
        // Null is ignored, so once a loader is set it can be replaced but never cleared.
        if (loader != null) {
            this.loader = loader;
        }
    }

    public void loadImage(String url, ImageView imageView) {
        if (loader != null) {
            loader.loadImage(url, imageView);
        }
    }

    public void start() {
        if (loader != null) {
            loader.show();
        }
    }

    public void pause() {
        if (loader != null) {
            loader.hide();
        }
    }

    public void stop() {
        if (loader != null) {
            loader.clear();
        }
    }
}
