/*
 * Thin wrapper over android.util.Log that prefixes tags with TAG and appends ",time" plus the
 * current epoch milliseconds to each message. Both flags are compile-time true, so every call
 * logs.
 */
package com.oblelio.mediaplayer.util;

import android.text.TextUtils;
import android.util.Log;

public class MediaLog {

    public static final boolean ENABLE_LOGCAT = true;
    public static final String TAG = "CCMediaPlayer";
    public static final boolean ENABLED = true;

    public static void info(String tag, String msg) {
        // A null or empty tag gives plain "CCMediaPlayer"; tag "ping" gives "CCMediaPlayer ping".
        // A null msg prints as "null".
        if (ENABLED && ENABLE_LOGCAT)
            Log.i(TextUtils.isEmpty(tag) ? TAG : TAG + " " + tag, msg + ",time" + System.currentTimeMillis());
    }

    public static void logException(String tag, Throwable e) {
        // The trace string is built whether or not the flags allow logging.
        String trace = Log.getStackTraceString(e);
        if (ENABLED && ENABLE_LOGCAT)
            Log.e(TextUtils.isEmpty(tag) ? TAG : TAG + " " + tag, trace + ",time" + System.currentTimeMillis());
    }

    public static void error(String tag, String msg) {
        if (ENABLED && ENABLE_LOGCAT)
            Log.e(TextUtils.isEmpty(tag) ? TAG : TAG + " " + tag, msg + ",time" + System.currentTimeMillis());
    }

    public static void debug(String tag, String msg) {
        if (ENABLED && ENABLE_LOGCAT)
            Log.d(TextUtils.isEmpty(tag) ? TAG : TAG + " " + tag, msg + ",time" + System.currentTimeMillis());
    }

    public static void warn(String tag, String msg) {
        if (ENABLED && ENABLE_LOGCAT)
            Log.w(TextUtils.isEmpty(tag) ? TAG : TAG + " " + tag, msg + ",time" + System.currentTimeMillis());
    }

    public static void infoRaw(String tag, String s) {
        // Uses the tag as given, without the TAG prefix, falling back to TAG only when it is null
        // or empty.
        if (ENABLED && ENABLE_LOGCAT)
            Log.i(TextUtils.isEmpty(tag) ? TAG : tag, s + ",time" + System.currentTimeMillis());
    }
}
