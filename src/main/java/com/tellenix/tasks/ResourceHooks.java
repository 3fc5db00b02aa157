/*
 * Holds three static hooks that take an Activity; each body is empty, so calling them does
 * nothing.
 */
package com.tellenix.tasks;

import android.app.Activity;

public class ResourceHooks {
    public static void reset(Activity activity) {
    }

    public static void prepare(Activity activity) {
    }

    public static void release(Activity activity) {
    }
}
