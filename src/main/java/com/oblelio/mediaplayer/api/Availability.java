/*
 * Single boolean check reporting whether something is currently available.
 */
package com.oblelio.mediaplayer.api;

public interface Availability {
    boolean isAvailable();
}
