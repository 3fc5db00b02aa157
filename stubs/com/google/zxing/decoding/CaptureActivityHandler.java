/*
 * Stand-in for the zxing Android client's CaptureActivityHandler (com.google.zxing.decoding),
 * which is not served. Decoding is real: each preview frame the (stand-in) CameraManager delivers
 * is read with zxing core's MultiFormatReader; on a hit the scan screen's
 * handleDecode(Result, Bitmap) is called with the frame, on a miss the next frame is asked for.
 * The scan screen is reached by its public members handleDecode and drawViewfinder, looked up by
 * name, so that this stand-in does not depend on the app's classes.
 */
package com.google.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;

    private final Activity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(this, DECODE);
        callActivity("drawViewfinder", new Class<?>[0]);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != DECODE || !running) {
            return;
        }
        Bitmap frame = (Bitmap) message.obj;
        Result result = decode(frame);
        if (result != null) {
            running = false;
            callActivity("handleDecode", new Class<?>[]{Result.class, Bitmap.class}, result, frame);
        } else {
            CameraManager.get().requestPreviewFrame(this, DECODE);
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        removeMessages(DECODE);
    }

    /**
     * This decodes on the main thread, unlike the zxing client, which decodes preview frames on a
     * thread of its own.
     */
    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)));
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void callActivity(String name, Class<?>[] types, Object... args) {
        try {
            activity.getClass().getMethod(name, types).invoke(activity, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name + " not found on " + activity.getClass(), e);
        }
    }
}
