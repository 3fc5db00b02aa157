/*
 * Reads the running app's package info from the package manager and returns its version name or
 * code. The overloads without an argument use the application context held by EverStarApplication.
 * When the package cannot be found, the error is logged and the results fall back to an empty name
 * and a code of 0.
 */
package com.tellenix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tellenix.global.EverStarApplication;

/**
 * The installed app's version name and code, from its package info.
 */
public class VersionUtils {

    public static String getVersionName() {
        return getVersionName(EverStarApplication.context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(EverStarApplication.context);
        return info == null ? 0 : info.versionCode;
    }

    /** The installed version code, compared with the server's version number. */
    public static int getCurrentVersion() {
        return getVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which already holds the name and the
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.exceptionFor(VersionUtils.class, e);
            return null;
        }
    }
}
