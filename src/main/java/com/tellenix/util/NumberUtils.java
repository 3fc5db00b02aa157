package com.tellenix.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 保留一位小数
     * @param number 输入数字
     * @return 保留一位小数的结果
     */
    public static double roundToOneDecimal(Double number){
        // The pattern ends with a space, so parsing relies on Double.parseDouble trimming it; the
        // format is locale-sensitive, and a comma decimal separator would make parsing throw.
        return Double.parseDouble(new DecimalFormat("0.0 ").format(number));
    }

    public static int valueOrDefault(Integer value, int defValue) {
        return value == null ? defValue : value;
    }

    public static int parseIntOrDefault(String value,int defalutValue){
        if(TextUtil.isNullText(value)){
            return defalutValue;
        }else{
            // isDigitsOnly rejects signs, so "-5" gives the default; too many digits make
            // Integer.valueOf throw instead.
            return TextUtils.isDigitsOnly(value) ? Integer.valueOf(value) : defalutValue;
        }

    }
}
