/*
 * Callback with no arguments, invoked for a tap.
 */
package com.oblelio.mediaplayer.api;

public interface TapListener {

    void onTap();

}
