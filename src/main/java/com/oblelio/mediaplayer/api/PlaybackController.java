package com.oblelio.mediaplayer.api;

import com.oblelio.mediaplayer.play.MediaPlayerController;

/**
 * Receives the playback callbacks of one MediaPlayerController: prepared, buffering, download
 * rate, video size, progress, completion and errors.
 */
public interface PlaybackController {
    /**
     * 准备完成
     */
    void onPrepared(MediaPlayerController player);

    /**
     * Buffering has ended; duration is the player's total time.
     */
    void onBufferingEnd(MediaPlayerController player, long duration);

    void onBufferingUpdate(int percent);

    /**
     * download rate changed
     */
    void onDownloadRateChanged(int rate);

    /**
     * video size changed
     */
    void onVideoSizeChanged(int width, int height);

    void onTimeUpdate(long currentTime, long totalTime);

    void onCompletion();

    void onBufferingStart();

    boolean onError(int what, int extra);
}
