/*
 * States of a viewer: watching, seeking, or having left.
 */
package com.oblelio.mediaplayer.enums;

public enum WatchState {
    Watching,
    Seeking,
    Leave;
}
