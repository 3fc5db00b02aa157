/*
 * Application entry point that sets up global state. onCreate stores the instance and a Handler in
 * static fields, then runs AppInitializer. It starts a background thread that fills userInfo and
 * productPath, and sets up the community SDK, EverStarManager and the crash handler. Finally it
 * registers location, login, share and login-check hooks. Activities are tracked in a static
 * stack, which exitApp finishes before killing the process. userInfo and productPath may still be
 * null just after onCreate returns, until the loader thread finishes.
 */
package com.tellenix.global;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;

import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.community.location.DefaultLocationImpl;
import com.tellenix.AppHooks;
import com.tellenix.bean.AppProduct;
import com.tellenix.business.EverStarLoginImpl;
import com.tellenix.exam.AppConstants;
import com.tellenix.network.ApiUrls;
import com.tellenix.testapp.AppFlags;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.LogUtils;
import com.tellenix.util.StorageUtil;
import com.tellenix.xiaoxuejiaoshizg.R;
import com.xinghengedu.everstar.EverStarManager;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * 整个应用中公用的Application类
 *
 */
public class EverStarApplication extends MultiDexApplication {

	// 应用实例
	public static Context context;
	/**
	 * Created in onCreate, which runs on the main thread, so posted work runs on the main thread.
	 */
	public static Handler handler;
	/**
	 * Assigned on the loader thread started by loadUserAndProduct, so it can be null briefly after
	 * startup.
	 */
	public static UserInfo userInfo;
	public static String productPath;//应用数据目录
	public static String dataPath;//题库数据库（Resource下的*.db）路径
	public static CommunitySDK communitySdk;//社区集成接口
	public static TabManager appComponent;

    /**
     * Null if onCreate threw before creating it; exitApp checks for that case.
     */
    private EverStarManager everStarManager;

	private String logTag = EverStarApplication.class.getSimpleName();
	private Activity currentActivity;
	private AppProduct appProduct;

	/**
	 * Works only after onCreate assigns context; before that it returns null.
	 */
	public static EverStarApplication getInstance(){
		return (EverStarApplication)context;
	}

	/**
	 * 获取当前的Activity，没有时返回传入的activity
	 */
	public Activity resolveActivity(Activity activity){
		// Falls back to the caller's activity while no current activity has been recorded.
		return currentActivity!=null?currentActivity:activity;
	}

	/**
	 * 用户登录信息以及产品化相关信息放进子线程中加载
	 */
	public void loadUserAndProduct() {
		// Runs off the main thread and nothing waits for it, so readers of userInfo, productPath
		// or AppConstants.cachePath must handle null until it ends.
		new Thread(new Runnable() {

			@Override
			public void run() {
				EverStarApplication.userInfo = UserInfo.getInstance();
				productPath = StorageUtil.getXiaoxueDir(EverStarApplication.this);
				LogUtils.logInfo(logTag, "ProductAbspath:" + productPath);
				// The cache path is the same directory as the product path.
				AppConstants.cachePath = productPath;
			}
		}).start();
	}

	/**
	 * 当前Activity
     */
	public void setCurrentActivity(Activity activity){
		// Held until the next call replaces it; resolveActivity uses it when it is not null.
		this.currentActivity=activity;
	}
	/**
	 * 应用事件枚举
	 *
	 */
	public static enum AppEvent {
		AppExit,
		Crash;
	}


	public void exitApp() {
		// Posts AppExit on the default EventBus, then blocks the calling thread for 200 ms before
		// the activities are finished.
		EventBus.getDefault().post(AppEvent.AppExit);
		SystemClock.sleep(200);
		// Finishes every tracked activity, skipping null entries, then empties the stack.
		for (Activity activity : activityStack) {
			if (activity != null) {
				activity.finish();
			}
		}
		activityStack.clear();
		LogUtils.infoFor(EverStarApplication.class, "Myapp exit");
		if (everStarManager != null)
			everStarManager.release(this);
		// Analytics is flushed before the process is killed, because no code runs after
		// killProcess.
		MobclickAgent.onKillProcess(this);//友盟统计
		Process.killProcess(Process.myPid());

	}

    /**
     * activity管理
     */
	public static Stack<Activity> activityStack = new Stack<Activity>();

	public void removeActivity(Activity activity) {
		// Removes only the first matching entry, so an activity added twice leaves one copy in the
		// stack.
		activityStack.remove(activity);
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();
        // Any exception here is logged and swallowed. The remaining steps in this block are
        // skipped, but the hooks below are still registered.
        try {
            appComponent = TabManager.getInstance();
            // context is set before the steps that follow, because getInstance and
            // CommunityFactory.getCommSDK(context) rely on it.
            context = this;
            LogUtils.infoFor(getClass(), "onCreate,start" + System.currentTimeMillis());
            handler = new Handler();
            AppInitializer.init(this);
            loadUserAndProduct();
            communitySdk = CommunityFactory.getCommSDK(context);
            everStarManager = new EverStarManager();
            everStarManager.init(this);
            CrashHandler.getInstance().init(this);
            LogUtils.infoFor(getClass(), "onCreate,finish" + System.currentTimeMillis());

        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(), e);
        }

        // Analytics debug mode follows the AppFlags switch.
        MobclickAgent.setDebugMode(AppFlags.ENABLE_ANALYTICS);

		//预先设置可以使用的定位SDK
		LocationSDKManager.getInstance().addAndUse(new DefaultLocationImpl());


		//预先设置登陆实现
		LoginSDKManager.getInstance().addAndUse(new EverStarLoginImpl());

		// Global share hook: it shares the app link built with an empty argument, using the same
		// icon, 4 and null arguments as shareTopic.
		AppHooks.getInstance().register(new AppHooks.ShareListener() {
			@Override
			public void onShare(Activity activity) {
				String shareTitle = activity.getString(R.string.share_language);
				String sourceUrl = ApiUrls.shareUrl("");
                ConfirmDialog.showShareDialog(activity, sourceUrl, shareTitle, R.drawable.ic_launcher, 4, null);
			}
		});

		// Reads the UserInfo singleton directly instead of the static field, which the loader
		// thread may not have set yet.
		AppHooks.getInstance().register(new AppHooks.LoginChecker() {
			@Override
			public boolean isLoggedIn() {
				return UserInfo.getInstance().hasLogin();
			}
		});
	}

}
