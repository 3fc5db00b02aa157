/*
 * Opens Setting2Activity from the profile tab's toolbar, with or without a stored account. The
 * tests drive the activation-code dialog, cache clearing, the sync switch, log-out, feedback and
 * the about screen. They check both the screen and the stub server's account state: unused codes,
 * advices and the user's VIP level. openSettings sets the user field that the later checks read.
 */
package com.tellenix.ui.activity;

import static com.tellenix.ui.activity.AccountTesting.clickDialogButton;
import static com.tellenix.testing.AppRule.find;
import static com.tellenix.ui.activity.AccountTesting.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.global.EverStarApplication;
import com.tellenix.stub.server.ServerState;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen (from the profile tab's toolbar): activation code, cache, sync, log out, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set only when openSettings runs with loggedIn true, and left null otherwise.
     */
    private ServerState.User user;

    /** From the app's start with a stored account: the profile tab, then its settings button. */
    private Setting2Activity openSettings(boolean loggedIn) {
        if (loggedIn) {
            user = app.server.state.register("13700000001", "secret");
            storeLogin("13700000001", "secret");
        }
        Activity main = app.startToMain();
        app.clickTab(4);
        ArrayList<View> found = new ArrayList<>();
        // The settings button has no id to look up here, so it is found in the profile toolbar by
        // its content description "设置".
        main.findViewById(R.id.toolbar_mime).findViewsWithText(found, "设置", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        app.click(found.get(0));
        return app.follow(Setting2Activity.class);
    }

    /**
     * Opens the activation dialog, types the code into the first EditText found in it, and
     * confirms with the positive button.
     */
    private void activate(Setting2Activity settings, String code) {
        app.click(settings.findViewById(R.id.rl_register_vip));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(code);
        clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void anUnusedActivationCodeMakesTheUserVip() {
        final Setting2Activity settings = openSettings(true);
        // This is any code from the server's set of unused codes.
        String code = app.server.state.account.unusedCodes.iterator().next();

        activate(settings, code);

        app.idleUntil(settings::isFinishing);
        assertTrue(EverStarApplication.userInfo.isVip());
        // A successful activation raises the server-side level to 9 and removes the code from the
        // unused set.
        assertEquals(9, user.vipLevel);
        assertFalse(app.server.state.account.unusedCodes.contains(code));
    }

    @Test
    public void aUsedOrUnknownActivationCodeIsRefused() {
        final Setting2Activity settings = openSettings(true);
        String code = app.server.state.account.unusedCodes.iterator().next();
        // Removing the code first makes it count as already used.
        app.server.state.account.unusedCodes.remove(code);

        activate(settings, code);
        app.idleUntil(() -> "注册码无效".equals(ShadowToast.getTextOfLatestToast()));
        activate(settings, "NOSUCHCODE");
        // The second refusal shows the same text as the first, so the test waits for the toast
        // count to reach 2 instead.
        app.idleUntil(() -> ShadowToast.shownToastCount() == 2);

        assertEquals("注册码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(EverStarApplication.userInfo.isVip());
        assertEquals(0, user.vipLevel);
    }

    @Test
    public void activatingWithoutAnAccountOpensTheLogin() {
        Setting2Activity settings = openSettings(false);

        // Without an account, activating opens the log-in and uses no code, so the set still holds
        // 5 codes.
        activate(settings, app.server.state.account.unusedCodes.iterator().next());

        app.follow(Login2Activity.class);
        assertEquals(5, app.server.state.account.unusedCodes.size());
    }

    @Test
    public void clearsTheCache() throws Exception {
        Setting2Activity settings = openSettings(false);
        File cached = new File(app.app.getExternalCacheDir(), "page.cache");
        // An empty file is written to the external cache directory. Clearing must delete the file
        // but keep the directory.
        new FileOutputStream(cached).close();

        app.click(settings.findViewById(R.id.rl_clear_cache));
        clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);

        assertFalse(cached.exists());
        assertTrue(app.app.getExternalCacheDir().exists());
    }

    @Test
    public void theSyncSwitchIsKeptForTheCloudDownload() {
        Setting2Activity settings = openSettings(false);
        SwitchCompat sync = (SwitchCompat) settings.findViewById(R.id.btn_sync);
        assertFalse(sync.isChecked());

        // Clicking the switch turns it on, and the choice is stored in the "config" preferences
        // under "sync_cloud".
        app.click(sync);

        assertTrue(app.app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("sync_cloud", false));
    }

    @Test
    public void logsOut() {
        final Setting2Activity settings = openSettings(true);
        // The device is set by the re-login at start. Waiting for it makes sure log-out follows a
        // completed log-in.
        app.idleUntil(() -> user.device != null); // the re-login at start
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_login_out).getVisibility());

        app.click(settings.findViewById(R.id.rl_login_out));
        clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);

        app.idleUntil(settings::isFinishing);
        assertFalse(EverStarApplication.userInfo.hasLogin());
        // After log-out the phone number falls back to the guest name.
        assertEquals("guestXIAOXUEJIAOSHIZG", EverStarApplication.userInfo.getPhoneNum());
    }

    @Test
    public void sendsFeedback() {
        Setting2Activity settings = openSettings(true);
        app.click(settings.findViewById(R.id.rl_soft_feedback));
        final SoftFeedbackActivity feedback = app.follow(SoftFeedbackActivity.class);

        // An empty feedback is refused with a toast.
        app.click(feedback.findViewById(R.id.btn_submit));
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_advice)).setText("题目太少");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("+86 139 0013 8000 & 5%");
        // The contact text holds spaces, "+", "&" and "%", and it must reach the server unchanged.
        app.click(feedback.findViewById(R.id.btn_submit));

        app.idleUntil(feedback::isFinishing);
        assertEquals(1, app.server.state.account.advices.size());
        assertEquals("题目太少", app.server.state.account.advices.get(0).advice);
        assertEquals("+86 139 0013 8000 & 5%", app.server.state.account.advices.get(0).contactWay);
        assertEquals("13700000001", app.server.state.account.advices.get(0).username);
        // Feedback sent from settings has no question attached, so its questionId is "-1".
        assertEquals("-1", app.server.state.account.advices.get(0).questionId);
    }

    @Test
    public void theAboutScreenShowsTheVersionAndTheContacts() {
        Setting2Activity settings = openSettings(false);
        app.click(settings.findViewById(R.id.rl_about));
        AboutActivity about = app.follow(AboutActivity.class);

        // The contact line is built from "客服电话：" followed by the about_tip_mailbox string with its
        // outer whitespace trimmed.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        assertEquals("客服电话：" + about.getString(R.string.about_tip_mailbox).trim(),
                ((TextView) about.findViewById(R.id.txt_about_mailbox)).getText().toString());
        assertEquals("关于软件", ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
