/*
 * Stand-in for Baidu push's PushManager (a push service, not rebuilt): a plain stand-in that
 * delivers to the app's PushMessageReceiver the way the platform does, by a broadcast to the
 * app's own package with the actions its manifest declares for the receiver.
 * startWork binds at once: the receiver's onBind gets error code 0 and this install's channel id
 * (made once and kept in the stand-in's preferences). A run delivers a push with
 * deliverNotificationClick (a tapped notification) or deliverMessage (a pass-through message).
 * The api key is not checked: the app's manifest names this stand-in as its BAIDUPUSH_APIKEY.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    static final String EXTRA_METHOD = "method";
    static final String METHOD_BIND = "method_bind";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_REQUEST_ID = "request_id";
    static final String EXTRA_MESSAGE = "message_string";
    static final String EXTRA_TITLE = "notification_title";
    static final String EXTRA_DESCRIPTION = "notification_content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    private static final String PREFS = "baidupush_stub";

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = sp.getString("channel_id", null);
        String userId = sp.getString("user_id", null);
        // The ids are made on the device and kept across runs; Baidu's push service assigns them
        // from its server when it binds.
        if (channelId == null || userId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            userId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
            sp.edit().putString("channel_id", channelId).putString("user_id", userId).commit();
        }
        Intent intent = broadcast(context, ACTION_RECEIVE);
        intent.putExtra(EXTRA_METHOD, METHOD_BIND);
        // Binding always reports success here; Baidu's service reports a nonzero code when binding
        // fails.
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        intent.putExtra(EXTRA_APP_ID, context.getPackageName());
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }

    /** Delivers a tap on a notification with this title and description to the app's receiver. */
    public static void deliverNotificationClick(Context context, String title, String description,
                                                String customContent) {
        Intent intent = broadcast(context, ACTION_NOTIFICATION_CLICK);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    /** Delivers a pass-through message to the app's receiver. */
    public static void deliverMessage(Context context, String message, String customContent) {
        Intent intent = broadcast(context, ACTION_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        context.sendBroadcast(intent);
    }

    private static Intent broadcast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
