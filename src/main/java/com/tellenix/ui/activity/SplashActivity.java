package com.tellenix.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.service.EverStarService;
import com.tellenix.tasks.ResourceCheckTask;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.SpUtil;
import com.tellenix.util.constants.PreferenceKeys;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * The launcher screen (CrashHandler restarts into it too): prepares the main screen's tabs, runs the
 * resource check (first-run install of the question bank from assets, launch counter), starts the
 * background service, then opens the guide on the first run or the main screen otherwise.
 */
public class SplashActivity extends BaseActivity {

    private TextView progressText;

    @Override
    protected boolean shouldShowActionBar() {
        // No title bar is requested, so the window feature is dropped before super.onCreate.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        // With no toolbar, BaseActivity makes the status bar black.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressText = (TextView) findViewById(R.id.tv_splash_progress);
        // Has to run before openNext, so the main screen's tabs are ready when it opens.
        EverStarApplication.appComponent.init(this);
        new ResourceCheckTask(this) {
            @Override
            protected void onProgressText(CharSequence charSequence) {
                progressText.setText(charSequence);
            }

            @Override
            protected void onCompleted(boolean result) {
                // A failed install goes on as well: the main screen finds the question data missing
                // and offers to fetch it again.
                openNext();
            }
        }.start();
    }

    private void openNext() {
        // The service is started before either next screen opens, on every launch.
        EverStarService.start(this, EverStarService.ServiceAction.AppStart);
        // Defaults to true, so with no stored value the guide opens.
        if (SpUtil.getBoolean(PreferenceKeys.isFirstRun, true)) {
            GuideActivity.start(this);
        } else {
            Main2Activity.launch(this);
        }
        // Closed so that back from the next screen does not return to the splash.
        finish();
    }
}
