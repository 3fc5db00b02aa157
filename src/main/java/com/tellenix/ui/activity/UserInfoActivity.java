/*
 * Fills the profile fields once, in onCreate, from the shared user info. The avatar is handed over
 * to UserIcon: it is bound to this activity, receives every activity result, and drops its user
 * listener when the screen is destroyed.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.widget.UserIcon;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 个人信息：已登录用户的头像（点击更换）、昵称、手机号、性别、VIP 与 E币。
 */
public class UserInfoActivity extends BaseActivity {

    private UserIcon userIcon;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        setupBackToolbar(R.string.user_info);

        userIcon = (UserIcon) findViewById(R.id.user_icon);
        // Binding ties the icon to this activity; results that reach this activity are forwarded
        // to it in onActivityResult below.
        userIcon.bindActivity(this);

        UserInfo userInfo = EverStarApplication.userInfo;
        // An empty or missing nickname shows the add-nickname prompt instead.
        String nickname = userInfo.getNickName();
        ((TextView) findViewById(R.id.tv_nickname)).setText(TextUtils.isEmpty(nickname) ? getString(R.string.addNickname) : nickname);
        ((TextView) findViewById(R.id.tv_phone)).setText(userInfo.getPhoneNum());
        ((TextView) findViewById(R.id.tv_gender)).setText(userInfo.getGender().getLabel());
        ((TextView) findViewById(R.id.tv_vip)).setText(userInfo.isVip() ? R.string.user_vip : R.string.user_not_vip);
        ((TextView) findViewById(R.id.tv_coins)).setText(getString(R.string.coins_shopping) + userInfo.getIntegral());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results go to the icon, whatever the request code.
        userIcon.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // 不再接收用户状态变化
        userIcon.removeUserListener();
        super.onDestroy();
    }
}
