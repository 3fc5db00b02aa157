/*
 * Installs itself as the process-wide handler for uncaught exceptions, then on a crash writes a
 * report and restarts the app. The report holds device, package and build details plus the stack
 * trace. The report is appended to a shared buffer, written to a timestamped file under the
 * product path, and sent to the error log. `init` must run before any crash, because the handler
 * reads the application it stores. A restart is scheduled through AlarmManager only if the last
 * recorded crash is old enough. The app then exits either way.
 */
package com.tellenix.global;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.tellenix.exam.AppConstants;
import com.tellenix.ui.activity.SplashActivity;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set by `init`; `getAppInfo` and `saveCrashLog` read it, so they fail if no crash handler was
     * initialised.
     */
    private static EverStarApplication application;
    private static final String TAG = "CrashHanlder";
    private static CrashHandler instance;
    /**
     * The handler that was installed before `init`; it gets the exception only when this class
     * does not handle it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Filled only by `collectDeviceInfo`; nothing in the crash path reads it.
     */
    private Map<String, String> infos = new HashMap<>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Shared across calls, so each handled crash appends to whatever text is already there.
     */
    StringBuffer logBuffer = new StringBuffer();

    private CrashHandler() {
    }

    /**
     * Lazily creates the single instance; `synchronized` keeps two threads from building separate
     * ones.
     */
    public synchronized static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * Remembers the existing default handler before replacing it, so unhandled cases can still be
     * passed on.
     */
    public void init(EverStarApplication application) {
        CrashHandler.application = application;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Subscribers hear about the crash before any report is written.
        EventBus.getDefault().post(EverStarApplication.AppEvent.Crash);

        // `handleException` returns false only for a null throwable, so the previous handler runs
        // just in that case. The restart path is also taken when no previous handler exists.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Blocks the crashing thread for two seconds before the restart decision.
            SystemClock.sleep(2000L);

            long currentTime = System.currentTimeMillis();
            // Falls back to the current time when no crash was stored yet. The equality test below
            // then marks this as a first crash.
            String lastCrashTime = SpUtil.getString(
                    EverStarApplication.context, "last_carsh_time", currentTime + "");
            // Restart only if the previous crash was more than 20 seconds ago (or this is the first one)
            if (currentTime - Long.parseLong(lastCrashTime) > 1000 * 20 || currentTime == Long.parseLong(lastCrashTime)) {
                // For example, a crash 15 000 ms after the stored one fails the 20 000 ms test, so
                // no restart is scheduled. The new time is still saved and the app still exits.
                // This stops a crash loop from relaunching forever.
                Intent intent = new Intent();
                // Clearing the task and starting a new one makes the splash screen open in a fresh
                // task instead of on top of a stale back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setClass(EverStarApplication.context, SplashActivity.class);
                PendingIntent restartIntent = PendingIntent.getActivity(
                        EverStarApplication.context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
                AlarmManager mgr = (AlarmManager) EverStarApplication.context
                        .getSystemService(Context.ALARM_SERVICE);
                // One-shot RTC alarm that launches the splash screen one wall-clock second from
                // now, after the process has exited.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                        restartIntent);
            }
            // Written after the restart decision, so the next crash is measured against this one.
            SpUtil.putString(EverStarApplication.getInstance(), "last_carsh_time", System.currentTimeMillis() + "");
            EverStarApplication.getInstance().exitApp();
        }
    }

    /**
     * Builds the report in the order device info, build fields, stack trace, then saves it. Always
     * returns true for a non-null throwable, even if saving fails.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;
        getAppInfo();
        String buildInfo = getBuildInfo();
        String erroInfo = getStackTrace(ex);
        String deviceForError = getDeviceInfo();
        logBuffer.append(deviceForError).append("\n");
        logBuffer.append("手机型号" + buildInfo).append("\n");
        logBuffer.append(erroInfo);


        saveCrashLog();
        return true;
    }

    /**
     * Returns the file name, e.g. "crash-2000-01-01-00-00-00-<millis>.log", or null if any step
     * throws. The millisecond suffix keeps two crashes in the same second apart.
     */
    private String saveCrashLog() {
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            fileName = "crash-" + time + "-" + timestamp + ".log";
            File dir = new File(EverStarApplication.productPath);
            // Asks the app's storage setup to create the base directory when it is missing, before
            // the CRASH subdirectory is created.
            if (!dir.exists()) {
                AppConstants.ensureStorageDir(application);
            }
            String path = EverStarApplication.productPath + "CRASH";
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(path + "/"
                    + fileName);
            fos.write(logBuffer.toString().getBytes());
            fos.close();

            LogUtils.logError(TAG, "error : " + logBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        }
        return fileName;
    }

    /**
     * Renders the full stack trace, including causes, into a string.
     */
    private String getStackTrace(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

    /**
     * Lists every static field of Build as name=value, one per line, via reflection. One try wraps
     * the whole loop, so the first failing field ends it and only the lines read so far are kept.
     */
    private String getBuildInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fields = Build.class.getDeclaredFields();
            int count = fields.length;

            for (int index = 0; index < count; ++index) {
                Field field = fields[index];
                field.setAccessible(true);
                // `get(null)` works because Build's fields are static.
                sb.append(field.getName()).append("=").append(field.get(null).toString());
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    private String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("手机型号");
        sb.append(":");
        sb.append(Build.MODEL);
        sb.append(",SDK版本:");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(",系统版本:");
        sb.append(Build.VERSION.RELEASE);
        String appInfo = getAppInfo();
        sb.append(",").append(appInfo);
        return sb.toString();
    }

    /**
     * Returns a multi-line block with the package name, the user's phone number, versionName and
     * versionCode. If anything throws, including reading the user info, the fixed fallback text is
     * returned instead.
     */
    private String getAppInfo() {
        String appInfo = "版本号未知";
        try {
            StringBuffer sb = new StringBuffer();
            PackageInfo pi = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                return sb.append("软件包名: " + application.getPackageName()).append("\n").append("userName: "+ EverStarApplication.userInfo.getPhoneNum()).append("\n")
                        .append("versionName: " + versionName).append("\n")
                        .append("versionCode: " + versionCode).append("\n")
                        .toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Stores version and Build fields in `infos` and logs each at debug level. Each field has its
     * own try, unlike `getBuildInfo`, so one bad field skips only itself.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        Field[] filelds = Build.class.getDeclaredFields();
        for (Field field : filelds) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception ex) {
                Log.e(TAG, "an error occured when collect crash info", ex);
            }
        }
    }
}
