/*
 * Hooks called with the Application when the app is created and when it terminates.
 */
package com.tellenix.callback.lifecycle;

import android.app.Application;

public interface AppLifecycleCallback {

    void onAppCreate(Application app);

    void onAppTerminate(Application app);
}
