/*
 * Helpers that convert dp to pixels, parse numbers with fallback values, and format millisecond
 * durations and byte sizes.
 */
package com.tellenix.video.storage;

import android.content.Context;

public class DensityUtil {
	/**
	 * 无效值
	 */
	public static final int INVALID_VALUE = -1;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 把一个字符串转成为 int. 如果该 字符串 不是一个 数字, 则使用默认值
	 */
	public static int parseIntOrDefault(String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			// Both null and non-numeric input land here, because Integer.parseInt throws
			// NumberFormatException for null.
			return DensityUtil.INVALID_VALUE;
		}
	}

	public static long parseLongOrDefault(String str) {
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public static String formatDuration(int duration) {
		// The input is in milliseconds: 3725000 becomes 3725 s and then "01:02:05", the same
		// layout as TimeUtils.formatSeconds.
		int totalSeconds = duration / 1000;
		int h = (totalSeconds) / 3600;
		int m = (totalSeconds - h * 3600) / 60;
		int s = (totalSeconds - h * 3600 - m * 60);

		String result = h < 10 ? "0" + h + ":" : h + ":";
		result += m < 10 ? "0" + m + ":" : m + ":";
		result += s < 10 ? "0" + s : s;
		return result;
	}

	public static String formatSizeMb(long sizeByte) {
		Double size = sizeByte / 1024.0;

		// Two divisions by 1024 turn bytes into megabytes, so 1048576 becomes 1.0.
		Double mb = size / 1024;
		return String.format("", (mb));
	}
}
