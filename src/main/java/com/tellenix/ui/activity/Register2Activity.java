/*
 * One form works in two modes, chosen by the "register" extra. The title, the button text and the
 * success and user-exists messages follow the mode. Validation and the RegisterTask call are the
 * same in both. RegisterTask reports back through the RegisterListener methods below.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tellenix.global.EverStarApplication;
import com.tellenix.tasks.RegisterTask;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 注册，或（register 为 false 时）在账号绑定的手机上修改密码；两者都经 RegisterTask 提交，成功后关闭。
 */
public class Register2Activity extends BaseActivity implements RegisterTask.RegisterListener {

    private static final String EXTRA_REGISTER = "register";

    private EditText phoneEdit;
    private EditText passwordEdit;
    private boolean register;

    /**
     * @param register true 注册，false 修改密码
     */
    public static void start(Activity activity, boolean register) {
        Intent intent = new Intent(activity, Register2Activity.class);
        intent.putExtra(EXTRA_REGISTER, register);
        activity.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // A missing extra means register mode. BaseActivity calls this inside super.onCreate, so
        // the field is set before the toolbar and the button below read it.
        register = intent.getBooleanExtra(EXTRA_REGISTER, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);

        setupBackToolbar(register ? R.string.register : R.string.change_password);

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        Button submit = (Button) findViewById(R.id.btn_register);
        submit.setText(register ? R.string.register : R.string.change_password);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Unlike the login screen, there is no audition-account exception here: only a phone
        // number passes.
        if (!CollectionUtils.isPhoneNumber(phone)) {
            ToastUtil.showToast(getString(R.string.login_phone_invalid), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getString(R.string.login_password_empty), Toast.LENGTH_SHORT);
            return;
        }
        UserLoginTask.Credentials credentials = new UserLoginTask.Credentials(phone, password,
                EverStarApplication.userInfo.initTmDeviceId());
        // The activity is both the context and the listener, so the outcome arrives in the
        // callbacks below.
        new RegisterTask(this, credentials, this).execute();
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.showToast(getString(register ? R.string.register_success : R.string.change_password_success),
                Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onUserExists() {
        // In change-password mode this outcome is shown as the account being bound to another
        // device, the same message the login screen uses for that case.
        ToastUtil.showToast(getString(register ? R.string.register_user_exists : R.string.login_bound_other_device),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onParametersError() {
        ToastUtil.showToast(getString(R.string.register_parameters_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetError() {
        ToastUtil.showToast(getString(R.string.netErrorPleaseTryAgainlatter), Toast.LENGTH_SHORT);
    }

    @Override
    public void onServerError() {
        ToastUtil.showToast(getString(R.string.register_server_error), Toast.LENGTH_SHORT);
    }
}
