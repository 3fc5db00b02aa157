/*
 * Callback that receives a single String message.
 */
package com.oblelio.mediaplayer.api;

public interface MessageListener {
    void onMessage(String message);
}
