/*
 * Actions a video view forwards to its controller: host pause, resume and release, retry,
 * play-next and load timeout. It also forwards seek-bar touch and progress, the SurfaceTexture
 * available, resized, updated and destroyed events, and seeking by time or percent. The rest are
 * speed changes, playing a playlist index, replay, full-screen switching and generic PlayerAction
 * dispatch.
 */
package com.oblelio.mediaplayer.api;

import android.graphics.SurfaceTexture;
import android.widget.SeekBar;

import com.oblelio.mediaplayer.enums.PlayerAction;

public interface VideoViewListener {
    void onHostPause();

    void onRelease();

    void retry();

    void playNext();

    void onLoadTimeout();

    void onHostResume();

    void onStartTrackingTouch(SeekBar seekBar);

    void onSurfaceResized(SurfaceTexture surface, int width, int height);

    void onSurfaceUpdated(SurfaceTexture surface);

    boolean onSurfaceDestroyed(SurfaceTexture surface);

    void onSurfaceAvailable(SurfaceTexture surface, int width, int height);

    void seekTo(long position);

    void seekToPercent(int percent);

    void onSpeedChanged(float speed);

    /**
     * Opens the playlist entry at this index if it may be played, and returns whether it did.
     */
    boolean playAt(int index);

    void dispatchAction(PlayerAction action);

    void replay(boolean autoPlay);

    void setFullScreen(boolean fullScreen);

    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
}
