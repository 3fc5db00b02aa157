/*
 * Stand-in for the CC video SDK's download callback com.bokecc.sdk.mobile.download.DownloadListener, which cannot
 * be had. download.Downloader calls it from its download thread (and handleStatus/handleCancel also from the thread
 * that starts, pauses or cancels it).
 */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {

    /** The download failed; code is the HTTP status of the failing answer, or -1 when there was none. */
    void handleException(DreamwinException exception, int code);

    /** Progress: bytes in the file so far, of totalSize. */
    void handleProcess(long finishedSize, long totalSize, String videoId);

    /** The status changed to statusCode (see Downloader.getStatus). */
    void handleStatus(String videoId, int statusCode);

    /** The download was cancelled. */
    void handleCancel(String videoId);
}
