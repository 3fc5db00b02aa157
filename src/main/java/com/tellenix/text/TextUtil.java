/*
 * String helpers for colouring text, repeating a character, masking part of a string with X, and
 * treating the literal "null" as empty.
 */
package com.tellenix.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class TextUtil {
    /**
     * Null or empty text is replaced by "", so the result is never null and the span simply has
     * zero length.
     */
    public static SpannableString colorText(CharSequence text, final int color) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 将字符重复相应的次数
     * @param target 要重复的字符
     * @param count 重复的次数
     * @return 重复指定次数的某个字符组成的字符串
     */
    public static String repeatChar(char target , int count){
        StringBuilder builder = new StringBuilder();
        // A count of 0 or less gives an empty string.
        for(int i = 0 ; i < count ; i++){
            builder.append(target);
        }

        return builder.toString();
    }

    /**
     * 将字符串的某一段范围以“X”字符代替，范围包括头和尾，但不包括start-1和end+1处的数字
     *
     * @param target 需要处理的字符串
     * @param start  处理开始的位置
     * @param end    处理的结束位置
     * @return 处理后的字符串
     */
    public static final String maskRange(String target, int start, int end) {
        // Positions are 1-based and inclusive: "13812345678" with start 4 and end 7 gives
        // "138XXXX5678". A string shorter than end is masked from start to its end, and one
        // shorter than start comes back unchanged. start must be at least 1, and target must be
        // non-null.
        int len = target.length();
        if (len >= start) {
            if (len < end) {
                //字符长度 < 结束位数，只隐藏开始位数至字符末尾
                target = target.substring(0, start - 1) + repeatChar('X', ((len) - start + 1));
            } else {
                //字符长度>=结束位数，只隐藏开始位数~结束位数 中间的字符
                target = target.substring(0, start - 1) + repeatChar('X', (end - start + 1)) + target.substring(end);
            }
        }
        return target;
    }

    public static boolean isNullText(CharSequence text){
        boolean isEmpty = TextUtils.isEmpty(text);
        if(!isEmpty){
            // Also true for the four-letter text "null".
            return TextUtils.equals("null",text);
        }
        return isEmpty;
    }

    public static boolean isHttpUrl(String url){
        // Any string beginning with "http" passes, so https addresses match too.
        return !isNullText(url) && url.startsWith("http");
    }
}
