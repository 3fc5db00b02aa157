package com.tellenix.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    /**
     * 保留一位小数
     * @param number 输入数字
     * @return 保留一位小数的结果
     */
    public static double roundToOneDecimal(Double number){
        // The pattern ends with a space, so parsing relies on Double.parseDouble trimming it; the
        // point is the decimal separator whatever the device's locale, as parseDouble reads it.
        return Double.parseDouble(new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US)).format(number));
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
