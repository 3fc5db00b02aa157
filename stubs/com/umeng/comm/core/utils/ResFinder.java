/*
 * Stand-in for the Umeng community SDK's ResFinder (com.umeng.comm.core.utils.ResFinder): looks a string
 * resource up by its name in the app's resources (the SDK's strings are in res/values/community.xml).
 */
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {

    private static Context context;

    /** Set by the SDK when it is created. */
    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The string of that name, or the name itself when there is none. */
    public static String getString(String name) {
        if (context == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
