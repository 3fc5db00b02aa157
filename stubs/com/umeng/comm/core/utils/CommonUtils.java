/*
 * Stand-in for the Umeng community SDK's CommonUtils (com.umeng.comm.core.utils.CommonUtils): closing streams,
 * the log-in check that runs the app's login implementation, and keeping the chosen component implementations.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtils {

    static final String COMPONENT_PREFS = "umeng_comm_component";

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /**
     * Fires the callback with errCode 0 once a community user is logged in: at once if one is, else after the
     * app's login implementation has given its user and that user has logged in to the community service.
     */
    public static void checkLoginAndFireCallback(final Context context,
            final SimpleFetchListener<LoginResponse> callback) {
        CommUser user = CommConfig.getConfig().loginedUser;
        if (user != null) {
            callback.onComplete(new LoginResponse(user, 0));
            return;
        }
        AbsLoginImpl login = LoginSDKManager.getInstance().getCurrentSDK();
        if (login == null || context == null) {
            callback.onComplete(new LoginResponse(null, LoginResponse.NOT_LOGGED_IN));
            return;
        }
        login.login(context, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int code, CommUser appUser) {
                if (code != 200 || appUser == null) {
                    callback.onComplete(new LoginResponse(null, LoginResponse.NOT_LOGGED_IN));
                    return;
                }
                CommunityFactory.getCommSDK(context).loginToUmengServerBySelfAccount(context, appUser,
                        new LoginListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete(int code, CommUser communityUser) {
                                callback.onComplete(code == 200
                                        ? new LoginResponse(communityUser, 0) : new LoginResponse(null, code));
                            }
                        });
            }
        });
    }

    /** Keeps the class names of the login and location implementations in use. */
    public static void saveComponentImpl(Context context) {
        SharedPreferences.Editor editor = SharePrefUtils.getSharePrefEdit(context, COMPONENT_PREFS).edit();
        Object login = LoginSDKManager.getInstance().getCurrentSDK();
        Object location = LocationSDKManager.getInstance().getCurrentSDK();
        editor.putString("login", login == null ? null : login.getClass().getName());
        editor.putString("location", location == null ? null : location.getClass().getName());
        editor.apply();
    }
}
