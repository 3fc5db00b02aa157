package com.tellenix.ui.activity;

import android.os.Bundle;

import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * The exam reminder, from the news tab's reminder channel: the countdown to the exam and the
 * guide entries under it.
 */
public class ExamRemindActivity extends BaseActivity {

    /**
     * Needs the layout's R.id.toolbar, so it has to come after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_remind);
        setupBackToolbar(R.string.exam_remind);
    }
}
