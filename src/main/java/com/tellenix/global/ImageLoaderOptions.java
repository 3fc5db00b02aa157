package com.tellenix.global;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * Universal-Image-Loader display options used by the app's image views.
 */
public class ImageLoaderOptions {

    /** The user's avatar: the default head icon while loading and when there is none. */
    public static DisplayImageOptions avatarOptions() {
        // Each call builds a new options object; memory and disk caching keep a loaded avatar from
        // being fetched again.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_head_icon)
                .showImageForEmptyUri(R.drawable.user_head_icon)
                .showImageOnFail(R.drawable.user_head_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
