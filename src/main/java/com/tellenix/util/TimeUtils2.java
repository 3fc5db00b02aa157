package com.tellenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Day-based date helpers.
 */
public class TimeUtils2 {

    /** The start (00:00, local time) of today, in milliseconds. */
    public static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getToday() {
        return today();
    }

    /**
     * Whether the "yyyy-MM-dd" date lies fewer than days days before today (today counts as 0,
     * so with 5 a date 4 days ago passes); false when the date does not parse.
     */
    public static boolean isWithinDays(String date, int days) {
        try {
            // The date parses to local midnight, the same time of day as today(), so the
            // difference is whole days.
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            // Rounding absorbs a 23- or 25-hour daylight-saving day; e.g. 95 hours is 3.96 days
            // and rounds to 4. A future date gives a negative count and passes.
            long elapsed = Math.round((today() - day.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
            return elapsed < days;
        } catch (ParseException e) {
            return false;
        }
    }
}
