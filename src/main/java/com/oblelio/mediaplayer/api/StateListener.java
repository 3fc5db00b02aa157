package com.oblelio.mediaplayer.api;

/**
 * Notified when the control bars or the function panel are shown or hidden.
 */
public interface StateListener {
    void onControlBarsVisibilityChanged(boolean visible, boolean fullScreen);

    void onFunctionPanelVisibilityChanged(boolean visible, boolean fullScreen);
}
