/*
 * Stand-in for the Umeng community SDK's LoginSDKManager (com.umeng.comm.core.sdkmanager.LoginSDKManager): the
 * login implementation in use.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.AbsLoginImpl;

public class LoginSDKManager extends SDKManager<AbsLoginImpl> {

    private static final LoginSDKManager instance = new LoginSDKManager();

    public static LoginSDKManager getInstance() {
        return instance;
    }
}
