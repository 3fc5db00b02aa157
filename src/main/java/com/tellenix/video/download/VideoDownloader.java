/*
 * Downloader subclass that also keeps the video ID it was built with, returned by getVideoId. The
 * public constructors pass fixed user and key strings to the superclass, while the private
 * deprecated ones take them as arguments. Each pair differs only in whether a target File is
 * given.
 */
package com.tellenix.video.download;

import com.bokecc.sdk.mobile.download.Downloader;

import java.io.File;

public class VideoDownloader extends Downloader {
	private final String videoId;
    public VideoDownloader(File file, String videoId) {
        super(file, videoId, "YOUR_USER_ID", "YOUR_API_KEY");
        this.videoId = videoId;
    }
    @Deprecated
    private VideoDownloader(File file, String videoId, String userID, String APIKey) {
        super(file, videoId, userID, APIKey);
		this.videoId = videoId;
	}

    public VideoDownloader(String videoId) {
        super(videoId, "YOUR_USER_ID", "YOUR_API_KEY");
        this.videoId = videoId;
    }

    @Deprecated
    private VideoDownloader(String videoId, String userID, String APIKey) {
        super(videoId, userID, APIKey);
		this.videoId = videoId;
	}

    public String getVideoId() {
        return videoId;
    }
}
