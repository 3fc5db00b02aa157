/*
 * Carries the details a video playback screen needs: the video name, whether it plays locally, an
 * audition value, a role-control value and the video id. The single constructor sets all five and
 * there is no no-arg constructor, but each field can be changed later through its setter.
 * knockTheDoor keeps the base null result.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

/**
 * 在视频播放的时候的传递数据
 */

public class MediaPlayBell extends BaseDoorBell {
    private String vidoeName;
    private  boolean isLocalPlay;
    private int vidoeAudition;
    private  int  roleControl ;
    private String videoId;

    /**
     * The two ints come in the order vidoeAudition then roleControl; passing them swapped still
     * compiles, so callers must keep the order.
     */
    public MediaPlayBell( String vidoeName, boolean isLocalPlay, int vidoeAudition, int roleControl, String videoId) {
        this.vidoeName = vidoeName;
        this.isLocalPlay = isLocalPlay;
        this.vidoeAudition = vidoeAudition;
        this.roleControl = roleControl;
        this.videoId = videoId;
    }

    public int getRoleControl() {
        return roleControl;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVidoeAudition() {
        return vidoeAudition;
    }

    public String getVidoeName() {
        return vidoeName;
    }

    public boolean isLocalPlay() {
        return isLocalPlay;
    }

    @Override
    public Intent knockTheDoor(Context fromWho) {
        return null;
    }

    public void setLocalPlay(boolean localPlay) {
        isLocalPlay = localPlay;
    }

    public void setRoleControl(int roleControl) {
        this.roleControl = roleControl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVidoeAudition(int vidoeAudition) {
        this.vidoeAudition = vidoeAudition;
    }

    public void setVidoeName(String vidoeName) {
        this.vidoeName = vidoeName;
    }
}
