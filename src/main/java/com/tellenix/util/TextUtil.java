/*
 * Builds styled text spans for Android views and offers small string checks and formatting
 * helpers: coloring, masking digit runs, repeating characters, and testing for digits, the literal
 * "null" and an http prefix. All methods are static and keep no state.
 */
package com.tellenix.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextUtil {
    public static SpannableString colorText(CharSequence text, int color) {
        // Null or empty input becomes an empty string, so the span below covers 0..0 instead of
        // failing on length().
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(color), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString spanBeforeChar(String content, Character ch,
                                                 int absoluteSizeSp, int colorInt) {
        SpannableString ss = new SpannableString(content);
        if (content != null) {
            // Styles the part before the first ch; if ch is missing, indexOf returns -1 and
            // the text is returned unstyled.
            int end = content.indexOf(ch);
            if (end < 0) {
                return ss;
            }
            // The true flag makes absoluteSizeSp read as density-independent pixels. For "25%"
            // split at '%', only "25" gets the size and color.
            ss.setSpan(new AbsoluteSizeSpan(absoluteSizeSp, true), 0, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(colorInt), 0, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static String repeatChar(char ch, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(ch);
        }
        return builder.toString();
    }

    public static String formatCount(int count) {
        return count > 1000 ? "999+" : String.valueOf(count);
    }

    /**
     * When content is all digits, replaces the 1-based, inclusive positions start..end with X:
     * "13812345678" with 4 and 7 gives "138" + "XXXX" + "5678". If end passes the length, masking
     * runs to the end, so "12345" with 3 and 8 gives "12XXX". Shorter or non-digit content is
     * returned unchanged.
     */
    public static final String maskDigits(String content, int start, int end) {
        if (TextUtils.isDigitsOnly(content)) {
            int length = content.length();
            if (length >= start) {
                if (length >= end) {
                    return content.substring(0, start - 1) + repeatChar('X', end - start + 1) +
                            content.substring(end);
                } else {
                    return content.substring(0, start - 1) + repeatChar('X', length - start + 1);
                }
            }
        }
        return content;
    }

    /**
     * True for null, for empty text, or for the literal text "null".
     */
    public static boolean isNullText(CharSequence text) {
        boolean ret = TextUtils.isEmpty(text);
        if (!ret) {
            return TextUtils.equals("null", text);
        }
        return ret;
    }


    public static boolean isDigits(String digitsString) {
        int i = digitsString.length();
        // Scans from the last character backwards; an empty string returns true at once.
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(digitsString.charAt(i)));
        return false;
    }

    public static boolean isHttpUrl(String url) {
        if(isNullText(url)) {
            return false;
        }
        return url.startsWith("http");
    }

    public static SpannableStringBuilder sizeAndColor(String text, int size, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
