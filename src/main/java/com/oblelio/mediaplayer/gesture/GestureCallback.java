/*
 * Hooks for gesture start, gesture end, and turning gesture handling on or off.
 */
package com.oblelio.mediaplayer.gesture;

public interface GestureCallback {
    void setEnabled(boolean enabled);

    void onGestureEnd();

    void onGestureStart();
}
