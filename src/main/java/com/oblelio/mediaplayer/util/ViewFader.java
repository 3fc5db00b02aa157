/*
 * Fades a view from opaque to transparent over 400 ms after a given delay, then sets it GONE. With
 * DEFAULT_DELAY of 2000 ms, the view vanishes about 2.4 s after the call.
 */
package com.oblelio.mediaplayer.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewFader {
    public static final int DEFAULT_DELAY = 2000;


    /**
     * @param v
     * @param delay ms
     */
    public static void fadeOut(final View v, long delay) {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setStartOffset(delay);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // Clearing the animation drops the alpha kept by setFillAfter, so making the view
                // visible later shows it fully opaque.
                v.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
    }
}
