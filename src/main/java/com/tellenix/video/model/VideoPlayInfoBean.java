/*
 * Carries one video's playback state (position, duration, watch count, audition flag and course
 * ids) and converts to and from JSON with Gson. Setters return this so calls can be chained.
 * setPosition and setUpdataTime mark the bean as changed in memory. A UserVideoInfo created along
 * with the bean follows the video id, and its begin time is restarted on every update-time change.
 */
package com.tellenix.video.model;

import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.bean.eslog.UserVideoInfo;

/**
 * 正在播放的视屏信息
 */
public class VideoPlayInfoBean extends God {

    /**
     * chapterId : 1478731367
     * duration : 369
     * hasFinishAudition : false
     * updataTime : 1481188045
     * videoId : d1b7a1f1ba26c2f7ae7d502b55dcc1eb_d
     * watchedTimes : 2
     */

    private String chapterId;
    private long duration;
    private long position;
    private boolean hasFinishAudition;
    private long updataTime;
    private String videoId;
    private int watchedTimes;
    private String title;
    private String unitId;
    /**
     * of course price id
     */
    private String priceId;
    /**
     * Transient flags are neither written by toString nor read by objectFromData, so they are
     * false again after each parse.
     */
    private transient boolean hasFinishWatch;
    /**
     * if is local videoInfo
     */
    private transient boolean hasLocalPlay;
    /**
     * if hasUpdateInMemory in memory
     */
    private transient boolean hasUpdata;

    /**
     * Created whenever the bean is constructed, including when Gson uses the implicit no-argument
     * constructor, so parsed beans also have one; its video id is set only through setVideoId, not
     * when Gson fills the videoId field directly.
     */
    private transient UserVideoInfo mUserVideoInfo = new UserVideoInfo(System.currentTimeMillis());

    public static VideoPlayInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, VideoPlayInfoBean.class);
    }

    /**
     * Adds one watch without marking the bean as changed.
     */
    public VideoPlayInfoBean addWatchEdTiemes() {
        watchedTimes += 1;
        return this;
    }

    public String getChapterId() {
        return chapterId;
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }

    public String getPriceId() {
        return priceId;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitId() {
        return unitId;
    }

    public long getUpdataTime() {
        return updataTime;
    }

    public UserVideoInfo getUserVideoInfo() {
        return mUserVideoInfo;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getWatchedTimes() {
        return watchedTimes;
    }

    public boolean isHasFinishAudition() {
        return hasFinishAudition;
    }

    public boolean isHasFinishWatch() {
        return hasFinishWatch;
    }

    public boolean isHasLocalPlay() {
        return hasLocalPlay;
    }

    /**
     * Reports the hasUpdata flag, which setPosition and setUpdataTime raise and which nothing in
     * this class clears.
     */
    public boolean isHasUpdateInMemory() {
        return hasUpdata;
    }

    public VideoPlayInfoBean setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public VideoPlayInfoBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public VideoPlayInfoBean setHasFinishAudition(boolean hasFinishAudition) {
        this.hasFinishAudition = hasFinishAudition;
        return this;
    }

    public VideoPlayInfoBean setHasFinishWatch(boolean hasFinishWatch) {
        this.hasFinishWatch = hasFinishWatch;
        return this;
    }

    public VideoPlayInfoBean setHasLocalPlay(boolean hasLocalPlay) {
        this.hasLocalPlay = hasLocalPlay;

        return this;
    }

    public VideoPlayInfoBean setPosition(long position) {
        this.position = position;
        hasUpdata = true;
        return this;
    }

    public VideoPlayInfoBean setPriceId(String priceId) {
        this.priceId = priceId;
        return this;
    }

    public VideoPlayInfoBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoPlayInfoBean setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    /**
     * Besides storing the time and marking the bean as changed, restarts the tracking record's
     * begin time at the current clock reading, not at the value passed in.
     */
    public VideoPlayInfoBean setUpdataTime(long updataTime) {
        this.updataTime = updataTime;
        hasUpdata = true;

        mUserVideoInfo.setBeginTime(System.currentTimeMillis());
        return this;
    }

    public VideoPlayInfoBean setVideoId(String videoId) {
        this.videoId = videoId;
        mUserVideoInfo.setVideoId(videoId);
        return this;
    }

    public VideoPlayInfoBean setWatchedTimes(int watchedTimes) {
        this.watchedTimes = watchedTimes;
        return this;
    }

    /**
     * Serializes every non-transient field with Gson, so the string can be fed back to
     * objectFromData.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
