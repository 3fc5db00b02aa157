/*
 * Test screen whose single button shows a loading dialog: a tap opens a non-cancelable one and a
 * long press a cancelable one. Either is dismissed automatically after 20 seconds.
 */
package com.tellenix.testapp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.ButterKnife;

import com.oblelio.views.LoadingDialog;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

public class DebugActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);
        initViews();
        initData();
        final View show = findViewById(R.id.btn_show);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(false);
            }
        });
        show.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(true);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }
    /**
     * Holds the dialog shown most recently.
     */
    private LoadingDialog progressDialog;
    public void showDialog(boolean cancelable){
        // Each call overwrites the field, and the delayed runnable reads the field when it runs,
        // so it dismisses whichever dialog was shown last.
        progressDialog =LoadingDialog.show(this, "努力加载中...", cancelable, false);
        // The Handler binds to the calling thread's looper, the main thread here. The delay is
        // 20*1000 = 20,000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        },20*1000);
    }
    private void initViews() {

    }

    private void initData() {

    }
}
