package com.oblelio.mediaplayer.api;

/**
 * Notified when fullscreen or lock state changes.
 */
public interface StateListener {
    void onControlBarsVisibilityChanged(boolean visible, boolean fullScreen);

    void onLockChanged(boolean captureListener, boolean isVisible);
}
