/*
 * Formats the current time, a duration and a timestamp as display strings.
 */
package com.tellenix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeFormatUtils {

    public static String formatNow() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

	public static String formatDuration(long milliseconds) {
		String time = "";

		//总秒数
		milliseconds = milliseconds / 1000;
		long hour = milliseconds / 3600;
		long minute = (milliseconds - (hour * 3600))/60;
		long second = (milliseconds - (hour * 3600)-(minute * 60));

		if (minute < 10) {
			time += ((hour > 0) ? ":" : "");
			time += "0" + minute + ":";
		} else {
			time += ((hour > 0) ? ":" : "");
			time += minute + ":";
		}

		if (second < 10) {
			time += "0" + second;
		} else {
			time += second;
		}

		// Hours appear only when nonzero and are prefixed last, so ":02:05" becomes "01:02:05",
		// while 65000 ms stays "01:05".
		if (hour > 0) {
			if (hour < 10) {
				time = "0" + hour + time;
			} else {
				time = hour + time;
			}
		}
		return time;
	}

	public static String formatTimestamp(Long timestamp){
		Date currentTime = new Date(timestamp);
		GregorianCalendar date = new GregorianCalendar();
		date.setTime(currentTime);
		// Uses the default locale and time zone; a null timestamp throws when it is unboxed.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date.getTime());
	}
}
