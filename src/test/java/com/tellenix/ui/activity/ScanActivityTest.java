/*
 * Robolectric tests of the QR scan screen. openScan walks from the main screen to the profile
 * tab's scan button and starts the camera surface, and showCode draws a QR code as a bitmap and
 * hands it to the camera manager as the next frame. The tests then check the outcome on the stub
 * server or in the started intents: a log-in code on the video site's host with a live session
 * confirms that session for the logged-in user and closes the scan, an unknown session only shows
 * a toast, and the same path on another host or any other text opens as an address.
 */
package com.tellenix.ui.activity;

import static com.tellenix.ui.activity.AccountTesting.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The QR scan of the profile tab: a video-site log-in code, or any other text opened as an address. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** From the app's start: the profile tab's scan button; the camera's surface comes up. */
    private ScanActivity openScan() {
        // a phone on vibrate: no beep
        ((AudioManager) app.app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Activity main = app.startToMain();
        // Tab 4 is the last of the five tabs, the profile tab.
        app.clickTab(4);
        ArrayList<View> found = new ArrayList<>();
        // The scan button is found by its content description inside the toolbar; found.get(0)
        // throws if no view matches.
        main.findViewById(R.id.toolbar_mime).findViewsWithText(found, main.getString(R.string.scan),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        app.click(found.get(0));
        ScanActivity scan = app.follow(ScanActivity.class);
        // The surface's creation is called by hand with the preview's holder, so the camera set-up
        // has run before any frame is shown.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
        return scan;
    }

    /** Shows the camera a QR code of text. */
    private void showCode(String text) throws Exception {
        // Each of the 240 by 240 matrix cells becomes one pixel, black when set and white
        // otherwise.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The camera manager is a singleton, so the next frame the scan reads is this bitmap;
        // idling lets the decode and its result run.
        CameraManager.get().setFrame(picture);
        app.idle();
    }

    @Test
    public void aVideoLoginCodeLogsTheUserInOnTheOtherDevice() throws Exception {
        app.server.state.register("13500000001", "secret");
        storeLogin("13500000001", "secret");
        // The stub server creates a live session whose id the code carries.
        String session = app.server.state.account.newQrSession();
        final ScanActivity scan = openScan();
        // The scan waits for the start-up re-login, seen as the user's device being set on the
        // server, so the code is handled for a logged-in user.
        app.idleUntil(() -> app.server.state.user("13500000001").device != null); // the re-login at start

        showCode("http://www.learnapp.example/qrlogin.do?sid=" + session + "&optype=1");

        app.idleUntil(scan::isFinishing);
        // The server's session map now holds this user's phone number against the session, so the
        // scan confirmed it for this user.
        assertEquals("13500000001", app.server.state.account.qrSessions.get(session));
    }

    @Test
    public void aVideoLoginCodeThatExpiredIsRefused() throws Exception {
        app.server.state.register("13500000002", "secret");
        storeLogin("13500000002", "secret");
        final ScanActivity scan = openScan();

        // The server never created the session OLD, so the code counts as expired.
        showCode("http://www.learnapp.example/qrlogin.do?sid=OLD&optype=1");

        app.idleUntil(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aVideoLoginCodeOfAnotherHostOpensAsAnAddressWithoutTheUser() throws Exception {
        app.server.state.register("13500000003", "secret");
        storeLogin("13500000003", "secret");
        ScanActivity scan = openScan();

        // The same path and query on a host other than the video site's is not treated as a log-in
        // code.
        showCode("http://example.org/qrlogin.do?sid=S&optype=1");

        Intent view = shadowOf(scan).getNextStartedActivity();
        // The address is opened exactly as scanned, with nothing about the user added.
        assertEquals("http://example.org/qrlogin.do?sid=S&optype=1", view.getDataString());
    }

    @Test
    public void anyOtherCodeOpensAsAnAddress() throws Exception {
        // No user is registered or stored here; an ordinary address needs none.
        ScanActivity scan = openScan();

        showCode("http://example.org/news?id=7");

        Intent view = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.org/news?id=7", view.getDataString());
    }
}
