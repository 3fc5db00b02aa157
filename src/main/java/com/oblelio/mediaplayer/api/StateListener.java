package com.oblelio.mediaplayer.api;

/**
 * Notified when fullscreen or lock state changes.
 */
public interface StateListener {
    void onFullscreenChanged(boolean isFullscreen, boolean wrappedContent);

    void onLockChanged(boolean captureListener, boolean isVisible);
}
