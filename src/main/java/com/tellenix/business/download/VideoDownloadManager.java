/*
 * Keeps download state in two concurrent maps keyed by video id: VideoDownloadInfo records seeded
 * from the database's unfinished downloads, and VideoDownloader tasks. joinDownloadHub reuses or
 * creates an info, checks storage and registers a downloader. Pause, cancel and remove calls
 * change the maps, stop downloaders through DownloadQueue and post infos on the EventBus.
 * DownloadQueue reads and edits the same maps on its timer thread to start tasks, save changes and
 * evict completed entries.
 */
package com.tellenix.business.download;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.bean.VideoDetailBean.VideoBean;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.enumerate.JoinDownloadHubStatus;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.StorageUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.download.VideoDownloader;
import com.tellenix.video.storage.VideoPathUtil;
import com.tellenix.video.util.VideoInitializer;
import com.tellenix.video.model.VideoDownloadInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载管理器
 */
public class VideoDownloadManager {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_WAITING = 100;
    public static final int STATUS_DOWNLOADING = 200;
    public static final int STATUS_FINISHED = 400;
    public static final int MAX_CONCURRENT_TASKS = 4;
    public static final int MIN_FREE_SPACE_MB = 300;
    public static final String TAG = "VideoDownloadManager";
    private static VideoDownloadManager instance;


    /**
     * Sorted by video id, not insertion order, and handed out as-is, so DownloadQueue removes
     * entries directly.
     */
    private Map<String, VideoDownloadInfo> downloadInfoMap = new ConcurrentSkipListMap<>();
    private Map<String, VideoDownloader> downloadTaskMap = new ConcurrentSkipListMap<>();
    private VideoDbManager database;
    private int runningCount;
    private Context context;

    /**
     * Infos loaded here get no downloader; one is created only when joinDownloadHub is called for
     * that video.
     */
    private VideoDownloadManager(final Context context) {
        this.context = context;
        this.database=VideoDbManager.getInstance(context);
        loadDownloadInfos();
        VideoInitializer.init();
    }


    public static VideoDownloadManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (VideoDownloadManager.class) {
                if (instance == null) {
                    instance = new VideoDownloadManager(context);
                }
            }
        }
        return instance;
    }



    /**
     * The order matters. The listener is attached before the task is registered, status is Waiting
     * before the event is posted, and the info is saved before the cover is fetched and the timer
     * starts, so neither the cover task nor the queue's first tick inserts the row a second time.
     */
    private void startDownload(VideoBean videoBean, VideoDownloadInfo info) {
        VideoDownloader downloader = createDownloader(videoBean);
        downloader.setDownloadListener(new VideoDownloadListener(info));
        downloadTaskMap.put(info.getVideoId(), downloader);
        info.setDownloadStatus(DownloadStatus.Waiting);
        EventBus.getDefault().post(info);//发送等待下载通知

        database.saveDownloadInfo(info);
        //当图片链接为空时重新获取
        if (TextUtils.isEmpty(info.getImgUrl())) info.downloadImageUrlAgaing();

        DownloadQueue.getInstance(context).startTimer();

    }

    private VideoDownloader createDownloader(VideoBean videoBean) {
        // The file is named from the video title while the downloader targets the bean's polyv id;
        // reconnects are limited to 3.
        File file = VideoPathUtil.getVideoFile(videoBean.getTitle());
        VideoDownloader downloader = new VideoDownloader(file, videoBean.getPolyvId());
        downloader.setReconnectLimit(3);
        downloader.setTimeOut(20000);
        return downloader;
    }

    private void loadDownloadInfos() {
        // Only unfinished downloads are loaded, so finished videos are absent after a restart; a
        // repeated id keeps the later record.
        List<VideoDownloadInfo> list = VideoDbManager.getInstance(context).findUnfinishedDownloads();
        if (!CollectionUtils.isEmpty(list)) {
            for (VideoDownloadInfo info : list) {
                downloadInfoMap.put(info.getVideoId(), info);
            }
        }
    }




    public int getMaxDownloadCount() {
        // One download per 200 MB free, less one, floored at 0: 1000 MB gives 4, while 150 MB
        // gives -1 and then 0.
        int maxCount = (int) (StorageUtils.getAvailableExternalMb() / 200) - 1;
        return maxCount <= 0 ? 0 : maxCount;
    }

    /**
     * 加入下载中心
     */
    public JoinDownloadHubStatus joinDownloadHub(VideoBean videoBean) {

        // A null bean is reported as Failed with a toast, and nothing is added.
        if(null==videoBean) {

            ToastUtil.showToast(JoinDownloadHubStatus.Failed.getStr());

            return JoinDownloadHubStatus.Failed;
        }

        //为下载任务创建下载信息
        VideoDownloadInfo info = downloadInfoMap.get(videoBean.getPolyvId());
        // An existing record, including one loaded from the database, is reused; otherwise a new
        // one is stored before any checks.
        if (info == null) {
            info = VideoDownloadInfo.create(videoBean);
            downloadInfoMap.put(videoBean.getPolyvId(), info);
        }
        //当前已经下载的视频
        if (info.getDownloadStatus() == DownloadStatus.Finished) {
            EventBus.getDefault().post(info);

            ToastUtil.showToast(JoinDownloadHubStatus.HasDownloaded.getStr());

            return JoinDownloadHubStatus.HasDownloaded;
        }
        //已在等待或下载中的视频
        if ((info.getDownloadStatus() == DownloadStatus.Waiting
                || info.getDownloadStatus() == DownloadStatus.Downloading)
                && downloadTaskMap.containsKey(info.getVideoId())) {
            // Already queued or running with a live downloader: only re-posts the info and reports
            // Success, without a second task. A Paused or Error info falls through and gets a new
            // downloader.
            EventBus.getDefault().post(info);
            return JoinDownloadHubStatus.Success;
        }
        //剩余空间是否不足
        if (getAvailableSpace() / 1024 / 1024 < MIN_FREE_SPACE_MB) {//default:300m 安全警戒值

            // Space is what remains after reserving every tracked download's unfinished bytes;
            // below 300 MB the info leaves the map, even one loaded from the database, and nothing
            // starts.
            downloadInfoMap.remove(info.getVideoId());

            ToastUtil.showToast(JoinDownloadHubStatus.NotEnoughMemory.getStr());

            return JoinDownloadHubStatus.NotEnoughMemory;
        }

        startDownload(videoBean, info);

        return JoinDownloadHubStatus.Success;

    }



    /**
     * Removes every entry whose value is this exact downloader (identity, not equals), keeping the
     * last matching key, then under the class lock deletes that video's info and database row. An
     * unknown task leaves videoId null, and nothing is deleted.
     */
    public void removeTask(VideoDownloader task) {

        String videoId = null;
        Iterator<Map.Entry<String, VideoDownloader>> iterator = downloadTaskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, VideoDownloader> entry = iterator.next();
            if (task == entry.getValue()) {
                iterator.remove();
                videoId = entry.getKey();
            }
        }
        synchronized (getClass()) {
            final String capturedId = videoId;
            // run() executes on the calling thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(capturedId)) {
                        downloadInfoMap.remove(capturedId);
                        database.deleteDownloadInfo(capturedId);
                    }
                }
            }).run();
        }
    }


    /**
     * 结束单项视频下载，置为<code>DownloadStatus.Paused</code>
     */
    public void pauseDownload(String videoId) {
        // stopTask pauses a Downloading downloader, cancels one in any other state and ignores a
        // missing one. The downloader stays in the task map, so queue ticks handle it by its own
        // status.
        VideoDownloadInfo info = downloadInfoMap.get(videoId);
        if (info != null) {

            VideoDownloader downloader = downloadTaskMap.get(info.getVideoId());
            DownloadQueue.getInstance(context).stopTask(downloader);
            info.setDownloadStatus(DownloadStatus.Paused);
            EventBus.getDefault().post(info);//发送通知

        }
    }


    /**
     * 全体暂停
     */
    public void pauseAll(boolean sendEvent) {

        // Stops the timer first so a refresh tick cannot resume tasks while they are being marked,
        // and keeps the queue from resuming paused tasks. Downloaders currently reporting
        // Downloading are paused and marked Paused.
        DownloadQueue.getInstance(context).stopTimer();
        DownloadQueue.getInstance(context).setDownloadEnabled(false);
        // Infos whose downloader is absent or not Downloading keep their status and get no event;
        // sendEvent false also suppresses events for the paused ones.
        for (VideoDownloadInfo info : downloadInfoMap.values()) {
            VideoDownloader downloader = downloadTaskMap.get(info.getVideoId());
            if (downloader != null && downloader.getStatus() == DownloadStatus.Downloading.getStateCode()) {
                DownloadQueue.getInstance(context).stopTask(downloader);
                info.setDownloadStatus(DownloadStatus.Paused);

                if (sendEvent) {
                    EventBus.getDefault().post(info);
                }
            }

        }
    }

    /**
     * 将未完成的下载任务全部暂停
     */
    @Deprecated public void pauseDownloading() {

        // Unlike pauseAll, cancels the downloaders instead of pausing them, leaves the timer
        // running, and writes Paused straight to the database instead of waiting for a queue tick.
        for (Map.Entry<String, VideoDownloadInfo> entry : downloadInfoMap.entrySet()) {
            VideoDownloadInfo value = entry.getValue();

            if (value == null) continue;
            VideoDownloader downloader = downloadTaskMap.get(value.getVideoId());

            if (downloader != null && downloader.getStatus() == DownloadStatus.Downloading.getStateCode()) {
                DownloadQueue.getInstance(context).cancelTask(downloader);
                value.setDownloadStatus(DownloadStatus.Paused);
                VideoDbManager.getInstance(context).updateDownloadInfo(value);
            }
        }
    }


    /**
     * 取消下载
     */
    public void cancelDownload(String videoId) {
        // Both entries are removed before the status change, so later queue refreshes no longer
        // see this info; subscribers learn of the cancellation from the event posted here.
        VideoDownloadInfo info = downloadInfoMap.get(videoId);
        if (info != null) {
            DownloadQueue.getInstance(context).cancelTask(downloadTaskMap.get(info.getVideoId()));
            downloadInfoMap.remove(videoId);
            downloadTaskMap.remove(videoId);

            info.setDownloadStatus(DownloadStatus.Canceled);

            EventBus.getDefault().post(info);

        }
    }



    public VideoDownloadInfo getDownloadInfo(final String videoId) {
        return downloadInfoMap.get(videoId);
    }



    /**
     * @return 下载信息map
     */
    public Map<String, VideoDownloadInfo> getDownloadInfos() {

        // A live map, not a copy; iterating it while other threads change it is weakly consistent
        // and throws no ConcurrentModificationException.
        return downloadInfoMap;
    }

    /**
     * @return 下载任务map
     */
    public Map<String, VideoDownloader> getDownloadTasks() {

        return downloadTaskMap;
    }



    /**
     * 下载中数
     */
    public int getDownloadingCount() {

        int count = 0;
        // Counts by each downloader's current status, so paused or finished tasks still in the map
        // are excluded.
        for (Map.Entry<String, VideoDownloader> entries : downloadTaskMap.entrySet()) {
            VideoDownloader downloader = entries.getValue();
            count = downloader.getStatus() == DownloadStatus.Downloading.getStateCode() ? count + 1 : count;

        }
        return count;
    }

    public long getAvailableSpace() {

        // Free external bytes minus each tracked download's remaining bytes, floored at 0: 2,000
        // MB free and one 500 MB video with 100 MB done leaves 1,600 MB.
        long remaining = StorageUtils.getAvailableExternalBytes();
        for (VideoDownloadInfo downloadInfo : downloadInfoMap.values()) {
            remaining -= downloadInfo.getFileSize() - downloadInfo.getCurrentFileSize();

        }
        return Math.max(0, remaining);
    }

}
