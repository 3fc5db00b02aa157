/*
 * Stand-in for the Umeng community SDK's AbsLoginImpl (com.umeng.comm.core.login.AbsLoginImpl): the base of the
 * app's login implementation (business/EverStarLoginImpl), which the SDK runs when the community needs a user.
 */
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {

    public final void login(Context context, LoginListener listener) {
        listener.onStart();
        onLogin(context, listener);
    }

    public final void logout(Context context, LoginListener listener) {
        listener.onStart();
        onLogout(context, listener);
    }

    /** Gives the app's user to the listener (code 200), or does not call it when there is none. */
    protected abstract void onLogin(Context context, LoginListener listener);

    /** The app's own log-out steps; this one only reports success. */
    protected void onLogout(Context context, LoginListener listener) {
        listener.onComplete(200, null);
    }
}
