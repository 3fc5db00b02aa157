/*
 * Stand-in for io.vov.vitamio.CCVideoSoLibsEngine (the CC video SDK's installer of the Vitamio native libraries),
 * which cannot be had. The stand-in player plays through android.media.MediaPlayer, so there is nothing to install.
 */
package io.vov.vitamio;

import android.content.Context;

public class CCVideoSoLibsEngine {

    private CCVideoSoLibsEngine() {
    }

    /** Installs the player's native libraries: none are needed by the stand-in. */
    public static void init(Context context) {
    }
}
