package com.tellenix.video.storage;

/**
 * Where the downloaded videos are stored; set at start by Main2Activity (init).
 */
public class VideoConfig {

    /**
     * The CC video-info API (video/api/VideoUrlBuilder): cover image and duration of a video.
     */
    public static final String VIDEO_API_URL = "http://bokecc.com/api/video";

    /**
     * Null until init runs; VideoInitializer relies on that to fill in a default.
     */
    private static String videoDir;

    public static void init(String dir) {
        // There is no check, so a later call replaces the folder.
        videoDir = dir;
    }

    public static String getVideoDir() {
        return videoDir;
    }
}
