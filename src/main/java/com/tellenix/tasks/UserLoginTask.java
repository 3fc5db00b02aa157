/*
 * Logs in on a worker thread by posting the credentials and a fixed product type to the login
 * endpoint and turning the numeric reply into a LoginResult. While parsing, it updates the shared
 * UserInfo and posts sticky EventBus events, all before the UI thread sees the result. onResult
 * then calls the matching LoginCallback method, followed by onComplete and onFinished. The task
 * also acts as an ActionListener: onConfirm sets a flag that isEnabled returns, and a set flag
 * makes onResult skip every callback. The flag is read only in onResult, so the request and its
 * side effects still run.
 */
package com.tellenix.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tellenix.callback.ActionListener;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.util.CacheConfig;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;

import java.io.Serializable;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 异步登陆任务
 */
public class UserLoginTask extends AsyncTask<Void, Void, UserLoginTask.LoginResult> implements ActionListener {

    public static final String TAG = "UserLoginTask";
    private LoginCallback callback;
    private Context context;
    private Credentials credentials;
    /**
     * Only the four-argument constructor can set this to true, which enables clearing the cache
     * and the wrong-question records on success.
     */
    private boolean clearCacheOnLogin = false;// 默认不清除缓存与题记录
    /**
     * Written by onConfirm and read through isEnabled in onResult; volatile makes a write from one
     * thread visible to another.
     */
    private volatile boolean cancelled = false; // 停止登陆任务

    public UserLoginTask(Context context, Credentials credentials, LoginCallback callback) {
        this.credentials = credentials;
        this.callback = callback;
        // This constructor keeps the application context, while the four-argument one keeps the
        // given context as is.
        this.context = context.getApplicationContext();
    }

    public UserLoginTask(Context context, Credentials credentials, LoginCallback callback, boolean clearCacheOnLogin) {
        this.callback = callback;
        this.context = context;
        this.credentials = credentials;
        this.clearCacheOnLogin = clearCacheOnLogin;
    }

    /**
     * 解析登陆结果
     *
     * @param info 服务器返回值
     * @return 登陆结果
     */
    private LoginResult resolveResult(String info) {
        UserInfo userInfo = EverStarApplication.userInfo;
        // NetError is the fallback for a null or empty reply and for any digits-only code not
        // listed below.
        LoginResult result = LoginResult.NetError;
        if (!TextUtils.isEmpty(info)) {
            // The do/while(false) loop only gives break a way to leave early.
            do {
                // 当返回值不是数字时按服务器错误处理
                if (!TextUtils.isDigitsOnly(info)) {
                    result = LoginResult.ServiceError;
                    break;
                }
                // "27847" means Success with VIP level "0", "7847" means VIP with level "9", and
                // "6687", "1234" and "4294" each log the user out; "500" and unlisted numbers stay
                // NetError.
                switch (Integer.valueOf(info.trim())) {
                    case 27847:
                        result = LoginResult.Success;
                        userInfo.setVIPLevel("0");
                        // The success side effects run here on the background thread, before
                        // onPostExecute, including the sticky Login event and observer
                        // notification.
                        onLoginSuccess(userInfo);
                        break;

                    case 6687:
                        result = LoginResult.UserNotExists;
                        logout(userInfo);
                        break;

                    case 3572:
                        result = LoginResult.LoginError;
                        break;

                    case 7847:
                        result = LoginResult.VIP;// VIP
                        userInfo.setVIPLevel("9");
                        onLoginSuccess(userInfo);
                        // ISVIP is posted after onLoginSuccess, so the sticky Login event comes
                        // first.
                        EventBus.getDefault().postSticky(VipStatus.ISVIP);
                        break;
                    case 1234:
                        result = LoginResult.AudtionAccountInvalid;// 试听账号过期了
                        logout(userInfo);
                        break;
                    case 500:
                        result = LoginResult.NetError;// 网络错误
                        break;
                    case 4294:
                        result = LoginResult.Illegal;// 非法用户
                        logout(userInfo);
                        break;
                }
            } while (false);
        }
        return result;
    }

    /**
     * 请求服务器登陆
     *
     * @return 服务器返回值
     */
    private String requestLogin() {

        String result = null;
        try {
            FormBody.Builder builder = new FormBody.Builder()
                    .add("username", credentials.getUsername())
                    .add("password", credentials.getPassword())
                    .add("meId", credentials.getMeId())
                    .add("productType", "XIAOXUEJIAOSHIZG");

            // Any exception during the request leaves result null, which resolveResult turns into
            // NetError.
            result = NetUtil.obtain(EverStarApplication.getInstance()).post("https://mobile.edu-app.example/mobileUser/login.do", builder.build());

            LogUtils.logDebug(TAG, "login result:" + result);
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }

        return result;
    }

    /**
     * 登陆流程
     */
    protected LoginResult runLogin(Void... params) {
        return resolveResult(requestLogin());
    }

    /**
     * 处理任务的执行结果
     * 如果结果={@link LoginResult#Success} or {@link LoginResult#VIP}
     */
    protected void onResult(final LoginResult result) {
        super.onPostExecute(result);

        // isEnabled returns the cancelled flag, so after onConfirm no callback runs at all, not
        // even onFinished, although the UserInfo changes have already happened.
        if (isEnabled()) return;

        if (callback != null) {
            // ServiceError has no case here, so for it only onComplete and onFinished(false) run.
            switch (result) {
                case Success:
                    callback.onSuccess();
                    break;
                case VIP:
                    // A VIP login gets both calls, onSuccess first and then onVip.
                    callback.onSuccess();
                    callback.onVip();// 登陆成功，然后调用vip方法
                    break;
                case UserNotExists:
                    callback.onUserNotExists();
                    break;
                case Illegal:
                    callback.onIllegal();
                    break;
                case NetError:
                    callback.onNetError();
                    break;
                case AudtionAccountInvalid:
                    callback.onAuditionInvalid();
                    break;
                case LoginError:
                    callback.onLoginError();
                    break;
            }
        }

        if (callback != null) {
            //过期的调用
            callback.onComplete();
            // onFinished receives true only for Success and VIP; every other result, ServiceError
            // included, gives false.
            if (result == LoginResult.Success || result == LoginResult.VIP) {
                callback.onFinished(true);
            } else {
                callback.onFinished(false);
            }
        }

    }

    /**
     * 登陆结果
     */
    public enum LoginResult {
        // 登陆成功
        Success,
        // VIP
        VIP,
        //查询不到用户
        UserNotExists,
        //不是合法用户
        Illegal,
        //网络错误
        NetError,
        //服务器出现错误了
        ServiceError,
        //实际上根本没有登陆上
        LoginError,
        //试听账号过期
        AudtionAccountInvalid
    }

    /**
     * Posted as a sticky event only for a VIP login.
     */
    public enum VipStatus {
        ISVIP;
    }

    /**
     * Login is posted after a successful or VIP login; Logout is posted when the user does not
     * exist, the audition account has expired or the user is illegal.
     */
    public enum AccountEvent {
        Login, Logout
    }

    /**
     * 登陆回调接口
     */
    public static abstract class LoginCallback {

        public void onAuditionInvalid() {// 试听账号过期
        }

        public void onFinished(boolean flag) {
        }

        public void onIllegal() {// 非法用户
        }

        /**
         * Called from onPreExecute on the UI thread, before the request starts.
         */
        public void onStart() {
        }

        public void onLoginError() {
        }

        public void onSuccess() {
        }

        public void onUserNotExists() {// 用户不存在
        }

        public void onVip() {
        }

        public void onNetError() {
        }

        @Deprecated
        public void onComplete() {
        }
    }


    /**
     * 登陆凭证
     */
    public static class Credentials implements Serializable {

        String username;
        String password;
        String meId;

        /**
         * Serializable, holding three package-private fields that are sent as the form fields
         * username, password and meId.
         */
        public Credentials(String username, String password, String meId) {
            this.username = username;
            this.password = password;
            this.meId = meId;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getMeId() {
            return meId;
        }
    }


    /**
     * 异步任务开始执行之前
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected LoginResult doInBackground(Void... params) {
        return runLogin(params);
    }

    @Override
    protected void onPostExecute(LoginResult result) {
        onResult(result);
    }


    private void logout(UserInfo userInfo) {
        // User info is reset with the stored context before the sticky Logout event is posted.
        userInfo.resetUserInfo(context);
        EventBus.getDefault().postSticky(AccountEvent.Logout);
    }

    /**
     * 登陆成功
     */
    private void onLoginSuccess(UserInfo userInfo) {
        // 记录最后登录的账号
        userInfo.setPhoneNum(credentials.getUsername());
        // The password is stored alongside the username, and the device id is recomputed through
        // initTmDeviceId.
        userInfo.setPassword(credentials.getPassword());
        userInfo.setTmDevice(userInfo.initTmDeviceId());

        // 获取用户登陆的其他信息
        UserInfo.getDataFromNet();

        // The Login event is posted before local data is cleared and before observers are
        // notified.
        EventBus.getDefault().postSticky(AccountEvent.Login);
        clearLocalData();

        //通知登陆
        userInfo.notifyAllObserverLogin();
    }

    /**
     * 清除缓存数据
     */
    private void clearLocalData() {
        // Clears the cache and the wrong-question set only when the four-argument constructor
        // passed true.
        if (clearCacheOnLogin) {
            // 清除缓存
            CacheConfig.getInstance().clearCache(context);
            //清除错题历史
            DatabaseAdapter.clearWrongSet(context);
        }
    }


    /**
     * 取消取后任务
     */
    @Override
    public void onConfirm() {
        // The flag is one-way: nothing in this class resets it, so a cancelled task stays
        // cancelled.
        cancelled = true;
    }

    @Override
    public boolean isEnabled() {
        // A true return here means cancelled, and onResult returns early when it sees it.
        return cancelled;
    }
}
