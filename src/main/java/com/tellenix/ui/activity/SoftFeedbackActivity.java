/*
 * Takes a suggestion and an optional contact and sends them with SubmitAdviceTask on an AsyncTask.
 * On success the screen closes; on failure it shows a toast and keeps the input for another try.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellenix.sync.SubmitAdviceTask;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 软件反馈：意见和联系方式经 SubmitAdviceTask 提交，成功后关闭。
 */
public class SoftFeedbackActivity extends BaseActivity {

    private EditText adviceEdit;
    private EditText contactEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SoftFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_feedback);

        setupBackToolbar(R.string.soft_feedback);

        adviceEdit = (EditText) findViewById(R.id.et_advice);
        contactEdit = (EditText) findViewById(R.id.et_contact);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String advice = adviceEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        // Only the suggestion is required; an empty contact is sent as an empty string.
        if (TextUtils.isEmpty(advice)) {
            ToastUtil.showToast(getString(R.string.feedback_empty), Toast.LENGTH_SHORT);
            return;
        }
        // The task is built on the main thread from the trimmed texts; only submitAdvice() runs in
        // doInBackground, off the main thread.
        final SubmitAdviceTask task = new SubmitAdviceTask(advice, contact);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return task.submitAdvice();
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // Comparing with Boolean.TRUE makes a null result count as failure, the same as
                // false.
                if (Boolean.TRUE.equals(success)) {
                    ToastUtil.showToast(getString(R.string.feedback_success), Toast.LENGTH_SHORT);
                    finish();
                } else {
                    ToastUtil.showToast(getString(R.string.feedback_failed), Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }
}
