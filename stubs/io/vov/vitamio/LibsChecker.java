/*
 * Stand-in for Vitamio's io.vov.vitamio.LibsChecker, which cannot be had. The stand-in player plays through
 * android.media.MediaPlayer and needs no native libraries, so the check always passes.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    private LibsChecker() {
    }

    /** @return whether the player's libraries are in place; true, since the stand-in needs none */
    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
