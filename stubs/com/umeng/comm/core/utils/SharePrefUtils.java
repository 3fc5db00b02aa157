/*
 * Stand-in for the Umeng community SDK's SharePrefUtils (com.umeng.comm.core.utils.SharePrefUtils): the SDK's
 * private preference files.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtils {

    public static SharedPreferences getSharePrefEdit(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
