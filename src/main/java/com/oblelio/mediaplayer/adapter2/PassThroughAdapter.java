/*
 * Base PlayerEventListener whose transformVideo returns its argument unchanged; subclasses supply
 * the remaining callbacks.
 */
package com.oblelio.mediaplayer.adapter2;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.api.PlayerEventListener;

public abstract class PassThroughAdapter implements PlayerEventListener {

    @Override
    public VideoInfo2 transformVideo(VideoInfo2 videoInfo) {
        return videoInfo;
    }
}
