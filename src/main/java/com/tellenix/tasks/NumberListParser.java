/*
 * Tests whether text is a run of comma-separated digit groups and splits such text on commas; the
 * class is abstract and declares Runnable.
 */
package com.tellenix.tasks;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tellenix.util.CollectionUtils;

/**
 * 列表数字形式字符串解析类
 */
public abstract class NumberListParser implements Runnable {

    /**
     * 是否为使用数字且复合格式的字符串
     */
    public boolean isNumberList(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // Each group is 1 to 10 digits followed by an optional comma, so "12,345," matches and
        // "1,,2" fails; because the comma is optional, any digits-only text matches.
        return CollectionUtils.matchesRegex("^([0-9]{1,10},?)*$", text);
    }

    @NonNull
    public String[] splitNumbers(String numbers) {
        // Null or empty input returns null; otherwise String.split drops trailing empty pieces, so
        // "1,2," gives ["1","2"].
        if (TextUtils.isEmpty(numbers)) return null;
        String[] splits = numbers.split(",");
        return splits;
    }
}
