/*
 * Stand-in for Baidu push's PushSettings (a push service, not rebuilt): the one member the app
 * calls, a no-op.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

    private PushSettings() {
    }

    /**
     * Does nothing here; Baidu's turns on debug logging.
     */
    public static void enableDebugMode(Context context, boolean debugEnabled) {
    }
}
