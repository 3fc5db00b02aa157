/*
 * Listens to the rotation sensor during full-screen play and flips the activity between landscape
 * and reverse landscape; setEnabled starts and stops the listening.
 */
package com.oblelio.mediaplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 全屏播放时跟随手机方向在横屏与反向横屏之间切换
 */
public class OrientationHelper extends OrientationEventListener {
    private final Activity activity;

    public OrientationHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        // Listening starts only when the device can report orientation; otherwise the listener is
        // switched off.
        if (enabled && canDetectOrientation()) {
            enable();
        } else {
            disable();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Angles of 60 to 120 pick reverse landscape and 240 to 300 pick landscape. Other angles,
        // including the unknown value -1, leave the current request as it is.
        if (orientation >= 60 && orientation <= 120) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation >= 240 && orientation <= 300) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
