/*
 * Stand-in for the Umeng community SDK's TimeUtils (com.umeng.comm.core.utils.TimeUtils): the service's
 * "yyyy-MM-dd HH:mm:ss" times.
 */
package com.umeng.comm.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /** The time in milliseconds, or 0 when the text is not such a time. */
    public static long getTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
