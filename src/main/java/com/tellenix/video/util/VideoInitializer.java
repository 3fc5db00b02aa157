package com.tellenix.video.util;

import com.tellenix.util.StorageUtil;
import com.tellenix.video.storage.VideoConfig;

/**
 * Prepares video storage for the download manager: the video folder is set here when the start-up
 * task (Main2Activity) has not set it yet.
 */
public class VideoInitializer {

    public static void init() {
        // Only an unset folder is filled in; one set earlier by init is kept.
        if (VideoConfig.getVideoDir() == null) {
            VideoConfig.init(StorageUtil.getVideoDir());
        }
    }
}
