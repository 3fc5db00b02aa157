/*
 * Small static helpers: phone number lookup, delayed posting, click debouncing, regex checks and
 * null-tolerant empty tests.
 */
package com.tellenix.util;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectionUtils {
	/**
	 * Comma-separated groups of one to ten digits, such as 123,4567; because the group is starred,
	 * an empty string also matches.
	 */
	public static final String NUMBER_REGEX = "^([0-9]{1,10},?)*$";//输入最多10位的长数字

	/**
	 * 获取本机号码
     */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	public static void postDelayed(Runnable runnable, int millis) {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(runnable, millis);
	}

	public static long lastClickTime;

	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		//判断点击间隔
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isPhoneNumber(String number){
		// Eleven digits: a 1, then 3, 4, 5, 7 or 8, then nine more, as in 13812345678.
		Pattern p = Pattern.compile("^1(3|5|7|8|4)\\d{9}");
		Matcher m = p.matcher(number);
		return  m.matches();
	}

	public static boolean matchesRegex(String regex, String text) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(text);
		return m.matches();
	}

	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	public static ViewGroup.LayoutParams createFullScreenLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
