/*
 * Stand-in for the maker's EverStar page tracker (com.xinghengedu.everstar.LifecycleTracker),
 * which cannot be had: a plain stand-in. Screens call its lifecycle hooks; it records the resumed
 * activity for EverStarManager and forgets it when it pauses or is destroyed.
 */
package com.xinghengedu.everstar;

import android.app.Activity;

public class LifecycleTracker {

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        EverStarManager.setCurrentActivity(activity);
    }

    public void onActivityPaused(Activity activity) {
        forget(activity);
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
        forget(activity);
    }

    private static void forget(Activity activity) {
        if (EverStarManager.getCurrentActivity() == activity) {
            EverStarManager.setCurrentActivity(null);
        }
    }
}
