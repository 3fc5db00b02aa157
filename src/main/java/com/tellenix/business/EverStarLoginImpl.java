/*
 * Connects the community SDK's login hook to the app's own user session held in
 * EverStarApplication.userInfo. onLogout simply defers to the SDK base class.
 */
package com.tellenix.business;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.ui.activity.Login2Activity;

public class EverStarLoginImpl extends AbsLoginImpl {
    @Override
    protected void onLogin(Context context, LoginListener listener) {
        UserInfo userInfo = EverStarApplication.userInfo;
        // Only a logged-in user with a username is reported. The username goes to the CommUser
        // constructor and the phone number becomes the name. Code 0 maps to male and any other
        // code to female, with level 1, score 0 and status 200. Otherwise the login screen opens
        // and the listener is not called.
        if (userInfo != null&&userInfo.hasLogin()&&userInfo.username!=null) {
            CommUser user = new CommUser(userInfo.username);
            user.name = userInfo.getPhoneNum();
            user.gender = userInfo.getCode()==0?CommUser.Gender.MALE: CommUser.Gender.FEMALE;
            user.level = 1;
            user.score = 0;
            listener.onComplete(200, user);
        } else {
            context.startActivity(new Intent(context, Login2Activity.class));
        }
    }

    @Override
    protected void onLogout(Context context, LoginListener listener) {
        super.onLogout(context, listener);
    }
}
