/*
 * Hosts the main tabbed screen. onCreate sets up the community SDK, builds the view controller and
 * tab factory and binds them, and registers for bus events, network changes and user-state
 * callbacks. It then re-checks the saved login, runs the first-run and data checks, checks for
 * updates and decides whether to show the group-join dialog. onDestroy undoes the bus, network and
 * user-listener registrations, and the lifecycle callbacks forward to a page tracker. Back needs a
 * second press within two seconds to exit, and activity results are passed to the first tab's
 * fragment.
 */
package com.tellenix.mvp.presenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bokecc.sdk.mobile.util.HttpUtil;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.common.ui.util.BroadcastUtils;
import com.tellenix.baidupush.BaiduPushHelper;
import com.tellenix.callback.base.AbstractUserStateListener;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.mvp.controller.MainTabFactory;
import com.tellenix.mvp.presenter.base.ActivityPresenter;
import com.tellenix.mvp.viewcontroler.aty.Main2Viewcontroler;
import com.tellenix.receiver.DownloadCompleteReceiver;
import com.tellenix.receiver.NetworkChangeReceiver;
import com.tellenix.tasks.ResetResourceTask;
import com.tellenix.tasks.UpdateHelper;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.dialog.QQJoinDialog;
import com.tellenix.ui.fragment.TopicLib2Fragment;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;
import com.tellenix.util.StorageUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.TimeUtils2;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.constants.PreferenceKeys;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.video.storage.VideoConfig;
import com.tellenix.business.download.DownloadQueue;
import com.tellenix.xiaoxuejiaoshizg.R;
import com.xinghengedu.everstar.LifecycleTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main2Activity extends ActivityPresenter<MainTabFactory, Main2Viewcontroler> {
    public static final String TAG = "Main2Activity";
    /**
     * Created in onCreate. setCurrentIndex and onActivityResult dereference it, so they must not
     * run before onCreate.
     */
    private MainTabFactory tabFactory;
    private Main2Viewcontroler viewController;
    private LifecycleTracker pageTracker;
    /**
     * Kept so that onDestroy removes exactly the instance that registerUserListener added to the
     * shared user info.
     */
    private AbstractUserStateListener userInfoListener;

    /**
     * The Context is cast to Activity for the transition animation, so callers must pass an
     * Activity; any other Context throws ClassCastException.
     */
    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, Main2Activity.class));
        ((Activity) activity).overridePendingTransition(R.anim.right_2_left_in, R.anim.right_2_left_out);

    }

    /**
     * 是否显示加入qq提示
     */
    private void showQqJoinDialogIfNeeded() {
        // The dialog appears only when the schedule check passes and both the stored number and
        // the stored key are non-empty.
        if (shouldShowQqJoinDialog()) {
            String qqnumber = UserInfo.getInstance().getQq();
            String group = UserInfo.getInstance().getKey();

            if ((qqnumber != null && !qqnumber.isEmpty()) && (group != null && !group.isEmpty())) {
                QQJoinDialog.newInstance(qqnumber).show(getSupportFragmentManager(), QQJoinDialog.class.getName());
            }
        }

    }

    /**
     * Returns true only with at least 4 recorded launches, a stored last-launch day that differs
     * from today, a pass from the helper's 5-day check on that stored day, and a share count of at
     * most 1. Otherwise it returns false.
     */
    private boolean shouldShowQqJoinDialog() {
        boolean should = false;
        // The count is only read here; this class never increments it.
        int appLaunchCount = SpUtil.getInt("AppLaunchCount", 0);
        if (appLaunchCount >= 4) {
            String lastLaunchDate = SpUtil.getString("LastLauncherData",
                    "2016-10-1");
            LogUtils.logDebug(TAG, lastLaunchDate);

            String dateString = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis()));
            // Both sides use the yyyy-MM-dd form, so the test is per day. A second call on the
            // same day reads the date written below and returns false.
            boolean isNewDay = !(lastLaunchDate.equals(dateString));
            boolean noMoreThan4DayAgo = TimeUtils2.isWithinDays(lastLaunchDate, 5);
            boolean lessThan2ReSharePer3Month = TopicRoleType.getShareCountInsp(getApplicationContext(), 99) <= 1;

            should = isNewDay && noMoreThan4DayAgo && lessThan2ReSharePer3Month;
        }
        // Written on every call, even below 4 launches, so the next call always compares against
        // the day of this one.
        SpUtil.putString("LastLauncherData", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));

        return should;

    }


    private void redownloadResources() {
        new ResetResourceTask(this).start();
    }


    private void checkForUpdate() {
        UpdateHelper.checkUpdate(this, true);
    }


    private void showDataErrorAndInit() {

        // Built as a Runnable because the data check runs on a background thread and hands this to
        // runOnUiThread.
        final Runnable showDataDownError = new Runnable() {
            @Override
            public void run() {

                // setCancelable(false) leaves the confirm button as the only way out, and pressing
                // it starts the resource reset task.
                AlertDialog mDataErrorTipDialog = new AlertDialog.Builder(activity).setTitle("数据错误").setMessage("请更新数据文件!")
                        .setPositiveButton(R.string.verify, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redownloadResources();
                            }
                        }).setCancelable(false).show();
                // AlertDialog.getButton returns null until the dialog has been shown, so the
                // colour is applied after show().
                Button button = mDataErrorTipDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.textColorBlue));
            }
        };
        // Push starts here on the main thread (it may show the push message's dialog); disk and
        // database set-up run off the main thread; the error dialog is posted back with runOnUiThread.
        BaiduPushHelper.startPush(activity);
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                // Cleared on every onCreate, before the data check, whatever the check finds.
                SpUtil.putBoolean(PreferenceKeys.isFirstRun, false);
                VideoConfig.init(StorageUtil.getVideoDir());
                VideoDbManager.getInstance(getApplicationContext()).pauseUnfinishedDownloads();

                // 数据有误，提醒用户更新数据文件
                if (!DatabaseAdapter.hasQuestionData(getApplicationContext())) {
                    // Only the dialog is posted to the UI thread. onDataInvalid and
                    // saveComponentImpl run right after on this background thread, without waiting
                    // for the user.
                    runOnUiThread(showDataDownError);
                    onDataInvalid();
                    CommonUtils.saveComponentImpl(Main2Activity.this);
                }
            }
        });

        // Called as soon as the background thread is started, so the download timer can begin
        // before the video config and download pausing finish.
        DownloadQueue.getInstance(activity.getApplicationContext()).startTimer();
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
    }

    private void registerUserListener() {
        // Assigned to the field within the same call, so the instance registered here is the one
        // onDestroy removes.
        EverStarApplication.userInfo.addListener(userInfoListener = new AbstractUserStateListener() {
            @Override
            public void onLogout() {
                super.onLogout();
                // On logout the community account is logged out too. The logout broadcast is sent
                // only from onComplete, after the SDK reports back.
                EverStarApplication.communitySdk.logout(getApplicationContext(), new LoginListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int responseCode, CommUser commUser) {
                        LogUtils.logDebug(Main2Activity.class.getName(), "Umeng登出Log");
                        //发送退出通知
                        BroadcastUtils.sendUserLogoutBroadcast(getApplication());
                    }
                });
            }

            @Override
            public void onUserChanged(UserInfo info) {
                super.onUserChanged(info);
            }

            @Override
            public void onUserSynced(UserInfo info) {
                super.onUserSynced(info);
                String id = info.getPhoneNum();
                String nicking = info.getNickName();
                // 以自有账号登录友盟社区
                if (!TextUtils.isEmpty(nicking)) {
                    // The phone number serves as the community user id and the nickname as its
                    // name. Users with an empty nickname are not logged into the community at all.
                    CommUser updateUser = new CommUser(id);
                    updateUser.name = nicking;
                    EverStarApplication.communitySdk.loginToUmengServerBySelfAccount(Main2Activity.this.getApplicationContext(), updateUser, new LoginListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete(int responseCode, CommUser commUser) {
                            // 同步头像
                            String img = UserInfo.getInstance().getImg();
                            // Runs when the community account has no icon yet. The local image
                            // is pushed if it is set and not "default"; otherwise a random default
                            // of 1 to 3 is used.
                            if (TextUtil.isNullText(commUser.iconUrl)) {
                                if (!TextUtil.isNullText((CharSequence) img) && !img.equals("default")) {
                                    EverStarApplication.communitySdk.updateUserProtrait(img, null);
                                } else {
                                    Random rankom = new Random();
                                    // nextInt(3) yields 0, 1 or 2, which the next line shifts to 1
                                    // to 3.
                                    int num = rankom.nextInt(3);
                                    String str = "http://www.study-site.example/user/default" + (1 + num) + ".png".trim();
                                    EverStarApplication.communitySdk.updateUserProtrait(str, null);
                                }
                            } else {
                                // With a community icon, the local image is pushed only when it
                                // is set and differs from it.
                                if (!TextUtil.isNullText((CharSequence) img) && !commUser.iconUrl.equals(img)) {
                                    EverStarApplication.communitySdk.updateUserProtrait(img, null);
                                }

                            }
                        }
                    });

                }
            }
        });
    }

    private void verifySession() {
        final UserInfo userInfo = EverStarApplication.userInfo;
        // Runs only when the user is logged in and a network is connected; otherwise the saved
        // session is not re-checked this launch.
        if (userInfo.hasLogin() && NetworkUtil.isNetworkConnected(activity)) {
            // Re-logs in with the stored phone number, password and device value. Each failure
            // callback below shows a dialog offering to log in again.
            UserLoginTask.Credentials credentials = new UserLoginTask.Credentials(
                    userInfo.getPhoneNum(), userInfo.getPassword(),
                    userInfo.getTmDevice());
            new UserLoginTask(activity.getApplicationContext(), credentials, new UserLoginTask.LoginCallback() {
                @Override
                public void onAuditionInvalid() {
                    super.onAuditionInvalid();
                    // Audition-expired case: the Runnable opens Login2Activity, and
                    // setCanceledOnTouchOutside(false) stops taps outside the dialog from closing
                    // it.
                    ConfirmDialog.showConfirmDialog(activity, getString(R.string.auditionInvalied),
                            getString(R.string.auditionAccountLoginTimeout),
                            getString(R.string.relogin), getString(R.string.ignore),
                            new Runnable() {
                                @Override
                                public void run() {
                                    ActivityUtils.startActivity(activity, Login2Activity.class);
                                }
                            }).setCanceledOnTouchOutside(false);
                }

                @Override
                public void onLoginError() {
                    super.onLoginError();
                    // Shown when the account is found logged in elsewhere. It is built like the
                    // audition dialog but takes its strings from activity.
                    ConfirmDialog.showConfirmDialog(activity, activity.getString(R.string.loginWarn),
                            activity.getString(R.string.yourAccountHasLoginOnOthersDevice),
                            activity.getString(R.string.relogin), activity.getString(R.string.ignore),
                            new Runnable() {
                                @Override
                                public void run() {
                                    ActivityUtils.startActivity(activity, Login2Activity.class);
                                }
                            }).setCanceledOnTouchOutside(false);
                }
            }).execute();
        }
    }

    /**
     * Forwards to the tab factory, so it must not be called before onCreate has created it.
     */
    public void setCurrentIndex(int index) {
        tabFactory.setCurrentIndex(index);

    }

    /**
     * With EventBus BACKGROUND mode, events posted from the main thread arrive on a background
     * thread and others on the posting thread, so this handler must not touch views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginStatusChanged(UserLoginTask.AccountEvent event) {

        if (event == UserLoginTask.AccountEvent.Logout) {
            // On logout the cached avatar is blanked along with the stored answer history.
            EverStarApplication.userInfo.setImg("");
            // 注销的时候，清除历史答案
            TopicRoleType.clearTopicRoleHistory(this);
        } else {

            // Any event other than Logout reloads the answer history from the server.
            TopicRoleType.getTopicRoleHistoryFromRomete(this);
        }

    }

    /**
     * Starts at 0, so the first back press always falls in the over-2000 ms branch.
     */
    private long lastBackPressTime;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t records t, a press at t+1500 finishes and exits the app, and a
            // press at t+2500 instead starts a new two-second window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {

                // The time is recorded only when confirmExit returns true; otherwise the next
                // press lands in this branch again.
                if (viewController.confirmExit()) {

                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {
                finish();
                EverStarApplication.getInstance().exitApp();

            }

            // Back key-down events are consumed here, so super never receives them. Back key-up
            // and all other keys fall through to super.
            return true;

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            //按了 Home了
            ToastUtil.showToast("Home", Toast.LENGTH_SHORT);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After super, the result is forwarded to the second element of the first tab entry, cast
        // to TopicLib2Fragment. Any other fragment in that slot throws ClassCastException.
        super.onActivityResult(requestCode, resultCode, data);

        ((TopicLib2Fragment) tabFactory.getTabs().get(0).second).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EverStarApplication.getInstance().setCurrentActivity(this);
        //初始化Umeng的SDK
        EverStarApplication.communitySdk = CommunityFactory.getCommSDK(activity);
        // The SDK is set up before registerUserListener, whose callbacks use communitySdk.
        EverStarApplication.communitySdk.initSDK(getApplicationContext());
        // The view controller is created first and bound to the tab factory only after the factory
        // has loaded its data.
        viewController = new Main2Viewcontroler(this, R.layout.activity_main2);
        // This field holds the tab factory that the view controller binds to.
        tabFactory = new MainTabFactory(this);
        //加载presentor的数据
        tabFactory.initialize(savedInstanceState);
        //传递给viewcontroler
        viewController.bindView(tabFactory);

        // The lifecycle callbacks below null-check this tracker before forwarding to it.
        pageTracker = new LifecycleTracker();
        pageTracker.onActivityCreated(this);
        // Needed for onLoginStatusChanged to receive events; it is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        NetworkChangeReceiver.register(this);
        //验证是否登陆了别的设备
        verifySession();
        // 注册用户监听
        registerUserListener();
        // Starts the push service and the first-run and data checks; most of that work runs on its
        // own thread.
        showDataErrorAndInit();
        //检查更新
        checkForUpdate();
        // 判断是否显示QQ群提示.
        showQqJoinDialogIfNeeded();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and the registrations made in onCreate are released after
        // it.
        super.onDestroy();
        if (pageTracker != null) {
            pageTracker.onActivityDestroyed(this);
        }
        EventBus.getDefault().unregister(this);
        DownloadCompleteReceiver.unregister(activity);
        NetworkChangeReceiver.unregister(activity);
        // Removes the listener added in registerUserListener, so the shared user info stops
        // calling back into this finished activity.
        EverStarApplication.userInfo.removeListener(userInfoListener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (pageTracker != null) {
            pageTracker.onActivityPaused(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageTracker != null) {
            pageTracker.onActivityResumed(this);
        }
        LogUtils.debugFor(getClass(), "onResume__:" + System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pageTracker != null) {
            pageTracker.onActivityStopped(this);
        }
    }

}
