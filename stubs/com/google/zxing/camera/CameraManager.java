/*
 * Stand-in for the zxing Android client's CameraManager (com.google.zxing.camera), which is not
 * served. The camera is a device and is not rebuilt: this plain stand-in has no camera (the field
 * camera stays null) and its preview frames are the pictures a run hands it with setFrame(Bitmap).
 * A frame goes to the handler that asked for one (requestPreviewFrame) while the preview runs;
 * each picture is delivered once.
 */
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    /** The device camera; null, as there is none behind this stand-in. */
    public Camera camera;

    private boolean open;
    private boolean previewing;
    private Handler frameHandler;
    private int frameMessage;
    private Bitmap frame;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * The holder is ignored and no camera is opened here, unlike the zxing client, which opens the
     * device camera and shows its preview on holder.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public synchronized void closeDriver() {
        open = false;
        stopPreview();
    }

    public synchronized void startPreview() {
        previewing = open;
    }

    public synchronized void stopPreview() {
        previewing = false;
        frameHandler = null;
    }

    /** Asks for the next frame: it is sent to handler as message what, with the Bitmap as obj. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (previewing) {
            frameHandler = handler;
            frameMessage = what;
            deliver();
        }
    }

    /** Hands the camera a picture; it becomes the next preview frame. */
    public synchronized void setFrame(Bitmap picture) {
        frame = picture;
        deliver();
    }

    private void deliver() {
        if (frameHandler != null && frame != null) {
            frameHandler.obtainMessage(frameMessage, frame).sendToTarget();
            frameHandler = null;
            frame = null;
        }
    }
}
