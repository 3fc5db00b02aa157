/*
 * Holds an enabled flag, false until set, with a setter that returns this so calls can be chained;
 * the constructor keeps only the application context.
 */
package com.oblelio.mediaplayer.util;

import android.content.Context;

public class MediaSettings {
    public static final String SETTINGS_NAME = "MediaSetting";
    private Context appContext;
    private boolean enabled;

    public MediaSettings(Context context) {
        appContext = context.getApplicationContext();
    }

    public MediaSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean getEnabled() {
        return enabled;
    }


}
