/*
 * Gates actions behind login. runIfLoggedIn runs the action at once if the global user info
 * reports a login. Otherwise it shows a long Snackbar whose action opens the login screen.
 */
package com.tellenix.ui.d;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.tellenix.global.EverStarApplication;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

public class LoginPromptHelper {

    public static void showLoginPrompt(View view, final Activity activity) {
        Snackbar.make(view, R.string.guest_look_note, Snackbar.LENGTH_LONG)
                .setAction("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(activity, Login2Activity.class);
                    }
                }).show();
    }

    /**
     * The action is not queued, so after logging in the user must trigger it again.
     */
    public static void runIfLoggedIn(View view, Activity activity, Runnable r) {
        if (EverStarApplication.userInfo.hasLogin()) {
            r.run();
        } else {
            showLoginPrompt(view, activity);
        }
    }
}
