/*
 * Subclasses the SDK media player, overriding seekTo and start only to pass straight to the
 * parent.
 */
package com.tellenix.video;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;

public class VideoPlayer extends DWMediaPlayer {

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        super.seekTo(msec);
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
    }
}
