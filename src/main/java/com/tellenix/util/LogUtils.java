/*
 * Thin wrappers over android.util.Log that drop each message unless its level's switch is on. The
 * four switches are compile-time copies of AppFlags constants, and the Class-taking variants use
 * the class's simple name as the tag.
 */
package com.tellenix.util;

import android.util.Log;

import com.tellenix.testapp.AppFlags;

public class LogUtils {
    /**
     * Each level's switch is read from the AppFlags field on the same line.
     */
    public static final boolean infoEnabled = AppFlags.FORCE_LOGIN;
    public static final boolean debugEnabled = AppFlags.SHOW_BANNER;
    public static final boolean warnEnabled = AppFlags.ENABLE_EXPERIMENT;
    public static final boolean errorEnabled = AppFlags.ENABLE_DOWNLOAD;

    public static void logInfo(String tag, String msg) {
        if (infoEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logStackTrace(String tag, Throwable throwable) {
        // Stack traces go out at error level, so they are dropped whenever errorEnabled is false.
        logError(tag, Log.getStackTraceString(throwable));
    }

    public static void logError(String tag, String msg) {
        if (errorEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (warnEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void warnFor(Class tag, String msg) {
        logWarn(tag.getSimpleName(), msg);
    }

    public static void debugFor(Class tag, String msg) {
        logDebug(tag.getSimpleName(), msg);
    }

    public static void infoFor(Class tag, String msg) {
        logInfo(tag.getSimpleName(), msg);
    }

    public static void debugObject(String name, Object object) {
        // A null object is logged as the text "null" instead of failing on toString.
        logDebug(name, object != null ? object.toString() : "null");
    }

    /**
     * 异常情况下打印堆栈信息
     */
    public static void exceptionFor(Class tag, Throwable throwable) {
        // Goes through logStackTrace, so it obeys the error-level switch.
        logStackTrace(tag.getSimpleName(), throwable);
    }
}
