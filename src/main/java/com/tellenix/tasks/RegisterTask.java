/*
 * Registers an account in the background by posting the credentials and a fixed product type as a
 * form to the register endpoint. The reply text is mapped to a RegisterResult, and on completion
 * that result is routed to the matching RegisterListener method. The constructor hands
 * DialogAsyncTask a progress message. runInBackground and onTaskResult are its hooks, so
 * doRegister does the network work and the listener receives the outcome afterwards.
 */
package com.tellenix.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.global.EverStarApplication;
import com.tellenix.task.DialogAsyncTask;
import com.tellenix.util.NetUtil;

import okhttp3.FormBody;

public class RegisterTask extends DialogAsyncTask<String, Integer, RegisterTask.RegisterResult> {

    /**
     * This reuses the login task's Credentials type; doRegister reads its username, password and
     * meId.
     */
    private final UserLoginTask.Credentials credentials;
    private RegisterListener listener;

    enum RegisterResult {
        Success, UserExists, ParametersError, NetError, ServerError;
    }

    public interface RegisterListener {
        void onRegisterSuccess();

        void onUserExists();

        void onParametersError();

        void onNetError();

        void onServerError();
    }

    public RegisterTask(Context context, UserLoginTask.Credentials credentials, RegisterListener listener) {
        super(context, "正在注册");
        this.credentials = credentials;
        this.listener = listener;
    }

    protected RegisterResult doRegister() {
        // NetError is the fallback for a null or empty reply and for any code not listed below.
        RegisterResult result = RegisterResult.NetError;
        FormBody.Builder builder = new FormBody.Builder()
                .add("username", credentials.getUsername())
                .add("password", credentials.getPassword())
                .add("meId", credentials.getMeId())
                .add("productType", "XIAOXUEJIAOSHIZG");

        String info = NetUtil.obtain(EverStarApplication.getInstance())
                .postForm("https://mobile.edu-app.example/mobileUser/register.do", builder);
        if (!TextUtils.isEmpty(info)) {
            // Replies are compared as exact strings: "200" maps to Success, "34684" to UserExists,
            // "8425" to ParametersError and "500" to ServerError, while something like " 200" or
            // "201" stays NetError.
            switch (info) {
                case "200":
                    result = RegisterResult.Success;
                    break;
                case "34684":
                    result = RegisterResult.UserExists;
                    break;
                case "8425":
                    result = RegisterResult.ParametersError;
                    break;
                case "500":
                    result = RegisterResult.ServerError;
                    break;

            }
        }

        return result;
    }

    @Override
    protected RegisterResult runInBackground(String... params) {
        return doRegister();
    }

    @Override
    protected void onTaskResult(RegisterResult result) {
        // With a null listener the result is dropped; each of the five enum values has its own
        // listener method.
        if (listener != null) {
            switch (result) {
                case Success:
                    listener.onRegisterSuccess();
                    break;
                case UserExists:
                    listener.onUserExists();
                    break;
                case NetError:
                    listener.onNetError();
                    break;
                case ServerError:
                    listener.onServerError();
                    break;
                case ParametersError:
                    listener.onParametersError();
                    break;
            }
        }
    }
}
