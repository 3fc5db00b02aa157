/*
 * Carries what a video playback screen needs about one video: its VideoInfo, product name, local
 * and auto play flags, a page-visit count, a category id and pricing. It is built with the default
 * constructor and filled through setters that each return this, so calls chain, e.g. new
 * MediaPlayDoorBell().setVideoInfo(info).setAutoPlay(true). Unset fields keep Java defaults (null,
 * false, 0, 0.0), except videoCategoryId.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.tellenix.bean.VideoInfo;

public class MediaPlayDoorBell extends BaseDoorBell {
    private VideoInfo mVideoInfo;
    private String produceName;
    private boolean isLocalPlay;
    private boolean autoPlay;
    /**
     * 教学视频主讲老师页面访问量
     */
    private int primaryPage;
    /**
     * Starts at -1 rather than 0 until setVideoCategoryId is called, so a reader comparing against
     * 0 would misread an unset id.
     */
    private int videoCategoryId = -1;
    /**
     * A double, so a value such as 9.9 is not stored exactly; compare and format it with that in
     * mind.
     */
    private double price;
    private String priceId;
    private boolean couldBuyOnPhone;


    public double getPrice() {
        return price;
    }

    public String getPriceId() {
        return priceId;
    }

    public int getPrimaryPage() {
        return primaryPage;
    }

    public String getProduceName() {
        return produceName;
    }

    public int getVideoCategoryId() {
        return videoCategoryId;
    }

    /**
     * Returns null when setVideoInfo was never called or was given null.
     */
    @Nullable
    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isCouldBuyOnPhone() {
        return couldBuyOnPhone;
    }

    public boolean isLocalPlay() {
        return isLocalPlay;
    }

    @Override
    public Intent knockTheDoor(Context fromWho) {
        return null;
    }

    public MediaPlayDoorBell setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public MediaPlayDoorBell setCouldBuyOnPhone(boolean couldBuyOnPhone) {
        this.couldBuyOnPhone = couldBuyOnPhone;
        return this;
    }

    public MediaPlayDoorBell setLocalPlay(boolean localPlay) {
        isLocalPlay = localPlay;
        return this;
    }

    public MediaPlayDoorBell setPrice(double price) {
        this.price = price;
        return this;
    }

    public MediaPlayDoorBell setPriceId(String priceId) {
        this.priceId = priceId;
        return this;
    }

    public MediaPlayDoorBell setPrimaryPage(int primaryPage) {
        this.primaryPage = primaryPage;
        return this;
    }

    public MediaPlayDoorBell setProduceName(String produceName) {
        this.produceName = produceName;
        return this;
    }

    public MediaPlayDoorBell setVideoCategoryId(int videoCategoryId) {
        this.videoCategoryId = videoCategoryId;
        return this;
    }

    public MediaPlayDoorBell setVideoInfo(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        return this;
    }


}
