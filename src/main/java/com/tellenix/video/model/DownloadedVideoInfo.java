/*
 * Pairs a stored download record with its optional playback state, and orders such pairs by the
 * record's update time so that a sorted list runs from oldest to newest.
 */
package com.tellenix.video.model;

import com.tellenix.bean.God;

/**
 * 已经下载成功的缓存视频信息
 */
public class DownloadedVideoInfo extends God implements Comparable<DownloadedVideoInfo> {

    private final VideoDownloadInfo mDownloadInfo;
    /**
     * may be null
     */
    private VideoPlayInfoBean mVideoPlayInfoBean;

    public DownloadedVideoInfo(VideoDownloadInfo downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    /**
     * Uses Long.compare rather than subtraction, so timestamps that are far apart cannot overflow
     * into the wrong sign.
     */
    @Override
    public int compareTo(DownloadedVideoInfo another) {
        return Long.compare(mDownloadInfo.getUpdateTime(), another.getDownloadInfo().getUpdateTime());
    }

    public VideoDownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    public VideoPlayInfoBean getVideoPlayInfoBean() {
        return mVideoPlayInfoBean;
    }

    public void setVideoPlayInfoBean(VideoPlayInfoBean videoPlayInfoBean) {
        mVideoPlayInfoBean = videoPlayInfoBean;
    }
}
