/*
 * Receives login-state events; AbstractUserStateListener supplies empty bodies, so implementers
 * override only the events they need.
 */
package com.tellenix.callback;

import com.tellenix.global.UserInfo;

/**
 * 定义有关用户登录状态变化的接口
 */
public interface UserStateListener {

    /**
     * 登出事件
     */
    void onLogout();

    /**
     * 登陆事件
     */
    void onLogin(UserInfo userInfo);

    /**
     * 切换用户事件
     */
    void onUserChanged(UserInfo userInfo);

    /**
     * 用户同步事件
     */
    void onUserSynced(UserInfo userInfo);

    void onUserRemoved(UserInfo userInfo);
}
