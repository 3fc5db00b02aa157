package com.tellenix.video.util;

import android.content.Context;

import com.tellenix.util.CacheConfig;
import com.tellenix.util.NetworkHelper;

/**
 * Static network checks over NetworkHelper, and the cache clean-up over CacheConfig.
 */
public class NetworkUtil {

    /** An active network exists and reports itself available. */
    public static boolean isNetworkAvailable(Context context) {
        return helper(context).isNetworkAvailable();
    }

    /** Some network is connected. */
    public static boolean isNetworkConnected(Context context) {
        return helper(context).isConnected();
    }

    public static boolean isWifi(Context context) {
        return helper(context).isWifiConnected();
    }

    public static boolean clearCache(Context context) {
        return CacheConfig.getInstance().clearCache(context);
    }

    private static NetworkHelper helper(Context context) {
        // The application context is always passed, whatever the caller gives, so an activity is
        // never handed to the shared helper.
        return NetworkHelper.getInstance(context.getApplicationContext());
    }
}
