package com.tellenix.ui.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.util.StatusBarUtils;
import com.tellenix.xiaoxuejiaoshizg.R;
import com.xinghengedu.everstar.LifecycleTracker;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's activities: registers each one on the application's activity stack (so
 * exitApp can close them all), reports its lifecycle to the EverStar tracker, reads the launch
 * intent through the parseIntent, handleIntent and initData hooks, and holds the rx
 * subscriptions that end with it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * All four are this activity; subclasses use whichever name their code was written with.
     */
    protected BaseActivity activity = this;
    protected BaseActivity mActivity = this;
    protected BaseActivity hostActivity = this;
    protected BaseActivity context = this;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final LifecycleTracker lifecycleTracker = new LifecycleTracker();

    /**
     * The window features are requested before super.onCreate, then the intent hooks run in the
     * order parseIntent, handleIntent, initData; subclasses may set their content view in any of
     * them or after super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content is set,
        // or the request throws.
        if (!shouldShowActionBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (!isToolbarEnabled()) {
            // Without a toolbar the status bar has no toolbar colour to follow.
            StatusBarUtils.setStatusBarColor(this, R.color.black);
        }
        // Removed again in onDestroy, so the application's stack only holds live activities.
        EverStarApplication.getInstance().addActivity(this);
        lifecycleTracker.onActivityCreated(this);
        Intent intent = getIntent();
        // The hooks run inside a subclass's super.onCreate, so fields they set are ready for the
        // rest of that subclass's onCreate.
        parseIntent(intent);
        handleIntent(intent);
        initData(intent);
    }

    /**
     * Reads the extras into fields.
     */
    protected void parseIntent(Intent intent) {
    }

    /**
     * Acts on the intent, after parseIntent.
     */
    protected void handleIntent(Intent intent) {
    }

    /**
     * Builds the screen's data and views from the intent, after handleIntent.
     */
    protected void initData(Intent intent) {
    }

    /**
     * False removes the window title bar before any content is set.
     */
    protected boolean shouldShowActionBar() {
        return true;
    }

    /**
     * False for screens without a toolbar: their status bar is black.
     */
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Subscriptions added here are unsubscribed when the activity is destroyed.
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    /**
     * Called (on any thread) when the question data is found missing or broken.
     */
    protected void onDataInvalid() {
        // Only logs here. Screens that must react override it and cannot assume the main thread.
        LogUtils.logWarn(getClass().getSimpleName(), "question data invalid");
    }

    /**
     * The slide-in from the right used when this activity opens another one.
     */
    public void applyOpenTransition() {
        overridePendingTransition(R.anim.right_2_left_in, R.anim.right_2_left_out);
    }

    /**
     * The slide-out to the right used when this activity closes.
     */
    public void applyCloseTransition() {
        overridePendingTransition(R.anim.left_2_right_in, R.anim.left_2_right_out);
    }

    /**
     * Call right after startActivity so the transition applies to that start.
     */
    public void afterStartActivity() {
        applyOpenTransition();
    }

    /**
     * Call right after finish so the transition applies to the close.
     */
    public void afterFinish() {
        applyCloseTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleTracker.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleTracker.onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleTracker.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes everything but leaves the composite usable. Subscriptions added later
        // are not cancelled at once.
        subscriptions.clear();
        EverStarApplication.getInstance().removeActivity(this);
        lifecycleTracker.onActivityDestroyed(this);
        // The base cleanup runs last, after this activity's own subscriptions, stack entry and
        // tracker are done.
        super.onDestroy();
    }

    /**
     * Makes the layout's R.id.toolbar the action bar, with this title in white and a back arrow
     * that closes the screen.
     */
    protected void setupBackToolbar(int title) {
        // Call only after setContentView with a layout holding R.id.toolbar. Otherwise
        // findViewById gives null and the next line throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.fanhui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
