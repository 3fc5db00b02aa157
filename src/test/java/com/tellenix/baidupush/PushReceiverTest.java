/*
 * Checks the push flow end to end. Starting to the main screen must bind the push service and
 * store a non-empty PushChannelId. A simulated tap on a notification must then open Main2Activity,
 * which shows an alert dialog with the notification's title as its title and its text as its
 * message.
 */
package com.tellenix.baidupush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.baidu.android.pushservice.PushManager;
import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.testing.AppRule;
import com.tellenix.util.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push: the main screen binds the push service; a tapped notification opens the main screen with its message. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aTappedNotificationOpensTheMainScreenWithItsMessage() {
        app.startToMain();
        assertTrue(BaiduPushHelper.isBound(app.app));
        assertFalse(SpUtil.getString("PushChannelId", "").isEmpty());

        PushManager.deliverNotificationClick(app.app, "报名提醒", "教师资格考试明天截止报名", "{}");
        // Lets the posted click handling run; follow then moves to the activity it started.
        app.idle();
        app.follow(Main2Activity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("报名提醒", shadowOf(dialog).getTitle().toString());
        assertEquals("教师资格考试明天截止报名", shadowOf(dialog).getMessage().toString());
    }
}
