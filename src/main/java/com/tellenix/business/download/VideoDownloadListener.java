/*
 * Copies one SDK download's callbacks into a shared VideoDownloadInfo: errors, cancellations and
 * status codes set its status, and progress callbacks update progress, sizes and speed at most
 * once every 500 ms. A Finished report below 95 percent progress becomes Error.
 */
package com.tellenix.business.download;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.util.LogUtils;
import com.tellenix.video.storage.VideoEncryptHelper;
import com.tellenix.video.model.VideoDownloadInfo;

/**
 * 视频下载监听器
 */
public class VideoDownloadListener implements DownloadListener {


    private VideoDownloadInfo info;

    private long lastUpdateTime = -1;//上一次更新的时间

    public VideoDownloadListener(VideoDownloadInfo info) {
        this.info = info;
    }

    @Override
    public void handleException(DreamwinException exception, int code) {
        LogUtils.exceptionFor(VideoDownloadListener.class, exception);
        info.setDownloadStatus(DownloadStatus.Error);

    }

    @Override
    public void handleProcess(final long finishedSize, final long totalSize, String videoId) {
        long nowTime = System.currentTimeMillis();
        // Clamping to 2016 ms ago caps the measured window; on the first call lastUpdateTime is
        // -1, so the window is 2016 ms and the update goes through.
        lastUpdateTime = Math.max(lastUpdateTime, nowTime - 2016L);

        if (nowTime - lastUpdateTime < 500L) return;
        // Rounded to nearest: 333 of 1000 bytes gives 33.3 + 0.5, truncated to 33.
        int progress = (int) (finishedSize * 100.0 / totalSize + 0.5);
        long elapsedSeconds = (nowTime - lastUpdateTime) / 1000L;//取整处理
        long downloadedDelta = finishedSize - info.getCurrentFileSize();
        // Whole seconds, with 0 treated as 1: 2,000,000 new bytes over 2016 ms is 2 s, so
        // 1,000,000 per second. Speed is 0 while the stored size is still 0.
        long speed = downloadedDelta == finishedSize ? 0 : downloadedDelta / (elapsedSeconds == 0 ? 1 : elapsedSeconds);
        info.setDownloadSpeed(speed);//刷新下载速度

        info.setProgress(progress);//刷新当前进度
        info.setCurrentFileSize(finishedSize);//刷新当前进度
        info.setFileSize(totalSize);//刷新总文件大小
        LogUtils.logInfo(info.getTitle(), "progress:" + progress);

        // True at 0, 30, 60 and 90 percent, and on every throttled update while progress stays at
        // one of those.
        if (progress % 30 == 0) {
            VideoEncryptHelper.markIfMissing(info.getTitle());
        }

        lastUpdateTime = nowTime;


    }

    @Override
    public void handleStatus(String videoId, int statusCode) {
        if (info.getDownloadStatus() != DownloadStatus.Error)//不覆盖已出错的状态

            info.setDownloadStatus(DownloadStatus.convertFromStatusCode(statusCode));
        //下载完毕
        if (statusCode == DownloadStatus.Finished.getStateCode()) {
            // A completion reported below 95 percent is treated as an error.
            if (info.getProgress() < 95) {
                info.setDownloadStatus(DownloadStatus.Error);
            } else {
                VideoEncryptHelper.markIfMissing(info.getTitle());
            }
        }
    }

    @Override
    public void handleCancel(String vid) {
        info.setDownloadStatus(DownloadStatus.Canceled);

    }
}
