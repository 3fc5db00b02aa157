/*
 * Scans barcodes through a camera preview and acts on the decoded text. The camera opens once the
 * preview surface exists, and decoding is handed to CaptureActivityHandler, which reports results
 * to handleDecode. handleDecode beeps and vibrates, then either sends a login request to the app's
 * own host or opens the text as a link. The login runs in a background AsyncTask that reports back
 * only through messages to messageHandler on the main thread, which then finishes the activity or
 * shows a toast and restarts scanning. hasSurface and handler are shared by the surface callbacks
 * and the lifecycle methods, so the camera opens only when a surface is ready.
 */
package com.tellenix.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.decoding.InactivityTimer;
import com.google.zxing.view.ViewfinderView;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONObject;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {


    /**
     * Decode handler, created lazily in initCamera and cleared in onPause, so null means scanning
     * is stopped.
     */
    public CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether to open
     * the camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * formats and characterSet are reset to null on every resume and passed to
     * CaptureActivityHandler when it is built.
     */
    public Vector<BarcodeFormat> formats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    private Camera.Parameters cameraParameters;
    ImageButton torchButton;
    /**
     * Written by the background login task just before it posts MSG_ERROR, and read by
     * messageHandler on the main thread.
     */
    private String errorMessage = "";
    private ImageButton backButton;

    /**
     * Message codes for messageHandler, each one more than the last: 1, 2 and 3.
     */
    private static final int MSG_FINISH = 1;
    private static final int MSG_ERROR = MSG_FINISH + 1;
    private static final int MSG_LOGIN_FAIL = MSG_ERROR + 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * background task touches the UI only by sending messages here.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_FINISH:
                    ScanActivity.this.finish();
                    break;
                case MSG_ERROR:
                    Toast.makeText(ScanActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    // Calling onResume directly reopens the camera and decode handler that
                    // handleDecode shut down, so the user can scan again after a rejected login.
                    ScanActivity.this.onResume();

                    break;
                case MSG_LOGIN_FAIL:
                    Toast.makeText(ScanActivity.this, getString(R.string.video_login_fail), Toast.LENGTH_SHORT).show();
                    ScanActivity.this.onResume();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initial the camera
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        // If opening fails with an IOException or RuntimeException, handler stays null, so no
        // decoding starts and no message is shown.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (final IOException ioe) {
            return;
        } catch (final RuntimeException e) {
            return;
        }
        // Keeps a second call from replacing a handler that is still running.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, formats, characterSet);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initViews();

    }

    @Override
    protected void onDestroy() {
        // initViews, which onCreate always calls, creates the timer, so it is non-null here.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is cleared so the next initCamera builds a fresh one after the camera is
        // reopened.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    public void initViews() {

        // Must run before any CameraManager.get() call in initCamera, onPause or onClick.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // No surface exists at create time; surfaceCreated sets this flag.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        torchButton = (ImageButton) findViewById(R.id.torch);
        torchButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.app_title);
        title.setText("二维码扫描");

        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        torchButton.setEnabled(true);
        final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();

        // If the surface survived the pause, the camera opens at once; otherwise this activity
        // waits for surfaceCreated. Push buffers are the surface type that older Android versions
        // need for a camera preview.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        formats = null;
        characterSet = null;

        playBeep = true;

        final AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent and vibrate modes turn it off, but
        // vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound builds the player only once, so later resumes reuse it.
        initBeepSound();
        vibrate = true;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return handler;
    }

    public void handleDecode(final Result result, final Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        final String rawResult = result.getText();

        // The torch stays disabled while a result is handled; onResume enables it again.
        torchButton.setEnabled(false);
        // The phone id and user name go only to the app's own site; a code on any other host opens as a URL.
        if (rawResult.contains("optype=1") && Uri.parse(ApiUrls.WWW_HOST).getHost().equals(Uri.parse(rawResult).getHost())) {

            // Shows the torch-off icon before the login starts.
            torchButton.setImageResource(R.drawable.qb_scan_btn_flash_nor);
            new VideoLoginTask().execute(rawResult);
        } else {
            // Any other text opens as a VIEW intent; if startActivity throws, for example when no
            // app can handle it, a toast shows instead.
            try {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(rawResult));
                startActivity(intent);
            } catch (final Exception e) {
                Toast.makeText(getApplicationContext(), "无效网址", Toast.LENGTH_LONG).show();
            }

        }
        // Stops decoding and closes the camera so no more results arrive while the login runs or
        // the link opens; the failure messages restart it through onResume.
        onPause();
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {

    }


    /**
     * The hardware volume keys then control the music stream used for the beep. If preparing
     * fails, mediaPlayer is set back to null, so playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            final AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (final IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final MediaPlayer mediaPlayer) {
            // Rewinds after each beep so the next start plays from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    public void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }


    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // No action is matched, and returning false leaves the event unconsumed.
        switch (event.getAction()) {
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(final View v) {
        try {
            if (v == torchButton) {
                // Reads the current parameters, switches between torch and off, updates the icon
                // to match, and writes the parameters back. Any exception while reading or setting
                // them shows a toast instead.
                cameraParameters = CameraManager.get().camera.getParameters();
                if (cameraParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    torchButton.setImageResource(R.drawable.qb_scan_btn_flash_nor);
                } else {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    torchButton.setImageResource(R.drawable.qb_scan_btn_flash_down);
                }
                CameraManager.get().camera.setParameters(cameraParameters);

            }
        } catch (final Exception ex) {
            Toast.makeText(getApplicationContext(), "设备故障", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the scanned login URL with the device id and user name appended. For example, a
     * scanned "…?optype=1&k=v" is fetched as "…?optype=1&k=v&phoneid=<device id>&username=<user
     * name>", network only.
     */
    class VideoLoginTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(final String... params) {
            try {
                final UserInfo userInfo = EverStarApplication.userInfo;
                final String url = params[0] + "&phoneid=" + userInfo.getTmDevice() + "&username="
                        + userInfo.username;

                final String result = NetUtil.obtain(ScanActivity.this).fetchString(
                        NetUtil.CachePolicy.NetOnly, url);

                final JSONObject jObject = new JSONObject(result);
                if (result != null) {
                    // A ret of "1" finishes the activity; any other ret shows the server's msg
                    // text. Any exception from the fetch, the JSON parsing or a missing key posts
                    // MSG_LOGIN_FAIL instead.
                    if (jObject.getString("ret").compareTo("1") == 0) {
                        final Message msg = Message.obtain();
                        msg.what = MSG_FINISH;
                        messageHandler.sendMessage(msg);
                    } else {
                        errorMessage = jObject.getString("msg");
                        final Message msg = Message.obtain();
                        msg.what = MSG_ERROR;
                        messageHandler.sendMessage(msg);
                    }
                }
                LogUtils.logInfo("ScanVideoLoginTask", result.toString());
            } catch (final Exception e) {
                final Message msg = Message.obtain();
                msg.what = MSG_LOGIN_FAIL;
                messageHandler.sendMessage(msg);
                e.printStackTrace();
            }

            // The task returns nothing; every outcome reaches the UI through messageHandler.
            return null;
        }
    }
}
