/*
 * No-op UserStateListener in which every callback has an empty body. A subclass overrides only the
 * events it cares about, and all other events are silently ignored.
 */
package com.tellenix.callback.base;

import com.tellenix.callback.UserStateListener;
import com.tellenix.global.UserInfo;

/**
 * 使用方法仅仅作为凑数
 */
public abstract class AbstractUserStateListener implements UserStateListener {
    @Override
    public void onLogout() {

    }

    @Override
    public void onLogin(UserInfo userInfo) {

    }

    @Override
    public void onUserChanged(UserInfo userInfo) {

    }

    @Override
    public void onUserSynced(UserInfo userInfo) {

    }

    @Override
    public void onUserRemoved(UserInfo userInfo) {

    }
}
