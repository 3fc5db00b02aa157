/*
 * Per-activity callbacks for create, start, resume, pause and destroy, each receiving the
 * activity; there is no stop callback.
 */
package com.tellenix.callback.lifecycle;

import android.app.Activity;

public interface ActivityLifecycleCallback {

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
