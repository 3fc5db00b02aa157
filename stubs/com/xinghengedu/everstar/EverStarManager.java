/*
 * Stand-in for the maker's EverStar manager SDK (com.xinghengedu.everstar), which cannot be had:
 * a plain stand-in. LifecycleTracker records here the activity it is told is in front; release
 * forgets it. Nothing is sent anywhere.
 */
package com.xinghengedu.everstar;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class EverStarManager {

    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public void init(Context context) {
    }

    public void release(Context context) {
        currentActivity = new WeakReference<Activity>(null);
    }

    /** The activity last reported as resumed by a LifecycleTracker, or null. */
    static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }
}
