package com.tellenix;

import android.app.Activity;

/**
 * Holds the app's share and login-state hooks, registered once at start by the Application.
 */
public class AppHooks {

    public interface ShareListener {
        void onShare(Activity activity);
    }

    public interface LoginChecker {
        boolean isLoggedIn();
    }

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final AppHooks INSTANCE = new AppHooks();

    private ShareListener shareListener;
    private LoginChecker loginChecker;

    public static AppHooks getInstance() {
        return INSTANCE;
    }

    /**
     * There is one slot per kind, and each register replaces the previous hook; passing null
     * clears it.
     */
    public void register(ShareListener listener) {
        shareListener = listener;
    }

    public void register(LoginChecker checker) {
        loginChecker = checker;
    }
}
