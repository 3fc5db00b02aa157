/*
 * Fans player events out to registered listeners, calling each in the order it was added, and lets
 * listeners rewrite the video before it is used. The start, error and end notifications skip
 * dispatch when the video is null, while the full-screen and video-changed ones always dispatch.
 * resolveResult asks every listener for a replacement and keeps the last non-null one. The list
 * has no synchronization of its own.
 */
package com.oblelio.mediaplayer.listeners;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.api.PlayerEventListener;

import java.util.ArrayList;

public class ListenerDispatcher {
    /**
     * Holds listeners in registration order; duplicates are kept, so a listener added twice
     * receives every event twice.
     */
    private ArrayList<PlayerEventListener> listeners = new ArrayList<>();

    public void clearListeners() {
        listeners.clear();
    }

    public void notifyStart(VideoInfo2 currentVideo) {
        if (listeners != null && !listeners.isEmpty() && currentVideo != null) {
            // The indexed loop re-reads size on each pass, so a listener added during dispatch is
            // also called in that same pass.
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onVideoStart(currentVideo);
            }
        }
    }


    /**
     * Each listener receives this through onVideoError, with the error codes passed unchanged.
     */
    public void notifyError(VideoInfo2 currentVideo, int what, int extra) {
        if (listeners != null && !listeners.isEmpty() && currentVideo != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onVideoError(currentVideo, what, extra);
            }
        }

    }

    public void addListener(PlayerEventListener playerEventListener) {
        listeners.add(playerEventListener);
    }

    public void notifyFullScreenChanged(boolean fullScreen) {
        if (listeners != null && !listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFullScreenChanged(fullScreen);
            }
        }
    }

    public void notifyEnd(VideoInfo2 currentVideo) {
        if (listeners != null && !listeners.isEmpty() && currentVideo != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onVideoEnd(currentVideo);
            }
        }
    }

    /**
     * 合并所有的结果
     *
     * @param currentVideo
     */
    public VideoInfo2 resolveResult(VideoInfo2 currentVideo) {
        // Every listener receives the original currentVideo, not the previous listener's result,
        // and the last non-null return wins. Example: A returns v1, B returns null, C returns v2
        // gives v2; with no listeners, or all returning null, the input comes back unchanged.
        if (listeners != null && !listeners.isEmpty()) {
            VideoInfo2 result = currentVideo;
            for (int i = 0; i < listeners.size(); i++) {
                PlayerEventListener playerEventListener = listeners.get(i);
                VideoInfo2 resultVideo = playerEventListener.transformVideo(currentVideo);
                if (resultVideo != null) {
                    result = resultVideo;
                }
            }
            return result;
        }
        return currentVideo;
    }


    /**
     * Forwards to onVideoChanged, and unlike the other notify methods it does not skip a null video.
     */
    public void notifyVideoChanged(VideoInfo2 currentVideo) {
        if (listeners != null && !listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onVideoChanged(currentVideo);
            }
        }
    }
}
