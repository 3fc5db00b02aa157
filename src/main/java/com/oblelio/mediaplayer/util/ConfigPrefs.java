/*
 * Stores and reads float settings in one private SharedPreferences file named by CONFIG_NAME.
 */
package com.oblelio.mediaplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    public static final String CONFIG_NAME = "CCVideoConfig";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }





    public static final void putFloat(Context context, String key, float value) {
        // commit writes synchronously and blocks the caller until the value is saved.
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static final float getFloat(Context context, String key, float defValue) {
        return getPrefs(context).getFloat(key, defValue);
    }
}
