/*
 * Holds a single string constant and has no state or behaviour.
 */
package com.oblelio.mediaplayer.util;

public class PlaybackKeys {
    /**
     * 这是用来做播放速度的存储的key
     */
    public static final String SPEED_KEY = "PlayBackSpeed";
}
