/*
 * Reads and writes key-value settings in one private SharedPreferences file named "config". Every
 * method lazily fills the shared static sp on first use, so whichever context reaches it first
 * decides the instance, and the context arguments of later calls are ignored. Overloads without a
 * context take the application context from EverStarApplication, which must already be set before
 * they run. Writes use commit, so each put blocks until the value is saved.
 */
package com.tellenix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellenix.global.EverStarApplication;

public class SpUtil {

    /**
     * Cached handle shared by every method; it stays null until the first call.
     */
    private static SharedPreferences sp;
    /**
     * Read once when the class initializes, so it keeps whatever EverStarApplication.context held
     * at that moment. getString, getBoolean and getFloat without a context read that field again
     * at call time instead.
     */
    private static Context appContext = EverStarApplication.context;

    public static void putString(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread and its success result is dropped. A
        // stored value replaces any earlier value under the same key.
        sp.edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        if (sp == null) {
            sp = appContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        if (sp == null) {
            sp = appContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        if (sp == null) {
            sp = appContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    public static void putString(String key, String value) {
        if (sp == null) {
            sp = appContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }


    public static void putBoolean(String key, boolean value) {
        if (sp == null) {
            sp = EverStarApplication.context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored under a different type makes
     * SharedPreferences throw ClassCastException rather than fall back.
     */
    public static int getInt(String key, int defaultValue) {
        if (sp == null) {
            sp = appContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sp.getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        Context context = EverStarApplication.context;
        if (sp == null) {
            sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        return sp.getString(key, defaultValue);
    }


    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        Context context = EverStarApplication.context;
        if (sp == null) {
            sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * The int default is widened to long, so a missing key yields that value as a long.
     */
    public static long getLong(String key, int defaultValue) {
        if (sp == null) {
            sp = appContext.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        Context context = EverStarApplication.context;
        if (sp == null) {
            sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defaultValue);
    }
}
