/*
 * Drives the download queue: once startTimer is called, a refresh task runs after 100 ms and then
 * every 1500 ms on a Timer thread. Each tick drops running downloaders that no longer report
 * Downloading and starts at most one waiting, paused or failed downloader while fewer than three
 * run. It then saves changed infos, posts every info on the EventBus and evicts finished or
 * canceled ones. It edits the manager's maps in place and tracks its own started downloaders in
 * runningTasks. A tick that leaves runningTasks empty, or throws, cancels the task and stops the
 * download service, so new work needs another startTimer call.
 */
package com.tellenix.business.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.service.DownloadService;
import com.tellenix.util.LogUtils;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.download.VideoDownloader;
import com.tellenix.video.storage.VideoCacheManager;
import com.tellenix.video.model.VideoDownloadInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentSkipListMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载队列管理,计时器,状态刷新
 */
public class DownloadQueue {
    public static final String LOG_TAG = "VideoDownloadQueue";
    private static final boolean DEBUG = true;
    private static DownloadQueue instance;
    private final Context context;
    private final VideoDownloadManager manager;
    private final VideoDbManager database;
    /**
     * Checked only before a start in startQueuedTasks, and each tick starts at most one task, so
     * filling three slots from empty takes three ticks, at 100, 1600 and 3100 ms.
     */
    private final int maxRunning = 3;
    /**
     * Video id to downloader for tasks this queue started or resumed; entries leave once the
     * downloader stops reporting Downloading, and an empty map ends the refresh cycle.
     */
    private Map<String, VideoDownloader> runningTasks = new ConcurrentSkipListMap<>();
    private Timer refreshTimer;
    /**
     * When false, the refresh tick leaves Paused downloaders paused; Waiting and Error downloaders
     * are handled the same either way. It starts false, and pauseAll sets it false.
     */
    private boolean downloadEnabled;//下载标识符


    private DownloadQueue(Context context) {
        this.context = context;
        this.manager = VideoDownloadManager.getInstance(context);
        this.database = VideoDbManager.getInstance(context);
    }

    /**
     * Only the first call's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static DownloadQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadQueue.class) {
                if (instance == null) {
                    instance = new DownloadQueue(context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes to the database only while the modified flag is set, then clears it so later ticks
     * skip the write until something changes the info again. Finished infos are also passed to
     * VideoCacheManager before updateInfos evicts them.
     */
    private void persistAndCheckFinished(VideoDownloadInfo info) {
        if (info == null) return;

        if (info.isHasModify()) {
            database.saveDownloadInfo(info);
            info.setHasNotModify();
        }

        if (info.getDownloadStatus() == DownloadStatus.Finished) {

            VideoCacheManager.getInstance().saveDownloadInfo(info);

        }

    }

    /**
     * A downloader currently Downloading is paused; any other state is canceled. Either way it
     * leaves runningTasks but stays in the manager's task map, so later ticks treat it according
     * to its status.
     */
    public void stopTask(VideoDownloader task) {
        if (task == null) return;
        if (task.getStatus() == DownloadStatus.Downloading.getStateCode()) task.pause();
        else task.cancel();
        runningTasks.remove(task.getVideoId());
    }

    public void setDownloadEnabled(boolean enabled) {
        this.downloadEnabled = enabled;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }


    /**
     * Cancels the Timer and clears the field so startTimer can build a new one; does nothing when
     * no timer exists.
     */
    public void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Unlike stopTask, cancels whatever the downloader's status; a null downloader is ignored.
     */
    public void cancelTask(VideoDownloader downloader) {
        if (downloader == null) return;
        downloader.cancel();
        runningTasks.remove(downloader.getVideoId());
    }

    public void startTimer() {
        if (refreshTimer == null) {
            synchronized (DownloadQueue.class) {
                if (refreshTimer == null) {
                    // Non-daemon timer thread. schedule with a period is fixed-delay, so each tick
                    // is timed from when the previous one actually ran, starting 100 ms after
                    // scheduling.
                    refreshTimer = new Timer("DownloadStateObserver", false);
                    LogUtils.logInfo(LOG_TAG, "poolSize:" + maxRunning);
                    refreshTimer.schedule(new QueueRefreshTask(), 100, 1500);
                }
            }
        }
    }


    private class QueueRefreshTask extends TimerTask {

        /**
         * Iterates the manager's live info map and applies evictions after the loop. Each info is
         * saved if modified, posted, logged and restamped, so subscribers get every tracked info
         * every tick whether or not it changed.
         */
        private void updateInfos() {
            List<String> needRemove = new ArrayList<>();
            Map<String, VideoDownloadInfo> infos = manager.getDownloadInfos();

            for (VideoDownloadInfo info : infos.values()) {

                persistAndCheckFinished(info);
                postInfoUpdate(info);
                logInfo(info);
                if (info.getDownloadStatus() == DownloadStatus.Finished
                        | info.getDownloadStatus() == DownloadStatus.Canceled) {
                    needRemove.add(info.getVideoId());
                }

                //刷新时间
                info.setUpdateTime(System.currentTimeMillis());
            }

            for (String removes : needRemove) {
                infos.remove(removes);
            }


        }

        private void postInfoUpdate(final VideoDownloadInfo info) {
            EventBus.getDefault().post(info);
        }

        /**
         * 当无可用任务的时候需要来终止观察者
         */
        private void stopRefresh() {
            // Cancelling this task stops further ticks; clearing refreshTimer lets a later
            // startTimer create and schedule a fresh Timer.
            this.cancel();
            refreshTimer = null;
            stopTimer();
            DownloadService.stopDownloadService(context);
        }

        private void logInfo(final VideoDownloadInfo info) {
            if (DEBUG) {
                LogUtils.logDebug(LOG_TAG, info.toString());
            }
        }

        @NonNull
        private void startQueuedTasks() {
            VideoDownloader task;
            // Nothing starts while three or more downloaders are tracked as running.
            if (runningTasks.size() < maxRunning) {
                List<String> finishedTasks = new ArrayList<>();
                Map<String, VideoDownloader> videoDownloaderMap = manager.getDownloadTasks();
                Map<String, VideoDownloadInfo> downloadInfoMap = manager.getDownloadInfos();
                Collection<VideoDownloader> downloaders = videoDownloaderMap.values();

                // A downloader whose video id has no info cannot be ordered by creation time, so
                // it is skipped; finished or canceled ones among these are still removed from the
                // task map.
                ArrayList<Pair<VideoDownloadInfo, VideoDownloader>> pairs = new ArrayList<>(videoDownloaderMap.size());
                for (VideoDownloader downloader : downloaders) {
                    VideoDownloadInfo pairInfo = downloadInfoMap.get(downloader.getVideoId());
                    if (pairInfo == null) {
                        DownloadStatus pairStatus = DownloadStatus.convertFromStatusCode(downloader.getStatus());
                        if (pairStatus == DownloadStatus.Finished || pairStatus == DownloadStatus.Canceled) {
                            finishedTasks.add(downloader.getVideoId());
                        }
                        continue;
                    }
                    pairs.add(new Pair<VideoDownloadInfo, VideoDownloader>(pairInfo, downloader));
                }
                // The task map iterates in video-id order, so sorting by creation time makes the
                // oldest request go first: infos created at 2000 and 1000 are tried as 1000, then
                // 2000.
                Collections.sort(pairs, new PairTimeComparator());
                // Each successful start or resume leaves this labelled loop at once, so a tick
                // starts one task; entries after it are not examined, finished ones included.
                task_map:
                for (Pair<VideoDownloadInfo, VideoDownloader> taskPair : pairs) {
                    VideoDownloadInfo downloadInfo = taskPair.first;
                    task = taskPair.second;
                    switch (DownloadStatus.convertFromStatusCode(task.getStatus())) {
                        case Waiting:
                            // A Waiting downloader whose info was set to Paused, as pauseDownload
                            // and pauseAll do, stays idle.
                            if (downloadInfo.getDownloadStatus() != DownloadStatus.Paused) {
                                runningTasks.put(task.getVideoId(), task);
                                task.start();
                                break task_map;

                            }
                            break;
                        case Paused:
                            if (downloadEnabled) {
                                runningTasks.put(task.getVideoId(), task);
                                task.resume();
                                break task_map;
                            }
                            break;
                        case Finished:
                            //移除已完成任务
                            finishedTasks.add(task.getVideoId());
                            break;
                        // A failed downloader is reset and started again; this counts as the
                        // tick's one start.
                        case Error:
                            runningTasks.put(task.getVideoId(), task);
                            task.reset();
                            task.start();
                            break task_map;
                        case Canceled:
                            //移除已取消任务
                            finishedTasks.add(task.getVideoId());
                            break;
                        default:
                            break;
                    }
                }
                // Finished and canceled downloaders leave the manager's task map here, after the
                // loop over it has ended.
                for (String finishedTask : finishedTasks) {
                    videoDownloaderMap.remove(finishedTask);
                }
            }
        }

        @NonNull
        private void removeStoppedTasks() {
            // Any tracked downloader not reporting Downloading, whether paused, waiting, finished
            // or failed, is dropped so its slot counts as free for startQueuedTasks in the same
            // tick.
            List<String> finishedTaskVids = new ArrayList<>();
            for (VideoDownloader downloadTask : runningTasks.values()) {
                if (downloadTask.getStatus() != DownloadStatus.Downloading.getStateCode()) {
                    finishedTaskVids.add(downloadTask.getVideoId());
                }
            }
            for (String finished : finishedTaskVids) {
                runningTasks.remove(finished);
            }
        }

        private void logStatus() {
            if (DEBUG) LogUtils.logDebug(LOG_TAG, "==================下载线程队列刷新====================" + System.currentTimeMillis());
            if (DEBUG) LogUtils.logDebug(LOG_TAG, "mRunningVideoDownloaderMap.size:" + runningTasks.size() + "-------------------");
            if (DEBUG) LogUtils.logInfo(LOG_TAG, "mDownloadTaskMap.size:" + manager.getDownloadTasks().size() + "----------------");
        }

        @Override
        public void run() {

            // Freeing slots before starting lets a tick replace a stopped task at once, and
            // checking emptiness after starting keeps the timer alive whenever this tick started
            // something.
            try {
                removeStoppedTasks();
                startQueuedTasks();
                updateInfos();
                logStatus();
                if (runningTasks.isEmpty()) {
                    stopRefresh();
                }
            } catch (Exception e) {
                LogUtils.logStackTrace(LOG_TAG, e);
                stopRefresh();
            }

        }
    }

    class PairTimeComparator implements Comparator<Pair<VideoDownloadInfo, VideoDownloader>> {

        @Override
        public int compare(Pair<VideoDownloadInfo, VideoDownloader> o1, Pair<VideoDownloadInfo, VideoDownloader> o2) {
            return compareCreateTime(o1, o2);
        }

        /**
         * Ascending by creation timestamp; Long.compare avoids the overflow that casting a long
         * difference to int could cause.
         */
        public int compareCreateTime(Pair<VideoDownloadInfo, VideoDownloader> o1, Pair<VideoDownloadInfo, VideoDownloader> o2) {
            return Long.compare(o1.first.getCreateTimeStamp(), o2.first.getCreateTimeStamp());
        }
    }
}
