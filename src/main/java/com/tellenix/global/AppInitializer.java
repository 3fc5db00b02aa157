package com.tellenix.global;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Start-up set-up of the libraries the app shares: the Universal-Image-Loader.
 */
public class AppInitializer {

    public static void init(Application application) {
        // This must run before any ImageLoader display call, since the loader refuses work until
        // it is initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
    }
}
