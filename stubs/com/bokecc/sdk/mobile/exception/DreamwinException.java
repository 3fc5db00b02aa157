/*
 * Stand-in for the CC video SDK's exception com.bokecc.sdk.mobile.exception.DreamwinException, which cannot be had:
 * what download.Downloader hands to DownloadListener.handleException when a download fails.
 */
package com.bokecc.sdk.mobile.exception;

public class DreamwinException extends Exception {

    public DreamwinException(String message, Throwable cause) {
        super(message, cause);
    }
}
