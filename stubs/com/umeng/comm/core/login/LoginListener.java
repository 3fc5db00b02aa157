/*
 * Stand-in for the Umeng community SDK's LoginListener (com.umeng.comm.core.login.LoginListener): the callbacks
 * of a log-in or log-out; code 200 is success.
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {

    void onStart();

    void onComplete(int responseCode, CommUser user);
}
