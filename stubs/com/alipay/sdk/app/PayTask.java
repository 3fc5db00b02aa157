/*
 * Stand-in for Alipay's PayTask (a billing service, not rebuilt): a plain stand-in. pay() takes
 * no money and answers unpaid, "resultStatus={6001};memo={...};result={}" (the payer cancelled).
 * Only a test's own call to answerNextPaid() makes the next pay() answer paid (resultStatus 9000,
 * with the order info as its result); after that one answer it is unpaid again.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** For tests only: the next pay() answers paid. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }
}
