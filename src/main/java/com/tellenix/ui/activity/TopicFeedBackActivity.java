/*
 * Sends a correction for one question. The description, the contact and the question id from the
 * launch extras go to SubmitAdviceTask inside a DialogTask that shows a progress message while it
 * runs. The screen closes only when the result is Boolean true.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellenix.sync.SubmitAdviceTask;
import com.tellenix.task.DialogTask;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 题目纠错：把错误描述和联系方式提交给服务器（SubmitAdviceTask 的题目纠错）。
 */
public class TopicFeedBackActivity extends BaseActivity {

    private static final String QUESTION_ID_KEY = "questionId";
    private static final String CHAPTER_ID_KEY = "chapterId";

    private EditText adviceView;
    private EditText contactView;

    /**
     * For example, start(12, 3, activity) gives the title "题目纠错（第3节）" and sends "12" as the
     * question id.
     */
    public static void start(int questionId, int chapterId, Activity activity) {
        activity.startActivity(new Intent(activity, TopicFeedBackActivity.class)
                .putExtra(QUESTION_ID_KEY, questionId)
                .putExtra(CHAPTER_ID_KEY, chapterId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_topic_feedback);
        // A missing chapter extra shows as 0 in the title.
        toolbar.setTitle("题目纠错（第" + getIntent().getIntExtra(CHAPTER_ID_KEY, 0) + "节）");
        setSupportActionBar(toolbar);
        adviceView = (EditText) findViewById(R.id.et_topic_feedback);
        contactView = (EditText) findViewById(R.id.et_topic_feedback_contact);
        findViewById(R.id.btn_topic_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String advice = adviceView.getText().toString().trim();
        if (TextUtils.isEmpty(advice)) {
            ToastUtil.showToast("请填写错误描述", Toast.LENGTH_SHORT);
            return;
        }
        // A missing question extra becomes "0"; the id is sent as a string.
        final String questionId = String.valueOf(getIntent().getIntExtra(QUESTION_ID_KEY, 0));
        final String contact = contactView.getText().toString().trim();
        new DialogTask(this, "正在提交...") {
            @Override
            protected Object runInBackground() {
                // The task's execute() result is returned as is. onPostExecute treats only Boolean
                // true as success, so any other value or null shows the failure toast.
                return new SubmitAdviceTask(questionId, advice, contact).execute();
            }

            @Override
            protected void onPostExecute(Object result) {
                // DialogTask's own post-execute step runs before the toast and the possible
                // finish.
                super.onPostExecute(result);
                if (Boolean.TRUE.equals(result)) {
                    ToastUtil.showToast("提交成功，谢谢您的纠错", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    ToastUtil.showToast("提交失败，请稍后再试", Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }
}
