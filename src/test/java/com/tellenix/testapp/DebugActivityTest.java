/*
 * Opens the debug activity directly, taps its show button and checks the loading dialog it brings
 * up. The dialog cannot be cancelled, and it is dismissed once the looper clock has moved on
 * twenty seconds.
 */
package com.tellenix.testapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblelio.views.LoadingDialog;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void tapShowsTheLoadingDialogUntilItTimesOut() {
        DebugActivity debug = app.start(new Intent(app.app, DebugActivity.class));
        app.click(debug.findViewById(R.id.btn_show));
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // idleFor moves the looper clock forward without waiting in real time, running whatever
        // fell due in that span.
        app.idleFor(20 * 1000);
        assertFalse(dialog.isShowing());
    }
}
