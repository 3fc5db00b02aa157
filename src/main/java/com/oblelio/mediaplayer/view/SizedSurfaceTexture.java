/*
 * A SurfaceTexture whose buffer size follows the shared PlayerState.videoSize.
 * setDefaultBufferSize swaps in the video dimensions whenever both are non-zero and otherwise
 * keeps the requested ones. For example, a request of 1080x1920 with a known 1280x720 video gives
 * a 1280x720 buffer.
 */
package com.oblelio.mediaplayer.view;

import android.graphics.SurfaceTexture;

import com.oblelio.mediaplayer.PlayerState;

public class SizedSurfaceTexture extends SurfaceTexture {
    public SizedSurfaceTexture(int texName) {
        super(texName);
    }

    @Override
    public void setDefaultBufferSize(int width, int height) {
        int videoWidth = PlayerState.videoSize[0];
        int videoHeight = PlayerState.videoSize[1];
        boolean correct = videoHeight * videoWidth != 0;
        if (correct) {
            width = videoWidth;
            height = videoHeight;
        }

        super.setDefaultBufferSize(width, height);
    }
}
