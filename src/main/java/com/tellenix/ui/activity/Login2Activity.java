/*
 * Collects a phone number and password, checks them locally, and sends them with the device id to
 * UserLoginTask, whose callback decides what happens next. Success closes the screen. A wrong
 * password offers the change-password form of Register2Activity. An account bound to another phone
 * offers UnbindPhoneTask and then repeats the whole login. The other outcomes only show a toast.
 * The register link opens the same Register2Activity in register mode.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.task.UnbindPhoneTask;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 登录：手机号和密码交给 UserLoginTask，登录成功后关闭。
 * 账号绑定在其他手机上时可解绑（UnbindPhoneTask）后再登录，密码错误时可修改密码。
 */
public class Login2Activity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, Login2Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        setupBackToolbar(R.string.login);

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                Register2Activity.start(this, true);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: an empty phone, then a phone that
     * is neither a phone number nor an audition account, then an empty password. Both fields are
     * trimmed first, so input of only spaces counts as empty.
     */
    private void login() {
        final String phone = phoneEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getString(R.string.login_phone_empty), Toast.LENGTH_SHORT);
            return;
        }
        // 试听账号（2016xxxx）不是手机号
        if (!CollectionUtils.isPhoneNumber(phone) && !UserInfo.isAuditionAccount(phone)) {
            ToastUtil.showToast(getString(R.string.login_phone_invalid), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getString(R.string.login_password_empty), Toast.LENGTH_SHORT);
            return;
        }

        // The third field is the device id taken from the shared user info; Register2Activity
        // builds its credentials the same way.
        UserLoginTask.Credentials credentials = new UserLoginTask.Credentials(phone, password,
                EverStarApplication.userInfo.initTmDeviceId());
        new UserLoginTask(this, credentials, new UserLoginTask.LoginCallback() {

            @Override
            public void onUserNotExists() {
                ToastUtil.showToast(getString(R.string.login_user_not_exists), Toast.LENGTH_SHORT);
            }

            @Override
            public void onIllegal() {// 密码错误
                // The dialog's positive action opens Register2Activity with register false, which
                // is its change-password mode.
                ConfirmDialog.showConfirmDialog(activity, "", getString(R.string.login_password_wrong),
                        getString(R.string.change_password), getString(R.string.cancle), new Runnable() {
                            @Override
                            public void run() {
                                Register2Activity.start(activity, false);
                            }
                        });
            }

            @Override
            public void onLoginError() {// 账号已绑定其他手机
                ConfirmDialog.showConfirmDialog(activity, getString(R.string.loginWarn),
                        getString(R.string.login_bound_other_device), getString(R.string.unbind_phone),
                        getString(R.string.cancle), new Runnable() {
                            @Override
                            public void run() {
                                // The unbind uses the phone and password captured for this
                                // attempt. Once it reports onUnbound, login() runs again from the
                                // start and rereads and revalidates both fields.
                                new UnbindPhoneTask(activity, phone, password) {
                                    @Override
                                    public void onUnbound() {
                                        login();
                                    }
                                }.execute();
                            }
                        });
            }

            @Override
            public void onAuditionInvalid() {
                ToastUtil.showToast(getString(R.string.auditionAccountLoginTimeout), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNetError() {
                ToastUtil.showToast(getString(R.string.netErrorPleaseTryAgainlatter), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished(boolean flag) {
                if (flag) {
                    ToastUtil.showToast(getString(R.string.login_success), Toast.LENGTH_SHORT);
                    finish();
                }
            }
        }).execute();
    }
}
