/*
 * Gives a touched view press feedback by scaling it about its centre: a touch down shrinks it to
 * 90%, and an up or cancel grows it back, each over 100 ms.
 */
package com.oblelio.mediaplayer.view.pressanim;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 按下时缩小，抬起或取消时恢复原大小
 */
public class PressAnimator {
    private static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    private PressAnimator() {
    }

    public static void onTouch(View view, MotionEvent event) {
        // Other actions, such as moves, start no animation.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.startAnimation(scale(1f, PRESSED_SCALE));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.startAnimation(scale(PRESSED_SCALE, 1f));
                break;
        }
    }

    private static Animation scale(float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        // Fill-after keeps the view at the end scale, so it stays shrunk until the release
        // animation runs.
        animation.setFillAfter(true);
        return animation;
    }
}
