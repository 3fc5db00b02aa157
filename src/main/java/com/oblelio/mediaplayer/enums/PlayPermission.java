/*
 * Permission levels for a video; Audition limits play to a trial length.
 */
package com.oblelio.mediaplayer.enums;

public enum PlayPermission {
    NoPermit, Audition, Play, PlayAndDownload
}
