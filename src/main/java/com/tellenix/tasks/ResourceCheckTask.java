/*
 * Checks on a worker thread whether local resources must be installed, repaired or refreshed from
 * a downloaded zip, and reports status text and a success flag to subclass hooks. runCheck
 * publishes text that arrives through onProgressText, then takes exactly one branch.
 * onCheckFinished runs in a finally block on the worker thread. Later, onPostExecute passes the
 * result to onCompleted. start runs the task on a newly created cached thread pool.
 */
package com.tellenix.tasks;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.tellenix.global.EverStarApplication;
import com.tellenix.sync.ResourceManager;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.constants.PreferenceKeys;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * 检查数据缺失任务  ，先解压后更新
 */
public abstract class ResourceCheckTask extends AsyncTask<Void, CharSequence, Boolean> {
    public static final String TAG = "CheckResourceTask";// 检查更新任务
    private Context context; // 上下文对象

    /**
     * 检查更新任务，用于是否需要重新复制文件或者解压资源文件
     */
    public ResourceCheckTask(Context context) {
        this.context = context;
    }


    protected final Boolean runCheck(Void... params) {
        publishProgress("加载中...");
        try {
            // Paths are initialised before any branch uses the resource locations.
            ResourceManager.initPaths(context);
            boolean isFirstRun = SpUtil.getBoolean(PreferenceKeys.isFirstRun, true);
            // 记录启动次数
            SpUtil.putInt("AppLaunchCount", SpUtil.getInt("AppLaunchCount", 0) + 1);
            boolean isDownloaded = SpUtil.getBoolean("EverStarZipDownloadFinish", false);
            File zipFile = new File(EverStarApplication.productPath.concat("Resource.zip"));
            // Branch order decides priority: first run wins, then an incomplete install, then a
            // finished zip download, and only one branch runs. On first run, user info is read
            // from the database before the assets are installed.
            if (isFirstRun) { // 第一次运行APP,先复制数据库
                publishProgress("复制文件中...");
                EverStarApplication.userInfo.obtainUserInfoFromDb();
                ResourceManager.installFromAssets(context);
            } else if (!ResourceManager.isResourceComplete()) {
                publishProgress("修复数据中...");
                ResourceManager.installFromAssets(context);
            } else if (isDownloaded && zipFile.exists()) { // 完成下载资源文件
                publishProgress("更新文件中...");
                ResourceManager.reinstall(context);
                // The download flag is cleared only after the reinstall returns, so the same zip
                // is not reapplied on the next check; if reinstall throws, the flag stays set.
                SpUtil.putBoolean("EverStarZipDownloadFinish", false);
            } else {
                // When nothing needs doing, the task waits 1500 ms and then returns true.
                SystemClock.sleep(1500);
            }
            return true;
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
            // Any exception from the branches ends with red error text and a false result.
            publishProgress(TextUtil.colorText("错误...", Color.RED));
        }finally {
            // This runs on both the success and the failure path, on the worker thread, before
            // onPostExecute calls onCompleted.
            onCheckFinished();
        }

        return false;
    }

    /**
     * Empty by default; an override runs on the background thread.
     */
    public void onCheckFinished(){

    }


    /**
     * 子类处理任务的结果
     *
     * @param result 任务结果
     */
    protected final void handleResult(Boolean result) {
        super.onPostExecute(result);
        // Both a null and a false result become onCompleted(false).
        if (result == null || !result) {
            onCompleted(false);
            return;
        }
        onCompleted(true);

    }


    protected abstract void onProgressText(CharSequence charSequence);

    /**
     * 子类处理
     *
     * @param result 任务结果
     */
    protected abstract void onCompleted(boolean result);


    protected final void handleProgress(CharSequence... values) {
        // A null array passes null to onProgressText; otherwise only the first value is used.
        if (values == null) {
            onProgressText(null);
        } else {
            onProgressText(values[0]);
        }
        super.onProgressUpdate(values);
    }


    public void start() {
        executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    protected  Boolean doInBackground(Void... params) {
        return runCheck(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }


    @Override
    protected void onProgressUpdate(CharSequence[] values) {
        handleProgress(values);
    }
}
