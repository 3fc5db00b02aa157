/*
 * Stand-in for the CC video SDK's speed-capable player com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer, which cannot
 * be had. A plain player built on android.media.MediaPlayer, with the members its callers use:
 * - setVideoPlayInfo(videoId, userId, apiKey, context) names a video; prepare() then resolves it to the address of
 *   its media file through the video-info service (util.HttpUtil.resolvePlayUrl) and prepares that; setDataSource(path)
 *   plays a local file or address as it is.
 * - prepare() blocks (its callers run it off the main thread); once prepared it reports, on the main thread,
 *   onPrepared and then onInfo(MEDIA_INFO_BUFFERING_END), on which the app starts playback.
 * - completion, errors, seek completion, buffering updates, info and video size changes of the underlying player
 *   go to the listeners set here, with this player as their argument.
 * - a released player tells nothing more (a prepare() still running when it is released reports nothing).
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.IOException;

import io.vov.vitamio.MediaPlayer;

public class DWSpeedMediaPlayer extends MediaPlayer {

    private static final int TIMEOUT_MS = 10000;

    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String videoId;
    private String userId;
    private boolean sourceSet;
    private volatile boolean released;
    private volatile int bufferPercent;
    private volatile float speed = 1f;

    private volatile OnPreparedListener onPreparedListener;
    private volatile OnCompletionListener onCompletionListener;
    private volatile OnBufferingUpdateListener onBufferingUpdateListener;
    private volatile OnSeekCompleteListener onSeekCompleteListener;
    private volatile OnVideoSizeChangedListener onVideoSizeChangedListener;
    private volatile OnErrorListener onErrorListener;
    private volatile OnInfoListener onInfoListener;

    public DWSpeedMediaPlayer(Context context) {
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                OnCompletionListener listener = onCompletionListener;
                if (listener != null) {
                    listener.onCompletion(DWSpeedMediaPlayer.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                bufferPercent = percent;
                OnBufferingUpdateListener listener = onBufferingUpdateListener;
                if (listener != null) {
                    listener.onBufferingUpdate(DWSpeedMediaPlayer.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                OnSeekCompleteListener listener = onSeekCompleteListener;
                if (listener != null) {
                    listener.onSeekComplete(DWSpeedMediaPlayer.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new android.media.MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
                OnVideoSizeChangedListener listener = onVideoSizeChangedListener;
                if (listener != null) {
                    listener.onVideoSizeChanged(DWSpeedMediaPlayer.this, width, height);
                }
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                OnErrorListener listener = onErrorListener;
                return listener != null && listener.onError(DWSpeedMediaPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                // MEDIA_INFO_BUFFERING_START/END have the same values here as in this class
                OnInfoListener listener = onInfoListener;
                return listener != null && listener.onInfo(DWSpeedMediaPlayer.this, what, extra);
            }
        });
    }

    /** Names the video to play; prepare() resolves it. The API key is not sent. */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        this.videoId = videoId;
        this.userId = userId;
    }

    /** Plays a local file (or an address) as it is. */
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        sourceSet = true;
        if (!path.contains("://")) {
            bufferPercent = 100;
        }
    }

    /** Resolves the video named by setVideoPlayInfo when no data source is set, and prepares; blocks. */
    public void prepare() throws IOException {
        if (!sourceSet) {
            if (videoId == null) {
                throw new IllegalStateException("no video to prepare");
            }
            player.setDataSource(HttpUtil.resolvePlayUrl(videoId, userId, TIMEOUT_MS));
            sourceSet = true;
        }
        player.prepare();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                OnPreparedListener prepared = onPreparedListener;
                if (prepared != null) {
                    prepared.onPrepared(DWSpeedMediaPlayer.this);
                }
                OnInfoListener info = onInfoListener;
                if (info != null) {
                    info.onInfo(DWSpeedMediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
                }
            }
        });
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /** Detaches the display; the sound goes on. */
    public void releaseDisplay() {
        player.setSurface(null);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /** The gain the app asks for: android.media.MediaPlayer plays at most at full volume, as the stand-in does. */
    public void setAudioAmplify(float amplify) {
    }

    /** Playback speed, 1 = normal; applied while playing (where the platform has it, Android 6 on). */
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void start() {
        player.start();
        if (speed != 1f) {
            applySpeed();
        }
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    /** How much of the media is buffered, in percent. */
    public int getBufferProgress() {
        return bufferPercent;
    }

    /** Back to the state before any source: the video must be named again. */
    public void reset() {
        mainHandler.removeCallbacksAndMessages(null);
        player.reset();
        videoId = null;
        sourceSet = false;
        bufferPercent = 0;
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        player.release();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }
}
