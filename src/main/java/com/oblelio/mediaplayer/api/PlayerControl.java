/*
 * Commands and callbacks a player control view receives. They set the video to show or switch to,
 * and report preparation, buffering start, end and percent, progress and current time, and host
 * pause and resume. They also cover back presses and release, and UI requests such as showing or
 * hiding control bars, the error panel, messages and a restart choice.
 */
package com.oblelio.mediaplayer.api;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.enums.PlayerState;

public interface PlayerControl {
    /**
     * 设置播放视频
     */
    void setVideoInfo(VideoInfo2 videoInfo2);

    /**
     * 隐藏控制栏
     */
    void hideControlBars();

    /**
     * 视频可以进行播放了
     */
    void onPrepared();

    /**
     * 隐藏面板和弹窗，时间和进度归零
     */
    void resetPlaybackViews();

    boolean handleBackPress();

    /**
     * 宿主 onPause 时调用：暂停播放
     */
    void onHostPause();

    /**
     * 开始缓冲：显示加载中
     */
    void onBufferingStart();

    /**
     * 宿主 onResume 时调用：恢复播放
     */
    void onHostResume();

    /**
     * 释放播放资源
     */
    void release();

    /**
     * 显示控制栏
     */
    void showControlBars();

    /**
     * 显示错误面板
     */
    void showError(int what, int extra);

    void setPlayingVideo(VideoInfo2 videoInfo2);

    void setSecondaryProgress(int progress, int duration);

    void showMessage(CharSequence message, int duration);

    void showRestartChoice(VideoInfo2 videoInfo2);

    /**
     * Takes a PlayerState plus a variable list of untyped arguments, so callers and
     * implementations must agree on the order and types of those arguments.
     */
    void dispatchEvent(PlayerState playerState, Object... args);

    /**
     * 视频切换
     *
     * @param current 当前视频
     * @param next    要切换的视频
     */
    void switchVideo(VideoInfo2 current, VideoInfo2 next);

    void onBufferingEnd(long duration, boolean playWhenReady);

    void updateProgress(long position, long duration);

    void onBufferingUpdate(int percent, int downloadRate);

    void setCurrentTime(int position);
}
