/*
 * Stand-in for Alipay's PayTask (a billing service, not rebuilt): a plain stand-in. pay() takes
 * no money and answers unpaid, "resultStatus={6001};memo={...};result={}" (the payer cancelled).
 * Only a test's own call to answerNextPaid() makes the next pay() answer paid (resultStatus 9000,
 * with the order info as its result); after that one answer it is unpaid again. For a paid answer
 * it first sends, as Alipay does, the payment notification (out_trade_no, total_fee, body,
 * trade_status=TRADE_SUCCESS) to the order's notify_url, on the server that the setting
 * "everstar.server" (host:port, as the app's NetUtil reads it) names when it is set.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static final String SERVER_SETTING = "everstar.server";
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
            notifyPaid(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** For tests only: the next pay() answers paid. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }

    private static void notifyPaid(String orderInfo) {
        String notifyUrl = field(orderInfo, "notify_url");
        if (notifyUrl == null) {
            return;
        }
        try {
            URL url = new URL(notifyUrl);
            String server = System.getProperty(SERVER_SETTING);
            if (server != null && !server.isEmpty()) {
                int colon = server.lastIndexOf(':');
                url = new URL("http", server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)), url.getFile());
            }
            // Only these four fields are sent, with no sign or notify_id, both of which Alipay's
            // own notification carries.
            String form = "trade_status=TRADE_SUCCESS"
                    + "&out_trade_no=" + URLEncoder.encode(String.valueOf(field(orderInfo, "out_trade_no")), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(String.valueOf(field(orderInfo, "total_fee")), "UTF-8")
                    + "&body=" + URLEncoder.encode(String.valueOf(field(orderInfo, "body")), "UTF-8");
            // The device posts the notification itself; with Alipay it comes from Alipay's
            // servers, not from the app.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            conn.getResponseCode();
            conn.disconnect();
        } catch (IOException e) {
            // the merchant's server missed the notification; the payment stands
        }
    }

    /** a field of the order info: key="value" */
    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile("(?:^|&)" + Pattern.quote(key) + "=\"([^\"]*)\"").matcher(orderInfo);
        return m.find() ? m.group(1) : null;
    }
}
