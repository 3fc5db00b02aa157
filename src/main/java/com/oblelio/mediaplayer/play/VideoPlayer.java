/*
 * Extends the speed-capable media player to start playback from a VideoInfo2, remembering the
 * video and handing its id with two fixed strings and the application context to the inherited
 * setVideoPlayInfo. It also declares callback interfaces for readiness, timing, buffering,
 * progress, completion, info, errors and raw data.
 */
package com.oblelio.mediaplayer.play;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer;
import com.oblelio.mediaplayer.bean.VideoInfo2;

import io.vov.vitamio.MediaPlayer;

public class VideoPlayer extends DWSpeedMediaPlayer {

    /**
     * 当前正在播放的视频
     */
    private VideoInfo2 videoInfo;

    protected Context context;

    public VideoPlayer(Context context) {
        // Both the superclass and the field take the application context, so the player keeps no
        // reference to the Context passed in, such as an Activity.
        super(context.getApplicationContext());
        this.context = context.getApplicationContext();
    }


    public void playVideo(VideoInfo2 videoInfo) {
        // Assigned before the check, so even a rejected video replaces the remembered one.
        this.videoInfo = videoInfo;
        // The id and title are joined before the emptiness test, so rejection needs both to be
        // empty; an empty id with title "A" passes and is handed on as an empty id.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoId() + videoInfo.getTitle())) {
            Toast.makeText(context, "视频信息错误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        setVideoPlayInfo(videoInfo.getVideoId(), "YOUR_USER_ID", "YOUR_API_KEY", context);

    }


    /**
     * Skips the validation and leaves videoInfo unchanged.
     */
    @Deprecated
    public void playVideoById(String videoId) {
        setVideoPlayInfo(videoId, "YOUR_USER_ID", "YOUR_API_KEY", context);
    }



    /**
     * Adds onPlayerReady, which passes this player, to the Vitamio prepared callback.
     */
    public static interface PreparedListener extends MediaPlayer.OnPreparedListener {
        void onPlayerReady(VideoPlayer player);
    }

    public static interface PlayInfoListener {
        void onTimeChanged(VideoPlayer player, int timeInMilliseconds);

        void onTimeRangesChanged(VideoPlayer player, long[] track);

        void onProgressChanged(VideoPlayer player, int progress);
    }

    public static interface CancelListener {
        void onCancel();
    }

    public static interface CompletionListener {
        void onCompletion(VideoPlayer player);
    }

    public static interface StartListener {
        void onStart(VideoPlayer player);
    }

    public static interface BufferListener {
        void onBufferChanged(VideoPlayer player, int percentage);
    }

    public static interface ProgressListener {
        void onProgress(VideoPlayer videoPlayer, int duration, int percentage);
    }

    public static interface InfoListener {
        boolean onInfo(VideoPlayer videoPlayer, int what, int extra);
    }

    public static interface ErrorListener {
        boolean onError(VideoPlayer videoPlayer, int what, int extra);
    }

    public static interface DataListener {
        void onData(byte[] data, int what, int extra);

        void onText(String subtext);
    }


}
