/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics service, not rebuilt): the members
 * the app calls, each a no-op. Nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onKillProcess(Context context) {
    }

    /**
     * Umeng's SDK records this as a custom event with the map as its attributes, but this stub
     * drops both.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
