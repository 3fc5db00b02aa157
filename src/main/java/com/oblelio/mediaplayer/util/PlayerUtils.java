/*
 * Static helpers for display metrics, turning millisecond durations into clock text, showing a
 * short toast and checking Wi-Fi.
 */
package com.oblelio.mediaplayer.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.Formatter;
import java.util.Locale;

public class PlayerUtils {

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics of the default display of the activity's window, giving pixel sizes
        // along with density.
        activity.getWindow().getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }




    public static String formatDuration(int sec) {
        // The input is in milliseconds; zero, negative values and a day (86,400,000) or more give
        // "00:00", which also keeps hour below 24.
        if (sec <= 0 || sec >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // Example: 3,725,000 becomes 3725 s and "1:02:05"; 65,000 gives "01:05"; anything under
        // 1000 gives "00:00". Digits follow the default locale.
        sec /= 1000;
        int second = sec % 60;
        int minute = sec / 60 % 60;
        int hour = sec / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return hour > 0 ? mFormatter.format("%d:%02d:%02d", hour, minute, second).toString() : mFormatter.format("%02d:%02d", minute, second).toString();

    }


    /**
     * 毫秒时间转换为00：00格式
     * @param sec 毫秒
     * @return
     */
    public static String formatDurationLong(long sec) {
        // Same rules as formatDuration; the day limit is an int product widened to long for the
        // comparison.
        if (sec <= 0 || sec >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        sec /= 1000;
        long second = sec % 60;
        long minute = sec / 60 % 60;
        long hour = sec / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return hour > 0 ? mFormatter.format("%d:%02d:%02d", hour, minute, second).toString() : mFormatter.format("%02d:%02d", minute, second).toString();
    }


    public static void showToast(Context context, CharSequence message,
                                 int duration) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network specifically, so the result says whether Wi-Fi is connected,
        // not whether it is the active network.
        NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return activeNetwork.isConnected();
    }
}
