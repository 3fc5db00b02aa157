package com.oblelio.mediaplayer.api;

import android.graphics.SurfaceTexture;

import com.oblelio.mediaplayer.enums.PlayerState;

/**
 * Playback commands for the player (speed, seek, start, release, pause, stop) and its surface.
 */
public interface SurfaceListener {
    void setSpeed(float speed);

    void seekTo(long position, boolean accurate);

    void start(boolean fromSavedPosition);

    void releasePlayer(boolean looping);

    /**
     * The returned flag is passed back to the surface texture callback that called it.
     */
    boolean onSurfaceDestroyed(SurfaceTexture surfaceTexture);

    void setSurface(SurfaceTexture surface, int width, int height);

    void pause(PlayerState playerState);

    void stop(PlayerState playerState);
}
