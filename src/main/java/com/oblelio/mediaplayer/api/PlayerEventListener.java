/*
 * Callbacks for a video starting, ending, changing or failing, and for full-screen switches;
 * transformVideo lets an implementation return a replacement VideoInfo2.
 */
package com.oblelio.mediaplayer.api;

import com.oblelio.mediaplayer.bean.VideoInfo2;

public interface PlayerEventListener {

    void onVideoStart(VideoInfo2 videoInfo2);

    void onVideoEnd(VideoInfo2 videoInfo2);

    void onVideoChanged(VideoInfo2 videoInfo2);

    void onVideoError(VideoInfo2 videoInfo2, int what, int extra);

    /**
     * 全屏状态的改变
     */
    void onFullScreenChanged(boolean fullScreen);

    /**
     * 可以对视频进行包装返回
     */
    VideoInfo2 transformVideo(VideoInfo2 videoInfo);
}
