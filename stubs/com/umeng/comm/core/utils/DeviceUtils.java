/*
 * Stand-in for the Umeng community SDK's DeviceUtils (com.umeng.comm.core.utils.DeviceUtils): how the device is
 * connected.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

    /** {kind, sub-kind}: kind is "Wi-Fi", "2G/3G" or "Unknown". */
    public static String[] getNetworkAccessMode(Context context) {
        String[] mode = {"Unknown", "Unknown"};
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                mode[0] = info.getType() == ConnectivityManager.TYPE_WIFI ? "Wi-Fi" : "2G/3G";
                mode[1] = String.valueOf(info.getSubtypeName());
            }
        } catch (SecurityException e) {
            // no permission to read the network state: stays unknown
        }
        return mode;
    }
}
