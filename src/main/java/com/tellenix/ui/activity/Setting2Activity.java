/*
 * Builds a settings screen whose rows open feedback, about, resource-reset, activation-code and
 * cache-clearing actions, plus a logout flow. onCreate calls initViews, which inflates the layout,
 * wires every row to the shared onClick dispatcher, and fills the cache-size and database-version
 * labels. onResume re-reads the cloud-sync preference into the switch, and the switch's listener
 * writes it back. Logout goes through a confirm dialog and then a background task that uploads
 * pending answers and data and resets user tables, before clearing the in-memory user and posting
 * a logout event. The cache size is computed off the main thread with RxJava and delivered back on
 * it.
 */
package com.tellenix.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.tellenix.business.ChapterInfoManager;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.tasks.ResetResourceTask;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.task.ChargeVipTask;
import com.tellenix.task.DialogTask;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.CacheConfig;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.util.tools.AppInitHelper;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is the click listener for every row and the check-change listener for the sync
 * switch, so all row actions go through onClick and the switch goes through onCheckedChanged.
 */
public class Setting2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout aboutLayout;
    private RelativeLayout registerVipLayout;
    private RelativeLayout assetsLayout;

    private LinearLayout mainLayout;
    private Toolbar toolbar;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeText;
    private TextView versionText;
    private SwitchCompat syncSwitch;
    /**
     * Holds the last value read from the sync_cloud preference in onResume; it is false when the
     * key has never been written.
     */
    private boolean syncCloud;
    /**
     * Visible only when a user is logged in; onResume can make it visible again after a login done
     * on another screen, but never hides it.
     */
    RelativeLayout logoutLayout;

    private void initViews() {
        // The layout must be set before the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(R.layout.setting_activity);

        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
        assetsLayout = (RelativeLayout) findViewById(R.id.rl_assets);
        mainLayout = (LinearLayout) findViewById(com.oblelio.ccvideo.R.id.ll_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        logoutLayout = (RelativeLayout) findViewById(R.id.rl_login_out);
        versionText = (TextView) findViewById(R.id.tv_resource_version);
        syncSwitch = (SwitchCompat) findViewById(R.id.btn_sync);
        registerVipLayout = (RelativeLayout) findViewById(R.id.rl_register_vip);

        // INVISIBLE rather than GONE hides the logout row but keeps its space in the layout.
        if (EverStarApplication.userInfo.hasLogin()) {
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.rl_soft_feedback).setOnClickListener(this);
        syncSwitch.setOnCheckedChangeListener(this);
        aboutLayout.setOnClickListener(this);
        assetsLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        registerVipLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        // These run after all views are found because they write to toolbar, cacheSizeText and
        // versionText.
        initToolbar();
        loadCacheSize();
        showVersion();
    }

    private void initToolbar() {
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("更多");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.fanhui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through finish, so the overridden exit animation also plays when the
                // navigation icon is tapped.
                activity.finish();
            }
        });
        toolbar.setNavigationContentDescription("返回");
    }

    /**
     * Warns before a resource reset; only the positive button calls resetResource, and the
     * negative button just dismisses because its listener is null.
     */
    private void showAssetsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtil.colorText("警告", getResources().getColor(R.color.textColorYellow)))
                .setMessage("此功能仅在软件出现数据问题情况下使用,或在客服指导下操作")
                .setNegativeButton(R.string.cancle, null)
                .setPositiveButton("继续操作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetResource();

                    }
                }).show();
        // The buttons are looked up after show(), since the dialog's window views exist only once
        // it is shown; button1 and button2 are the platform ids of the positive and negative
        // buttons.
        Window window = dialog.getWindow();
        Button positiveButton = (Button) window.findViewById(android.R.id.button1);
        positiveButton.setTextColor(getResources().getColor(R.color.red));
        Button negativeButton = (Button) window.findViewById(android.R.id.button2);
        negativeButton.setTextColor(getResources().getColor(R.color.textColorBlue));
    }

    private void showVersion() {
        // The version is read through ChapterInfoManager; any exception is logged and the label
        // keeps its previous text.
        try {
            versionText.setText(getString(R.string.version, ChapterInfoManager.getInstance(getApplicationContext()).getDbVersion()));
        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(), e);
        }
    }


    private void resetResource() {
        // The version label is refreshed only on a non-null true result, so a failed or null reset
        // leaves the old version shown.
        new ResetResourceTask(this) {
            @Override
            protected void handleResult(Boolean result) {
                super.handleResult(result);
                if (result != null && result) {
                    showVersion();

                }
            }

            // onPostExecute is routed to handleResult so the override above receives the task's
            // outcome.
            @Override
            protected void onPostExecute(Boolean o) {
                handleResult(o);
            }
        }.start();
    }

    /**
     * Public so the cache-clear callback can refresh the label; the observable emits one formatted
     * size string and then completes.
     */
    public void loadCacheSize() {
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> loader) {
                // Because of subscribeOn below, this runs on an io thread; only the subscriber's
                // setText touches the view, and that runs on the main thread.
                loader.onNext(CacheConfig.getInstance().getCacheSizeText(Setting2Activity.this));
                loader.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        cacheSizeText.setText(s);
                    }
                });
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so every exit from this screen, logout included, uses the
        // left-to-right transition.
        overridePendingTransition(R.anim.left_2_right_in, R.anim.left_2_right_out);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the same sync_cloud key that onResume reads; the setChecked in onResume also
        // lands here and rewrites the value just read.
        SpUtil.putBoolean(getApplicationContext(), "sync_cloud", isChecked);
    }

    public void showActivationDialog() {
        // Declared final so the dialog and clipboard listeners below can read and fill it.
        final EditText et = new EditText(this);
        et.setSingleLine();
        try {
            // Reflection sets TextView's private cursor-drawable field to give the field a custom
            // cursor; any failure is swallowed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(et, R.drawable.shape_text_cursor);
        } catch (Exception e) {
        }
        et.setHint("注册码");
        // LengthFilter caps the code at 20 characters, and this also applies to text pasted by the
        // neutral button.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et.setBackgroundColor(Color.TRANSPARENT);
        et.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                null,
                getResources().getDrawable(R.drawable.shape_line_blue));
        et.setCompoundDrawablePadding(10);
        // setView insets the field by 80 pixels on the left and right and 10 pixels on the top and
        // bottom.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("星题库激活")
                .setView(et, 80, 10, 80, 10)
                .setMessage("请输入激活码")
                .setPositiveButton("激活", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A logged-out user is sent to the login screen instead, and the code is
                        // not submitted.
                        if (UserInfo.getInstance().hasLogin()) {
                            // trim removes surrounding whitespace, so " AB12 " is sent as "AB12".
                            String code = et.getText().toString().trim();
                            new ChargeVipTask(activity, "正在提交...", code).execute();
                        } else {
                            Login2Activity.start(activity);
                        }

                    }
                })
                .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        // getButton is valid only after show() has created the dialog's buttons.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.textColorBlue));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.textColorGray));
        // The neutral button is made visible by hand and given a plain View listener. Unlike a
        // DialogInterface listener, this does not dismiss the dialog, so the pasted code stays
        // editable.
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText("复制粘贴板");
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.textColorBlue));
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) Setting2Activity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item is used, and only when its text is non-null and
                // non-empty; the cursor is then moved to the end of the pasted text.
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    ClipData.Item clipItem = clipData.getItemAt(0);
                    if (clipItem != null) {
                        CharSequence copyData = clipItem.getText();
                        if (copyData != null && !copyData.toString().isEmpty()) {
                            et.setText(copyData);
                            et.setSelection(et.getText().length());
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only after the user confirms in the dialog that onLogoutClick shows.
     */
    Runnable logoutAction = new Runnable() {// 退出登录操作
        @Override
        public void run() {
            new DialogTask(Setting2Activity.this.activity,
                    "正在同步，请稍侯") {
                @Override
                protected Object runInBackground() {
                    // Unsynced answers and pending data are uploaded before the user tables are
                    // reset, so the records are sent before their local copies are wiped.
                    TopicDataHelper.submitUnsyncedAnswers(getApplicationContext());
                    AppInitHelper.uploadPendingData();
                    DatabaseAdapter.resetUserTables(Setting2Activity.this);
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // Runs on the main thread after the background work. It clears the in-memory
                    // user, notifies subscribers through the EventBus logout event, shows a toast,
                    // then closes this screen.
                    EverStarApplication.userInfo.resetUserInfo(Setting2Activity.this);
                    EventBus.getDefault().post(UserLoginTask.AccountEvent.Logout);

                    ToastUtil.showToast("上传成功。", Toast.LENGTH_SHORT);
                    finish();
                }
            }.execute();
        }
    };

    /**
     * There are three cases: a logged-out user goes to the login screen; a logged-in user with no
     * network only gets a toast; otherwise a confirm dialog runs logoutAction.
     */
    public void onLogoutClick() {
        if (!EverStarApplication.userInfo.hasLogin()) {
            startActivity(new Intent(Setting2Activity.this, Login2Activity.class));
        } else if (!NetworkUtil.isNetworkAvailable(Setting2Activity.this)) {
            ToastUtil.showToast("请设置网络连接，保证网络畅通", Toast.LENGTH_SHORT);
        } else {
            ConfirmDialog.showIconDialog(this, 0, "退出提示", "退出之前会同步个人记录到蓝鲸云端，您确定要退出登录吗？", "确认退出", "取消", logoutAction);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_register_vip:
                showActivationDialog();

                break;
            case R.id.rl_soft_feedback:
                SoftFeedbackActivity.start(this);
                break;
            case R.id.rl_about:
                ActivityUtils.startActivity(this, AboutActivity.class);
                break;
            case R.id.rl_clear_cache:
                // Clearing happens in the confirm callback; the result picks the snackbar text,
                // and the size label is then reloaded so it shows what remains. The snackbar is
                // anchored to mainLayout.
                ConfirmDialog.showIconDialog(this, 0,
                        TextUtil.colorText("确定清除", getResources().getColor(R.color.textColorBlue)),
                        "将会删除网络缓存和图片", "清除", "取消", new Runnable() {
                            @Override
                            public void run() {
                                boolean result = CacheConfig.getInstance().clearCache(getApplicationContext());
                                Snackbar.make(mainLayout, result ? "清除成功" : "操作失败", Snackbar.LENGTH_SHORT)
                                        .show();
                                loadCacheSize();
                            }
                        });
                break;
            case R.id.rl_assets:
                showAssetsDialog();
                break;
            case R.id.rl_login_out:
                onLogoutClick();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the switch matches a value changed elsewhere; the default is
        // false.
        syncCloud = SpUtil.getBoolean(getApplicationContext(), "sync_cloud", false);
        syncSwitch.setChecked(syncCloud);
        if (UserInfo.getInstance().hasLogin()) {
            logoutLayout.setVisibility(View.VISIBLE);
        }
    }
}
