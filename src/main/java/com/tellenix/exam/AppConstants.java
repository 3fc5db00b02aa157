package com.tellenix.exam;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.global.EverStarApplication;
import com.tellenix.util.NetUtil;
import com.tellenix.util.StorageUtil;

/**
 * Shared paths and constants of the app.
 */
public class AppConstants {

    /** The product data folder (ends with a separator); set at start from the product path. */
    public static String cachePath;

    /** The host the socket requests go to; the NetUtil.SERVER_SETTING (host:port) host when set. */
    public static final String SERVER_HOST = serverHost();

    /**
     * This is evaluated once, when the class loads, so a later change of the property is not seen.
     */
    private static String serverHost() {
        String server = System.getProperty(NetUtil.SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            return "mobile.learnapp.example";
        }
        // lastIndexOf strips only the port, so "host:8080" gives "host"; a value without a colon
        // is taken whole.
        int colon = server.lastIndexOf(':');
        return colon < 0 ? server : server.substring(0, colon);
    }

    /** Creates the product data folder and points productPath and cachePath at it. */
    public static void ensureStorageDir(Context context) {
        EverStarApplication.productPath = StorageUtil.getXiaoxueDir(context);
        // cachePath is the same string as productPath.
        cachePath = EverStarApplication.productPath;
    }

    /** The value (0-15) of one hex digit, either case. */
    public static int mapHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        // Any character that is not a hex digit maps to 0 rather than failing.
        return 0;
    }

    /** The byte value of a pair of hex digits, high digit first. */
    public static int parseHexPair(int high, int low) {
        // Both digits are expected in 0-15; for example, 'a' and '3' give (10 << 4) | 3 = 163.
        return (high << 4) | low;
    }
}
