/*
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default time zone, and turns a count of
 * seconds into an "HH:mm:ss" string.
 */
package com.tellenix.video.api;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String now() {
        Date d = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(d);
    }

    public static String formatSeconds(int seconds) {
        // Example: 3725 gives h=1, m=2, s=5, printed as "01:02:05"; hours of 100 or more print all
        // their digits.
        int h = (seconds) / 3600;
        int m = (seconds - h * 3600) / 60;
        int s = (seconds - h * 3600 - m * 60);

        String result = h < 10 ? "0" + h + ":" : h + ":";
        result += m < 10 ? "0" + m + ":" : m + ":";
        result += s < 10 ? "0" + s : s;
        return result;
    }

    public static void main(String args[]) {
        System.out.println(formatSeconds(61));
    }

}
