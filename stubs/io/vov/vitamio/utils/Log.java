/*
 * Stand-in for Vitamio's logger io.vov.vitamio.utils.Log, which cannot be had: writes to android.util.Log.
 */
package io.vov.vitamio.utils;

public class Log {

    private static final String TAG = "Vitamio";

    private Log() {
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
