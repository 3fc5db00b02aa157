/*
 * Converts a VideoInfo2 into a String through one method.
 */
package com.oblelio.mediaplayer.api;

import com.oblelio.mediaplayer.bean.VideoInfo2;

public interface Formatter2 {
    String format(VideoInfo2 videoInfo);
}
