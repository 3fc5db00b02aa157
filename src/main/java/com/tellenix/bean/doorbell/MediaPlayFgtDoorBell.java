/*
 * Passes a video id and a local-play flag to a video player fragment, with an optional title. The
 * constructor requires the id and the flag, and the title stays null until setTitle is called.
 * knockTheDoor keeps the base null result.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

public class MediaPlayFgtDoorBell extends BaseDoorBell {
   private  String videoId;
   /*显示的标题，不设置就不显示*/
   private  String title;
   private boolean isLocalPlay;

    public MediaPlayFgtDoorBell( String videoId, boolean isLocalPlay) {
        this.videoId = videoId;
        this.isLocalPlay = isLocalPlay;

    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
