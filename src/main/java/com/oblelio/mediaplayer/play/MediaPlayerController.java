/*
 * Wraps a VideoPlayer so one video can be opened, started, paused, seeked and released, and relays
 * the player's callbacks to a PlaybackController. openVideo builds a new player, registers every
 * listener and prepares it. start then either plays directly or first seeks to the saved position
 * of the VideoInfo2. While playing, a Timer task reports position and duration every 300 ms;
 * pause, stop, completion and release cancel it. The Surface is kept in a field so one delivered
 * before openVideo can be attached after prepare, and onSurfaceDestroyed detaches and releases it.
 */
package com.oblelio.mediaplayer.play;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Surface;

import com.oblelio.mediaplayer.ErrorType;
import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.enums.PlayerState;
import com.oblelio.mediaplayer.api.PlaybackController;
import com.oblelio.mediaplayer.api.SurfaceListener;
import com.oblelio.mediaplayer.util.MediaLog;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives a single VideoPlayer for one VideoInfo2 and forwards its callbacks to the
 * PlaybackController. Failures are reported through playerListener.onError(0,0), so a listener
 * must be set before any call that can fail.
 */
public class MediaPlayerController implements SurfaceListener{
    /**
     * Dereferenced without null checks, both from player callbacks and from the Timer thread in
     * ProgressTimerTask.
     */
    private   PlaybackController playerListener;
    private Context context;
    private VideoInfo2 videoInfo;
    /**
     * Created lazily by startProgressTimer and set back to null when cancelled, because a
     * cancelled Timer cannot schedule new tasks.
     */
    private Timer progressTimer;
    private  AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Written on the caller's thread and read on the Timer thread, hence volatile; a task that
     * fires after stopProgressTimer sees false and does nothing.
     */
    private volatile boolean progressRunning;

    /**
     * Keeps only the application context, which is what each VideoPlayer created in openVideo
     * receives.
     */
    public MediaPlayerController(Context context) {
        this.context = context.getApplicationContext();
    }



    /**
     * The seek-complete listener is registered before seeking so the callback can't be missed;
     * when the seek finishes, playback starts and the listener receives onPrepared. Nothing here
     * unregisters it, so later seekTo calls on the same player also start playback and send
     * onPrepared.
     */
    private void seekToCurrent() {
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(io.vov.vitamio.MediaPlayer mediaPlayer) {
               startPlayback();
               playerListener.onPrepared(MediaPlayerController.this);
            }
        });
        mediaPlayer.seekTo(videoInfo.getResonableCurrentPosition());

    }

    /**
     * Does nothing before openVideo has created a player. If start or scheduling throws, any
     * running timer is cancelled and UNKNOWN is reported, so no tick queries a player that failed
     * to start.
     */
    private void startPlayback() {
        if(mediaPlayer ==null){
            return;
        }
        try {
            mediaPlayer.start();
            startProgressTimer();
        } catch (Exception e) {
            MediaLog.logException(null,e);
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
            stopProgressTimer();
        }
    }


    /**
     * Schedules a ProgressTimerTask with a 300 ms delay and a 300 ms period, so the first update
     * arrives about 300 ms after playback starts. Each call adds another task to the same Timer,
     * so two calls without stopProgressTimer between them give two update streams.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        progressRunning = true;
        ProgressTimerTask progressTask = new ProgressTimerTask();
        progressTimer.schedule(progressTask, 300, 300);
    }

    /**
     * Runs on the Timer's background thread, so onTimeUpdate and any onError sent from here reach
     * the listener off the main thread.
     */
    protected class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (progressRunning) {
                try {
                    final long currentPosition = mediaPlayer.getCurrentPosition();
                    final long duration = mediaPlayer.getDuration();
                    playerListener.onTimeUpdate(currentPosition, duration);
                } catch (Exception e) {
                    // Cancelling from inside the task stops further ticks, so a failing player
                    // produces one error report here instead of one every 300 ms.
                    stopProgressTimer();
                   playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
                    MediaLog.logException(null,e);
                }
            }
        }
    }

    /**
     * Cancels all scheduled tasks and drops the Timer. progressRunning is cleared only when a
     * Timer existed, which matches startProgressTimer creating one before it sets the flag.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
            progressRunning = false;
        }
    }
    @Override
    public void setSpeed(float speed) {
        if(mediaPlayer !=null){
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    /**
     * Does nothing without a player. A failing seek is reported as UNKNOWN instead of being thrown
     * to the caller. Completion goes to the seek-complete listener that seekToCurrent installed,
     * if it has run.
     */
    @Override
    public void seekTo(long time, boolean seekAccurate) {
        if (mediaPlayer == null) {
            return;
        }
        this.seekAccurate=seekAccurate;
        try {
            mediaPlayer.seekTo(time);
        } catch (Exception e) {
            MediaLog.logException(null,e);
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
        }
    }
    private boolean seekAccurate;
    /**
     * Wraps the SurfaceTexture in a new Surface on each call; width and height are not used. The
     * stored Surface is the one onSurfaceDestroyed later releases.
     */
    @Override
    public void setSurface(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer == null) {
            this.surface = new Surface(surface);
            return;
        }
        try {
            this.surface = new Surface(surface);
            mediaPlayer.setSurface(this.surface);
        } catch (Exception e) {
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
            MediaLog.logException("PlayerController", e);
        }
    }

    private Surface surface;
    private VideoPlayer mediaPlayer;

    /**
     * Synchronized so two concurrent opens can't interleave releasing and creating the player. It
     * replaces any existing player, chooses the source, registers all listeners, then prepares.
     * Any exception is logged with the video id and reported as error code 1 with extra 0.
     */
    public synchronized void openVideo(VideoInfo2 videoInfo) {
        this.videoInfo = videoInfo;

        try {
            // releasePlayer sets mediaPlayer to null after releasing it, so the check below
            // normally creates a new VideoPlayer for every open.
            releasePlayer(true);
            if (mediaPlayer == null) {
                mediaPlayer = new VideoPlayer(context);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioAmplify(3);
            // A local file path is used only when the info is marked local and the path is
            // non-empty; otherwise VideoPlayer.playVideo is given the whole VideoInfo2.
            if (this.videoInfo.isLocalPlay() && !TextUtils.isEmpty(this.videoInfo.getFileAbsPath())) {
                final String fileAbsPath = this.videoInfo.getFileAbsPath();
                mediaPlayer.setDataSource(fileAbsPath);
            } else {
                mediaPlayer.playVideo(videoInfo);
            }

            // Listeners are set before prepare so callbacks raised during or right after
            // preparation reach playerListener.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerListener.onCompletion();
                    stopProgressTimer();
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    playerListener.onVideoSizeChanged(width,height);
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playerListener.onPrepared(MediaPlayerController.this);
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                /**
                 * 防止 频繁回调,添加了
                 */
                private long lastUpdate;
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // lastUpdate starts at 0, so the first callback always passes. With callbacks
                    // at t, t+150 and t+250 ms, only the first and third are forwarded. The value
                    // sent is the controller's player getBufferProgress, not the percent argument.
                    if(System.currentTimeMillis() - lastUpdate >=200){
                        lastUpdate = System.currentTimeMillis();
                        playerListener.onBufferingUpdate(mediaPlayer.getBufferProgress());
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, final int what, final int extra) {
                    return playerListener.onError(what, extra);
                }
            });
            // Maps three info codes to listener calls and logs every code. It returns false for
            // all codes, including the three it handles.
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            //开始buffer
                            playerListener.onBufferingStart();
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            //结束buffer
                            playerListener.onBufferingEnd(MediaPlayerController.this,mediaPlayer.getDuration());
                            break;
                        case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                            //下载速度变化
                            playerListener.onDownloadRateChanged(extra);
                            break;
                    }
                    MediaLog.info(null,"onInfo:what"+what+"extra"+extra);
                    return false;
                }
            });
            mediaPlayer.prepare();
            // A surface that arrived before this open is reattached here, because setSurface
            // only stores it while no player exists.
            if(surface!=null){
                mediaPlayer.setSurface(surface);
            }
        } catch (Exception ex) {
            Log.e("Unable to open content: " + (videoInfo ==null?"no VideoINfo":videoInfo.getVideoId()));
            playerListener.onError(1,0);
        }
    }

    /**
     * Pauses and cancels the progress timer; the state argument is not used here.
     */
    @Override
    public void pause(PlayerState state) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.pause();
            stopProgressTimer();
        } catch (Exception e) {
            MediaLog.logException(null,e);
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
        }
    }

    public void setPlayerListener(PlaybackController playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Does nothing before openVideo has created a player. Exceptions from the seek path are
     * reported as UNKNOWN here, while startPlayback reports its own failures.
     */
    @Override
    public void start(boolean fromSavedPosition) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (fromSavedPosition) {
               // fromSavedPosition=true seeks back to the saved position and restarts playback.
               // fromSavedPosition=false starts playback directly.
               seekToCurrent();
            }else{
                startPlayback();
            }
        } catch (Exception e) {
            MediaLog.logException(null,e);
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
        }
    }

    /**
     * Detaches the player from the display before releasing the Surface, so the player is not left
     * rendering into a released Surface. Returns false on every path, including when there is no
     * player.
     */
    @Override
    public boolean onSurfaceDestroyed(SurfaceTexture surface) {
        if (mediaPlayer == null) {
            if(this.surface!=null){
                this.surface.release();
            }
            this.surface = null;
            return false;
        }
        try {
            mediaPlayer.releaseDisplay();
            if(this.surface!=null){
                this.surface.release();
            }
            this.surface = null;
        } catch (Exception e) {
            MediaLog.logException(null,e);
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
        }
        return false;
    }

    @Override
    public void stop(PlayerState state) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // The timer is cancelled before stop, so no tick queries a player that is stopping.
            stopProgressTimer();
            mediaPlayer.stop();
        } catch (Exception e) {
            MediaLog.logException(null,e);
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
        }
    }

    /**
     * Stops the player, then resets, releases and clears it in a finally block, so release happens
     * even when stop throws; that exception then reaches the outer catch and is reported as
     * UNKNOWN. The loop argument is not used. With no player, the call only cancels the timer.
     */
    @Override
    public void releasePlayer(boolean loop) {
        try {
            stopProgressTimer();
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception ex) {
            playerListener.onError(ErrorType.UNKNOWN.getCode(),0);
            MediaLog.logException(null,ex);
        }
    }

}
