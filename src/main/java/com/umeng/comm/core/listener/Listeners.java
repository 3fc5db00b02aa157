/*
 * Wraps click handlers so the real action runs only after a login check. Each listener passes the
 * clicked view's context, which is null for a null view, to CommonUtils.checkLoginAndFireCallback.
 * In the LoginResponse callback it calls the subclass's doAfterLogin when errCode is 0. List item
 * clicks use OnItemClickLoginListener. View clicks and text span clicks share
 * BaseLoginClickListener, whose final onClick first runs the onStart hook. On a failed login with
 * a non-null context and a code other than 40000, a short toast is shown.
 */
package com.umeng.comm.core.listener;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;

/**
 * 统计Listener中需要二次封装的Listener。
 * 
 */
public abstract class Listeners {

    /**
     * 统一处理Item点击事件
     */
    public static abstract class OnItemClickLoginListener implements AdapterView.OnItemClickListener {

        /**
         * Called only when the login callback reports errCode 0, with the clicked view and its
         * adapter position as passed to onItemClick.
         */
        protected abstract void doAfterLogin(View view, int pos);

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position,
                long id) {
            // Stays null when the adapter passes a null view; the login check still runs, and a
            // failure then only reaches the log below.
            Context tmpContext = null;
            if (view != null) {
                tmpContext = view.getContext();
            }
            // Final copy so the anonymous callback can read the context after onItemClick has
            // returned.
            final Context context = tmpContext;
            CommonUtils.checkLoginAndFireCallback(tmpContext,
                    new SimpleFetchListener<LoginResponse>() {
                        @Override
                        public void onComplete(LoginResponse response) {
                            if (response.errCode == 0) { // 登录成功
                                doAfterLogin(view, position);
                            } else if (context != null && response.errCode != 40000) {
                                ToastMsg
                                        .showShortMsgByResName("umeng_comm_login_failed");
                            } else {
                                // Reached when the context is null or the code is 40000; the user
                                // sees nothing, only the error log gets the message.
                                Log.e("", ResFinder.getString("umeng_comm_login_failed"));
                            }
                        }
                    });
        }

    }

    /**
     * 统一封装登录点击事件
     */
    static abstract class BaseLoginClickListener {
        /**
         * 登录成功后进行的操作
         */
        protected abstract void doAfterLogin(View view);

        /**
         * Empty hook run on every click before the login check, whatever the login outcome turns
         * out to be.
         */
        protected void onStart(View view) {

        }

        /**
         * Final so subclasses cannot skip onStart or the login check; a null view gives a null
         * context to the check.
         */
        public final void onClick(final View v) {
            onStart(v);
            Context tmpContext = null;
            if (v != null) {
                tmpContext = v.getContext();
            }
            final Context context = tmpContext;
            CommonUtils.checkLoginAndFireCallback(tmpContext,
                    new SimpleFetchListener<LoginResponse>() {
                        @Override
                        public void onComplete(LoginResponse response) {
                            if (response.errCode == 0) {
                                doAfterLogin(v);
                            } else if(context != null && response.errCode != 40000){
                                // Toasts and logs only when the context exists and the code is not
                                // 40000; any other failure is dropped silently, unlike the item
                                // listener, which still logs.
                                ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
                                Log.e("", ResFinder.getString("umeng_comm_login_failed"));
                            }
                        }
                    });
        }
    }

    /**
     * 统一处理View的点击事件，如果未登录，则提示用户登录。
     */
    public static abstract class LoginOnViewClickListener extends BaseLoginClickListener
            implements View.OnClickListener {

    }

    /**
     * 统一处理{@link ClickableSpan} 的点击事件，如果未登录，则提示用户登录。
     */
    public static abstract class LoginOnSpanClickListener extends ClickableSpan {

        /**
         * A span already extends ClickableSpan, so it reaches the shared login logic through this
         * delegate, whose doAfterLogin forwards back to the span's own abstract method.
         */
        BaseLoginClickListener checkListener = new BaseLoginClickListener() {
            @Override
            protected void doAfterLogin(View view) {
                LoginOnSpanClickListener.this.doAfterLogin(view);
            }
        };

        @Override
        public final void onClick(View v) {
            // Runs the no-op onStart and the login check, then doAfterLogin(v) only on success.
            checkListener.onClick(v);
        }


        /**
         * 登录成功后具体的处理操作
         * @param view
         */
        protected abstract void doAfterLogin(View view);
    }

}
