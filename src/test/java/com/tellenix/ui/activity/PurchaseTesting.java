package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.stub.server.ServerState;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

/** What the purchase tests share: a logged-in user and the VIP page opened from the app's start. */
public final class PurchaseTesting {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private PurchaseTesting() {
    }

    /** A registered user (VIP where vipLevel > 0), logged in again at the next start. */
    public static ServerState.User user(AppRule app, String phone, int vipLevel) {
        ServerState.User user = app.server.state.register(phone, "secret");
        user.vipLevel = vipLevel;
        // commit() writes synchronously, so the account is stored before it is read again below.
        app.app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("UserInfo", "{\"username\":\"" + phone + "\",\"password\":\"secret\",\"VIPLevel\":\"0\"}").commit();
        // the device's id, which the log-in sends
        Settings.Secure.putString(app.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // the app read the stored account on a thread of its creation, before the test stored one: read it again
        app.idleUntil(() -> EverStarApplication.userInfo != null);
        // Clearing the singleton makes getInstance read the stored account afresh.
        AppRule.set("com.tellenix.global.UserInfo", "instance", null);
        EverStarApplication.userInfo = UserInfo.getInstance();
        return user;
    }

    /** From the app's start, the questions tab's Pay: the VIP page once its prices show. */
    public static TopicPayActivity vipPage(AppRule app) {
        Activity main = app.startToMain();
        app.click(main.findViewById(R.id.tv_pay));
        TopicPayActivity page = app.follow(TopicPayActivity.class);
        // The prices show once the title pager has an adapter.
        app.idleUntil(() -> page.findViewById(R.id.vp_pay_title) != null
                && ((ViewPager) page.findViewById(R.id.vp_pay_title)).getAdapter() != null);
        return page;
    }
}
