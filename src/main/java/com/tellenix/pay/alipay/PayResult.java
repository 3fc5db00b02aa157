/*
 * Wraps the raw Alipay result string and exposes its fields once parse is called; until parse
 * runs, or when the raw string is empty, every field stays null.
 */
package com.tellenix.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：PayTask.pay 返回的 resultStatus={...};memo={...};result={...}
 */
public class PayResult {
    private final String rawResult;
    private String resultStatus;
    private String memo;
    private String result;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * 解析出 resultStatus、memo 与 result；缺少的项为 null
     */
    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = valueOf("resultStatus", false);
        memo = valueOf("memo", false);
        // result 中是订单信息，可能含有 "}"，取到最后一个 "}"
        result = valueOf("result", true);
    }

    private String valueOf(String key, boolean toLastBrace) {
        String start = key + "={";
        int from = rawResult.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        // A plain value ends at the first closing brace after the key, while result ends at the
        // last brace in the whole string; for "memo={};result={a}b}", memo is "" and result is
        // "a}b".
        int to = toLastBrace ? rawResult.lastIndexOf('}') : rawResult.indexOf('}', from);
        return to < from ? null : rawResult.substring(from, to);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
