/*
 * Stand-in for the Umeng community SDK's BroadcastUtils (com.umeng.common.ui.util.BroadcastUtils): tells the
 * app's own receivers that the community user logged out.
 */
package com.umeng.common.ui.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtils {

    public static final String ACTION_USER_LOGOUT = "com.umeng.comm.action.USER_LOGOUT";

    public static void sendUserLogoutBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_USER_LOGOUT).setPackage(context.getPackageName()));
    }
}
