/*
 * Pluggable image loader that loads a URL into an ImageView and offers show, hide and clear hooks.
 */
package com.oblelio.mediaplayer.api;

import android.widget.ImageView;

public interface ImageLoader2 {

    void loadImage(String url, ImageView imageView);

    void show();
    void hide();

    void clear();

}
