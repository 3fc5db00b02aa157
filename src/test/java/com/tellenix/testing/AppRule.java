package com.tellenix.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellenix.stub.server.StubServer;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The shared test harness: the server stand-in and the app, started the way the launcher starts it.
 *
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)          // the manifest's EverStarApplication, SDK 35, looper PAUSED
 * public class MyJobTest {
 *     &#64;Rule public final AppRule app = new AppRule();    // server on 127.0.0.1:0 per test, fresh app state
 *
 *     &#64;Test public void opensMyScreen() throws Exception {
 *         app.server.state.register("13800000000", "secret");  // what the server knows
 *         Activity main = app.startToMain();                  // launcher -> splash -> main screen, past the guide
 *         app.clickTab(4);                                     // MainTab idx: 0 questions .. 4 mine
 *         app.click(main.findViewById(R.id.some_button));
 *         MyActivity screen = app.follow(MyActivity.class);    // the activity that click started, built and resumed
 *         app.idleUntil(() -> screen.list.getChildCount() > 0); // main looper runs while worker threads answer
 *     }
 * }
 * </pre>
 * launch() starts from the launcher intent without skipping the first run (the guide follows the splash);
 * start(intent) builds any activity from an intent; follow(...) takes the next activity the app started
 * (activities are built with Robolectric's ActivityController and resumed); idle()/idleFor(ms)/idleUntil(...)
 * run the main looper (worker threads, AsyncTasks and rx schedulers run for real), waitFor(ms) lets real
 * time pass; skipGuide() marks the first run done; a log-in stored in the preferences before the start needs
 * reloadUser() (the Application loaded the user when the test began); visibleTexts(view) lists what a screen
 * shows; get/set(class, field) read and write static fields by name. After each test the
 * app's static singletons are reset so that the next test starts like a fresh install: every test that
 * runs with the app's Application should use this rule.
 */
public class AppRule extends ExternalResource {

    /**
     * Names the main screen for follow. App classes are only named as strings here and reached by
     * reflection.
     */
    public static final String MAIN = "com.tellenix.mvp.presenter.activity.Main2Activity";
    private static final String APPLICATION = "com.tellenix.global.EverStarApplication";

    /** Static fields that hold state of one app instance: "class#field,field..."; collections are cleared. */
    private static final String[] STATICS = {
            "com.tellenix.global.EverStarApplication#userInfo,productPath,dataPath,communitySdk,appComponent,activityStack",
            "com.tellenix.global.UserInfo#instance,mContext",
            "com.tellenix.global.TabManager#instance",
            "com.tellenix.global.CrashHandler#instance,application",
            "com.tellenix.exam.AppConstants#cachePath",
            "com.tellenix.util.SpUtil#sp",
            "com.tellenix.util.NetUtil#instance,client,cacheDir,clientBuilder,appContext",
            "com.tellenix.util.NetworkHelper#instance,context",
            "com.tellenix.util.CacheConfig#sInstance",
            "com.tellenix.util.CollectionUtils#lastClickTime",
            "com.tellenix.util.ToastUtil#normalToast,customToast",
            "com.tellenix.database.DatabaseHelper#instance",
            "com.tellenix.bean.UserLearnTimeRecorder#userLearnTimeRecorder,mContext",
            "com.tellenix.business.AppProductManager#instance",
            "com.tellenix.business.ChapterInfoManager#instance,appContext",
            "com.tellenix.business.topic.QuestionShareHelper#instance,context",
            "com.tellenix.business.download.DownloadQueue#instance",
            "com.tellenix.business.download.VideoDownloadManager#instance",
            "com.tellenix.share.ShareManager#instance",
            "com.tellenix.receiver.DownloadCompleteReceiver#receiver",
            "com.tellenix.receiver.NetworkChangeReceiver#receiver",
            "com.tellenix.video.database.VideoDatabaseHelper#instance",
            "com.tellenix.video.database.VideoDbManager#instance,dbHelper",
            "com.tellenix.video.storage.VideoConfig#videoDir",
            "com.tellenix.video.storage.VideoCacheManager#instance",
            "com.oblelio.mediaplayer.manager.ImageLoaderManager#instance",
            "com.oblelio.mediaplayer.util.ToastUtils#toast",
            "com.umeng.comm.core.imageloader.DefaultImageLoader#mInstance",
            "com.umeng.comm.core.imageloader.cache.ImageCache#instance,mContext",
            "com.umeng.comm.core.impl.CommunityFactory#sdk",
            "com.umeng.comm.core.utils.ResFinder#context",
            "com.google.zxing.camera.CameraManager#cameraManager",
            "com.alipay.sdk.app.PayTask#nextPaid",
            "cn.sharesdk.framework.ShareSDK#outcome",
            "activeandroid.ActiveAndroid#helper",
            "org.greenrobot.eventbus.EventBus#defaultInstance",
    };

    /** Frames of these mean that a thread runs the app's work: its code, its SDK stand-ins', an HTTP call. */
    private static final String[] APP_CODE = {"com.tellenix.", "com.oblelio.", "com.bokecc.", "com.umeng.", "io.vov.",
            "cn.sharesdk.", "com.alipay.", "com.baidu.", "com.xinghengedu.", "com.google.zxing.", "activeandroid.",
            "okhttp3.RealCall"};
    /** The AsyncTask executors: a task queued there is work not yet on a thread. */
    private static final String[] POOLS = {"android.os.AsyncTask", "android.support.v4.content.ModernAsyncTask"};
    /**
     * The bound of one drain. after() drains twice, so it can wait up to 20 s.
     */
    private static final long DRAIN_MS = 10000;

    /** A condition that idleUntil waits for. */
    public interface Check {
        /**
         * An exception ends the wait at once: poll turns it into an AssertionError instead of
         * retrying.
         */
        boolean ok() throws Exception;
    }

    /** The server stand-in of this test (started on a free port before the test, stopped after). */
    public StubServer server;
    public Application app;
    /** The activity that start/follow built last. */
    public Activity current;
    /**
     * Every activity built, in build order, so that after() can close the ones still alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        // SpUtil takes the application context when its class loads: point it at this test's app.
        set("com.tellenix.util.SpUtil", "appContext", app);
        // a device has an id (global/UserInfo binds the account to it); Robolectric's has none
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Port 0 makes the system pick a free port, so tests never need a fixed one.
        server = StubServer.start(0);
    }

    @Override
    protected void after() {
        // Held so that reset and the server stop still run before a drain or close failure is
        // thrown.
        Throwable failure = null;
        try {
            // what the test set going ends while its screens are still there, as it would in the app
            drain();
            closeScreens();
            // A second drain, since closing the screens (saves on pause) starts more work.
            drain();
        } catch (Throwable t) {
            failure = t;
        }
        // The server stops even when reset throws.
        try {
            reset();
        } finally {
            if (server != null) {
                server.stop();
            }
        }
        // Runtime exceptions pass unchanged. Errors such as AssertionError and checked reflection
        // exceptions are wrapped with an "after the test" prefix.
        if (failure instanceof RuntimeException) {
            throw (RuntimeException) failure;
        } else if (failure != null) {
            throw new AssertionError("after the test: " + failure, failure);
        }
    }

    private void closeScreens() throws Exception {
        for (ActivityController<?> controller : controllers) {
            try {
                // A screen the test already finished is not destroyed a second time.
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (Throwable ignored) {
                // a screen that fails to close must not keep the next test from a clean start
            }
        }
        // The queue's timer is stopped while its instance is still reachable. reset() nulls
        // DownloadQueue#instance after this.
        Object queue = get("com.tellenix.business.download.DownloadQueue", "instance");
        if (queue != null) {
            queue.getClass().getMethod("stopTimer").invoke(queue);
        }
    }

    /**
     * Waits (10 s at most) until no thread runs the app's code and the main looper has nothing due, running the
     * main looper meanwhile: work a test started (AsyncTasks, rx, download and service threads, saves on pause)
     * must not go on into the next test, where it would bring back the singletons reset below with this test's
     * Context, or deliver its results to the next test's screens. What still runs then is named on stderr.
     */
    private void drain() {
        long end = System.currentTimeMillis() + DRAIN_MS;
        // quiet counts consecutive idle rounds. Three in a row end the wait, so a single gap
        // between handing work from one thread to another does not.
        int quiet = 0;
        List<Thread> busy = busyThreads();
        while (System.currentTimeMillis() < end && quiet < 3) {
            idle();
            // Idle means no busy thread, no queued AsyncTask and nothing due on the main looper.
            boolean idle = busy.isEmpty() && !queued() && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                // Quiet rounds sleep 5 ms, so three of them end the drain within about 15 ms. Busy
                // rounds sleep 20 ms.
                Thread.sleep(idle ? 5 : 20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            busy = busyThreads();
        }
        // Threads still busy at the deadline are only reported; the test does not fail for them.
        for (Thread thread : busy) {
            StringBuilder stack = new StringBuilder();
            for (StackTraceElement frame : thread.getStackTrace()) {
                stack.append("\n\tat ").append(frame);
            }
            System.err.println("AppRule: still running after the test: " + thread + stack);
        }
    }

    /** The threads but this one that run the app's (or its SDK stand-ins') code, the server stand-in's aside. */
    private static List<Thread> busyThreads() {
        List<Thread> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            boolean app = false;
            for (StackTraceElement frame : entry.getValue()) {
                String name = frame.getClassName();
                // The server's package starts with com.tellenix. too. A server frame anywhere in
                // the stack therefore wins, or the server's own threads would always count as
                // busy.
                if (name.startsWith("com.tellenix.stub.server.") || name.startsWith("sun.net.httpserver.")) {
                    app = false;
                    break;
                }
                for (String code : APP_CODE) {
                    // |= keeps the flag once any frame matched, unless a later server frame resets
                    // it.
                    app |= name.startsWith(code);
                }
            }
            // The calling thread runs AppRule itself, under com.tellenix., so it is left out or it
            // would always count.
            if (app && entry.getKey() != Thread.currentThread()) {
                busy.add(entry.getKey());
            }
        }
        return busy;
    }

    /** Whether an AsyncTask executor holds tasks that no thread has taken yet. */
    private static boolean queued() {
        for (String pool : POOLS) {
            // get returns null when the class is absent, and that pool is skipped.
            ThreadPoolExecutor executor = (ThreadPoolExecutor) get(pool, "THREAD_POOL_EXECUTOR");
            if (executor != null && !executor.getQueue().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void reset() {
        try {
            // The helper is closed before the finally block nulls its instance, so the next test
            // opens a fresh database.
            Object helper = get("com.tellenix.database.DatabaseHelper", "instance");
            if (helper != null) {
                helper.getClass().getMethod("close").invoke(helper);
            }
            // The image loader's singleton is not in STATICS. It is destroyed here, and only if it
            // was initialised.
            Class<?> loader = Class.forName("com.nostra13.universalimageloader.core.ImageLoader");
            Object imageLoader = loader.getMethod("getInstance").invoke(null);
            if ((Boolean) loader.getMethod("isInited").invoke(imageLoader)) {
                loader.getMethod("destroy").invoke(imageLoader);
            }
            // The logged-in user of the community config is cleared in place; the config object
            // itself is kept.
            Object community = get("com.umeng.comm.core.beans.CommConfig", "config");
            if (community != null) {
                community.getClass().getField("loginedUser").set(community, null);
            }
            // the crash handler of this app hands back the JVM's own
            Object crash = get("com.tellenix.global.CrashHandler", "instance");
            // Only while this app's handler is still installed. A handler set since is left in
            // place.
            if (crash != null && Thread.getDefaultUncaughtExceptionHandler() == crash) {
                Field previous = crash.getClass().getDeclaredField("defaultHandler");
                previous.setAccessible(true);
                Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) previous.get(crash));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // In finally: the statics are cleared even when something above failed.
            for (String entry : STATICS) {
                String[] parts = entry.split("#");
                for (String field : parts[1].split(",")) {
                    set(parts[0], field, null);
                }
            }
        }
    }

    /** Marks the first run as done (the guide is skipped: the splash opens the main screen). */
    public void skipGuide() {
        // commit, not apply, writes the flag before returning, so the splash reads it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
    }

    /**
     * Loads the user again from the preferences (global/UserInfo), as a start of the process does: for a test
     * that stored a log-in in them after this test's Application had already loaded the user.
     */
    public void reloadUser() {
        // Waits for the Application's own load of the user first, so the value set below is the
        // last one written.
        idleUntil(new Check() {
            @Override
            public boolean ok() {
                return get(APPLICATION, "userInfo") != null;
            }
        });
        set("com.tellenix.global.UserInfo", "instance", null);
        try {
            set(APPLICATION, "userInfo", Class.forName("com.tellenix.global.UserInfo").getMethod("getInstance").invoke(null));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app from the manifest's MAIN/LAUNCHER activity (the splash) and returns it resumed. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // fail throws, so info is never null past this check.
        if (info == null) {
            fail("the manifest names no launcher activity");
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(intent);
    }

    /** Past the guide: launcher -> splash -> the main screen, which is returned resumed. */
    public <T extends Activity> T startToMain() {
        skipGuide();
        launch();
        return follow(MAIN);
    }

    /** Builds the activity an intent names, created, started, resumed and visible. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        // An intent without a component is resolved through the package manager, as launch() does.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            // The cast to T is unchecked: a T that differs from the intent's class fails only
            // where the caller assigns the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            controllers.add(controller);
            // setup() takes the activity through create, start, post-create, resume and visible.
            controller.setup();
            // Runs what the resume posted before the activity is handed out.
            idle();
            current = controller.get();
            return (T) current;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + intent.getComponent(), e);
        }
    }

    /** Waits for the app to start an activity of this class (others started before it are passed over), then builds it. */
    public <T extends Activity> T follow(Class<T> type) {
        return follow(type.getName());
    }

    public <T extends Activity> T follow(final String className) {
        // The other activities taken off the queue, named in the failure message.
        final List<String> seen = new ArrayList<>();
        final Intent[] found = new Intent[1];
        boolean ok = poll(new Check() {
            @Override
            public boolean ok() {
                Intent next;
                // Activities started before the wanted one are taken off the queue and never
                // built. One started after it stays queued for a later follow.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    // An intent without a component is named by its toString.
                    String name = next.getComponent() != null ? next.getComponent().getClassName() : next.toString();
                    if (name.equals(className)) {
                        found[0] = next;
                        return true;
                    }
                    seen.add(name);
                }
                return false;
            }
        }, 20000);
        if (!ok) {
            fail("no " + className + " was started; started: " + seen);
        }
        return start(found[0]);
    }

    /** Runs what is due on the main looper now. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on by ms, running what falls due on the main looper. */
    public void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper for ms of real time, the clock moving on with it. */
    public void waitFor(long ms) {
        poll(new Check() {
            @Override
            public boolean ok() {
                // Never holds, so poll runs for the full ms.
                return false;
            }
        }, ms);
    }

    /** Runs the main looper (the clock moving on with real time) until check holds; fails after 20 s. */
    public void idleUntil(Check check) {
        idleUntil(check, 20000);
    }

    public void idleUntil(Check check, long timeoutMs) {
        if (!poll(check, timeoutMs)) {
            fail("condition not met within " + timeoutMs + " ms");
        }
    }

    private boolean poll(Check check, long timeoutMs) {
        // Rounds of 10 ms: idle, check, sleep 10 ms of real time, then move the looper clock 10
        // ms. For 20000 ms that is up to 2001 checks, at 0, 10 … 20000. Work in a round makes the
        // real time longer.
        for (long waited = 0; waited <= timeoutMs; waited += 10) {
            idle();
            try {
                if (check.ok()) {
                    return true;
                }
                // The sleep gives worker threads real time. The idleFor runs messages posted with
                // a delay.
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            idleFor(10);
        }
        return false;
    }

    /** Clicks a view and runs the main looper. */
    public void click(View view) {
        // fail throws, so performClick never gets a null view.
        if (view == null) {
            fail("no view to click");
        }
        view.performClick();
        idle();
    }

    /** Switches the main screen to the tab at index (MainTab idx: 0 questions, 1 video, 2 news, 3 circle, 4 mine). */
    public void clickTab(int index) {
        RadioGroup tabs = (RadioGroup) current.findViewById(R.id.RadioGroup1);
        // The index is used as a view id, so the tab buttons must carry ids equal to their index.
        click(tabs.findViewById(index));
    }

    /** The texts of the visible TextViews (buttons included) under view, in tree order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped with all its children, even a child that is itself
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view of that type under view (view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the first match in tree order, and view itself before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A static field of an app class, or null where the class or field is not there. */
    public static Object get(String className, String fieldName) {
        Field field = field(className, fieldName);
        try {
            // Null also when the field exists and holds null; the two cases cannot be told apart.
            return field == null ? null : field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a static field of an app class (null: the type's empty value; a collection is cleared). */
    public static void set(String className, String fieldName, Object value) {
        Field field = field(className, fieldName);
        if (field == null) {
            return;
        }
        try {
            Class<?> type = field.getType();
            // A null for a collection clears it in place, so holders of the same object see it
            // empty. A field already null stays null.
            if (value == null && Collection.class.isAssignableFrom(type) && field.get(null) != null) {
                ((Collection<?>) field.get(null)).clear();
            } else if (value == null && type == boolean.class) {
                // Only boolean, long and int get a zero for null. Other primitive types go to
                // field.set as they are.
                field.setBoolean(null, false);
            } else if (value == null && type == long.class) {
                field.setLong(null, 0L);
            } else if (value == null && type == int.class) {
                field.setInt(null, 0);
            } else {
                field.set(null, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String className, String fieldName) {
        try {
            // initialize false: looking up a field does not run a class's static initialiser, so
            // reset() does not bring to life a class the test never used.
            Field field = Class.forName(className, false, AppRule.class.getClassLoader()).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            // A missing class or field gives null, which makes get return null and set do nothing.
            return null;
        }
    }
}
