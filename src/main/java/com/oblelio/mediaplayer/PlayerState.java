/*
 * Holds one player's state: the current video, its playlist, the current and target play states,
 * flags for readiness, loading, full screen and auto-play, and the last download rate. The setters
 * are plain assignments, so callers keep the fields consistent; isSeekable and getNextVideo each
 * combine several fields to get their answer.
 */
package com.oblelio.mediaplayer;

import com.oblelio.mediaplayer.bean.VideoInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放状态：当前视频、播放列表、播放状态（enums.PlayerState）以及准备、加载、自动播放等标志。
 * videoSize 为当前视频的宽高，供绘制视频的 TextureView 使用。
 */
public class PlayerState {
    /**
     * Static, so every instance and the view that draws the video share this one two-slot array.
     */
    public static final int[] videoSize = new int[2];

    private com.oblelio.mediaplayer.enums.PlayerState state = com.oblelio.mediaplayer.enums.PlayerState.Idle;
    private com.oblelio.mediaplayer.enums.PlayerState targetState = com.oblelio.mediaplayer.enums.PlayerState.Idle;
    private VideoInfo2 currentVideo;
    private ArrayList<VideoInfo2> playlist;
    private boolean stale;
    private boolean playWhenReady;
    private boolean ready;
    private boolean loading;
    private boolean fullScreen;
    private int downloadRate;

    /**
     * Returns this so that calls can chain, such as setState(a).setTargetState(b).
     */
    public PlayerState setState(com.oblelio.mediaplayer.enums.PlayerState state) {
        this.state = state;
        return this;
    }

    public com.oblelio.mediaplayer.enums.PlayerState getState() {
        return state;
    }

    public PlayerState setTargetState(com.oblelio.mediaplayer.enums.PlayerState targetState) {
        this.targetState = targetState;
        return this;
    }

    public VideoInfo2 getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(VideoInfo2 currentVideo) {
        this.currentVideo = currentVideo;
    }

    /**
     * @param clear 先清空原有列表
     */
    public void setPlaylist(boolean clear, List<? extends VideoInfo2> videos) {
        // A missing list is created even when clear is false, so the first call works either way.
        // With clear false, the new videos are appended after the existing ones, duplicates
        // included.
        if (clear || playlist == null) {
            playlist = new ArrayList<>();
        }
        if (videos != null) {
            playlist.addAll(videos);
        }
    }

    public ArrayList<VideoInfo2> getPlaylist() {
        return playlist;
    }

    public int indexOf(VideoInfo2 video) {
        // Matching uses VideoInfo2.equals and the first match wins; the result is -1 when there is
        // no list or no match.
        return playlist == null ? -1 : playlist.indexOf(video);
    }

    /**
     * 播放列表中当前视频的下一个，没有时为 null
     */
    public VideoInfo2 getNextVideo() {
        int index = indexOf(currentVideo);
        // A negative index also covers a null playlist, so size() runs only when a list exists.
        // For example, with three videos and the current one at index 2, 2 + 1 >= 3 gives null.
        if (index < 0 || index + 1 >= playlist.size()) {
            return null;
        }
        return playlist.get(index + 1);
    }

    /**
     * 记下播放进度，写回当前视频
     */
    public void updateProgress(long position, long duration) {
        // Does nothing when no video is current.
        if (currentVideo != null) {
            currentVideo.setCurrentPosition(position).setDuration(duration);
        }
    }

    public void setDownloadRate(int rate) {
        downloadRate = rate;
    }

    public int getDownloadRate() {
        return downloadRate;
    }

    /**
     * 视频准备好后才能播放、暂停和拖动
     */
    public boolean isSeekable() {
        return ready && currentVideo != null;
    }

    public boolean isStale() {
        return stale;
    }

    public void setStale(boolean stale) {
        this.stale = stale;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * 准备好后是否自动从记录的位置开始播放
     */
    public boolean isAutoPlay() {
        // Reads the same flag as isPlayWhenReady.
        return playWhenReady;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
