/*
 * Fetches video metadata over the network for a download record. When the metadata has a large
 * image URL, copies that URL and the duration onto the record, saves it through VideoDbManager and
 * then calls notifyImageUrlReady. DownloadExecutor accepts these tasks for its background pool.
 */
package com.tellenix.video.download;

import android.text.TextUtils;

import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.api.VideoUrlBuilder;
import com.tellenix.video.model.Video;
import com.tellenix.video.model.VideoDownloadInfo;

public class CoverImageTask implements Runnable {
    private final VideoDownloadInfo videoInfo;

    public  CoverImageTask(VideoDownloadInfo videoInfo){
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        if (videoInfo==null){
            return;
        }
        try {
            String url = VideoUrlBuilder.getVideoUrl(videoInfo.getVideoId());
            NetUtil netUtil = NetUtil.obtain(EverStarApplication.getInstance());
            Video video = Video.objectFromData(netUtil.fetchString(NetUtil.CachePolicy.NetFirst,url));
            String imgUrl = video.getLargeImage();
            // With no image URL nothing is changed, saved or notified, so the duration also stays
            // as before.
            if (!TextUtils.isEmpty(imgUrl)) {
                videoInfo.setImgUrl(imgUrl);

                // The fetched duration is scaled by 1000, so 90 becomes 90000.
                videoInfo.setDuration( video.getDuration()*1000 );
                VideoDbManager.getInstance(EverStarApplication.getInstance()).saveDownloadInfo(videoInfo);
                videoInfo.notifyImageUrlReady();
                LogUtils.debugObject("downloadVideo img",videoInfo);
            }
        } catch (Exception e) {
            // Any failure in the fetch, parse or save is logged and the task ends without
            // retrying.
            LogUtils.exceptionFor(VideoDownloadInfo.class,e);
        }
    }
}
