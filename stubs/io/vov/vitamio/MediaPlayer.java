/*
 * Stand-in for Vitamio's player class io.vov.vitamio.MediaPlayer, which cannot be had: only what the callers use,
 * the callback interfaces and the MEDIA_INFO_* codes of the info callback. The player that does the work is the
 * CC SDK stand-in com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer, which extends this class so that its callbacks
 * hand over a player of this type.
 */
package io.vov.vitamio;

public class MediaPlayer {

    /** Info: playback stopped to buffer more data (the same value as android.media.MediaPlayer's). */
    public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
    /** Info: buffering finished, playback can go on (the same value as android.media.MediaPlayer's). */
    public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
    /** Info: the download rate changed; extra is the rate in KB/s. */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    protected MediaPlayer() {
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }
}
