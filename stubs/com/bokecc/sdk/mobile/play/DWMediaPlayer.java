/*
 * Stand-in for the CC video SDK's basic player com.bokecc.sdk.mobile.play.DWMediaPlayer, which cannot be had.
 * Its one caller (com.tellenix.video.VideoPlayer) overrides start() and seekTo(int) and calls the originals: a
 * plain android.media.MediaPlayer.
 */
package com.bokecc.sdk.mobile.play;

import android.media.MediaPlayer;

public class DWMediaPlayer extends MediaPlayer {
}
