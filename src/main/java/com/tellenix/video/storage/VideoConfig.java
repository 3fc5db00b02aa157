package com.tellenix.video.storage;

/**
 * Where the downloaded videos are stored; set at start by Main2Activity (init).
 */
public class VideoConfig {

    private static String videoDir;

    public static void init(String dir) {
        videoDir = dir;
    }

    public static String getVideoDir() {
        return videoDir;
    }
}
