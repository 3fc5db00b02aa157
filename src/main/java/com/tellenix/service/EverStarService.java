/*
 * An IntentService that runs app-start synchronization on its single worker thread. start sends a
 * ServiceAction extra, and onHandleIntent dispatches AppStart to runInitTasksIfOnline, which skips
 * all work when no network is available. Upload tasks then run one after another, followed by the
 * download tasks. Any exception is logged so that a failing intent does not end the worker.
 */
package com.tellenix.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.sync.LauncherAdTask;
import com.tellenix.sync.ObtainTopicRankingTask;
import com.tellenix.sync.PushRegisterTask;
import com.tellenix.sync.ResourceManager;
import com.tellenix.sync.UploadEsLogTask;
import com.tellenix.util.LogUtils;
import com.tellenix.util.tools.AppInitHelper;
import com.tellenix.video.util.NetworkUtil;

public class EverStarService extends IntentService {

    public static final String TAG = "EverStarService";

    public EverStarService() {
        super("EverStarService");
    }

    private void runInitTasksIfOnline() {
        // Connectivity is checked once, before all tasks; the individual tasks do not check it
        // again.
        boolean canRequest = NetworkUtil.isNetworkAvailable(getApplicationContext());
        if (canRequest) {
            runInitTasks();
        }
    }

    public enum ServiceAction {
        AppStart,
        // 执行runnable
        ExecuteRunnable
    }

    public static void start(Context context, ServiceAction action) {
        // The action is stored under the enum's simple name, the same key onHandleIntent reads.
        context.startService(new Intent(context, EverStarService.class)
                .putExtra(ServiceAction.class.getSimpleName(), action));
    }

    /**
     * syncToServer runs to completion before syncFromServer starts because both run on the same
     * worker thread.
     */
    private void runInitTasks() {
        syncToServer();
        syncFromServer();
    }

    private void syncToServer() {
        // Upload order: event logs, then push registration, then pending data, then unsynced
        // answers.
        new UploadEsLogTask(this).upload();
        new PushRegisterTask().registerPush();
        AppInitHelper.uploadPendingData();
        //提交未处理的答案
        TopicDataHelper.submitUnsyncedAnswers(getApplicationContext());
    }

    private void syncFromServer() {

        new ObtainTopicRankingTask().run();
        AppInitHelper.syncUserData(this);
        new LauncherAdTask(this).downloadLauncherAd();
        ResourceManager.checkForUpdate(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null != intent) {
            try {
                ServiceAction serviceAction = (ServiceAction) intent
                        .getSerializableExtra(ServiceAction.class.getSimpleName());
                if (null != serviceAction) {
                    // Only AppStart has a case; a null action or any other value does nothing.
                    switch (serviceAction) {
                        case AppStart:
                            runInitTasksIfOnline();
                            break;
                    }
                }
            } catch (Exception e) {
                // Catches a failed cast of the extra as well as task failures; the intent is
                // logged and dropped.
                LogUtils.logStackTrace(TAG, e);
            }

        }
    }

}
