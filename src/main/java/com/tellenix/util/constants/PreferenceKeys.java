package com.tellenix.util.constants;

/**
 * Keys of the app's SharedPreferences entries (read and written through SpUtil).
 */
public class PreferenceKeys {
    /** true until the first run has reached the main screen. */
    public static final String isFirstRun = "isFirstRun";
    /** The state of the device info sent for push (an int, see sync/PushRegisterTask). */
    public static final String hasSendUserInfo2Service = "hasSendUserInfo2Service";
}
