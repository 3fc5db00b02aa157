/*
 * Exercises Login2Activity and Register2Activity against the stub server's account state. Each
 * test seeds users through app.server.state with a password, VIP level, trial expiry, bound device
 * or unbind count. It then drives the screens with fill and waits for a toast, a dialog message or
 * a finished screen. The re-login at start is tested by storing an account with storeLogin before
 * startToMain, and EverStarApplication.userInfo is the shared log-in state the tests check.
 */
package com.tellenix.ui.activity;

import static com.tellenix.ui.activity.AccountTesting.clickDialogButton;
import static com.tellenix.ui.activity.AccountTesting.dialogMessage;
import static com.tellenix.ui.activity.AccountTesting.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.global.EverStarApplication;
import com.tellenix.stub.server.ServerState;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in (and the re-login at start), register and change password, unbinding the phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by openLogin and read after log-in, when the profile tab's texts are checked.
     */
    private Activity main;

    /** From the app's start: the profile tab, then its "log in" text. */
    private Login2Activity openLogin() {
        main = app.startToMain();
        // Tab index 4 is the profile tab.
        app.clickTab(4);
        app.click(main.findViewById(R.id.tv_account));
        return app.follow(Login2Activity.class);
    }

    /**
     * Sets phone and password, then clicks the given button. One helper serves both the log-in
     * screen and the register or change-password screen, since they share the same field ids.
     */
    private void fill(Activity screen, int button, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        app.click(screen.findViewById(button));
    }

    @Test
    public void logsInARegisteredUserAndTheProfileTabShowsIt() {
        // vipLevel 9 is the seeded level under which the test expects isVip to be true and the VIP
        // icon to show.
        app.server.state.register("13800000001", "secret1").vipLevel = 9;
        final Login2Activity login = openLogin();

        fill(login, R.id.btn_login, "13800000001", "secret1");
        app.idleUntil(login::isFinishing);

        assertTrue(EverStarApplication.userInfo.hasLogin());
        assertTrue(EverStarApplication.userInfo.isVip());
        // The profession line starts with the phone number followed by "|".
        app.idleUntil(() -> ((TextView) main.findViewById(R.id.tv_profession)).getText().toString().startsWith("13800000001|"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip_icon).getVisibility());
        // the account is now bound to this phone
        assertEquals(EverStarApplication.userInfo.initTmDeviceId(), app.server.state.user("13800000001").device);
    }

    @Test
    public void refusesAnEmptyFieldAnUnknownUserAnExpiredTrialAndAWrongPassword() {
        app.server.state.register("13800000002", "right");
        Login2Activity login = openLogin();

        // An empty phone or password is refused at once with a toast, so no idling is needed.
        // Refusals from the server are awaited instead.
        fill(login, R.id.btn_login, "", "right");
        assertEquals(login.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        fill(login, R.id.btn_login, "13800000002", "");
        assertEquals(login.getString(R.string.login_password_empty), ShadowToast.getTextOfLatestToast());

        // This phone number was never registered.
        fill(login, R.id.btn_login, "13900000000", "right");
        app.idleUntil(() -> login.getString(R.string.login_user_not_exists).equals(ShadowToast.getTextOfLatestToast()));

        // a trial account past its end
        app.server.state.register("20160001", "trial").trialExpiry = System.currentTimeMillis() - 1000;
        // This trial account's expiry is one second in the past.
        fill(login, R.id.btn_login, "20160001", "trial");
        app.idleUntil(() -> login.getString(R.string.auditionAccountLoginTimeout).equals(ShadowToast.getTextOfLatestToast()));

        fill(login, R.id.btn_login, "13800000002", "wrong");
        // A wrong password gets a dialog rather than a toast. It neither finishes the screen nor
        // logs in.
        app.idleUntil(() -> dialogMessage().equals(login.getString(R.string.login_password_wrong)));
        assertFalse(login.isFinishing());
        assertFalse(EverStarApplication.userInfo.hasLogin());
    }

    @Test
    public void logsInAgainAtStartWithTheStoredAccount() {
        app.server.state.register("13800000003", "secret3").vipLevel = 9;
        // storeLogin puts the account where the app reads it during start.
        storeLogin("13800000003", "secret3");

        app.startToMain();

        // isVip is polled because it turns true only after the log-in at start has been answered.
        app.idleUntil(() -> EverStarApplication.userInfo.isVip());
        assertTrue(EverStarApplication.userInfo.hasLogin());
    }

    @Test
    public void aPasswordChangedElsewhereLogsTheStoredAccountOutAtStart() {
        app.server.state.register("13800000004", "changed");
        storeLogin("13800000004", "old");
        // The stored account counts as logged in before start. The server holds a different
        // password, so the log-in at start fails and the app drops the stored log-in.
        assertTrue(EverStarApplication.userInfo.hasLogin());

        app.startToMain();

        app.idleUntil(() -> !EverStarApplication.userInfo.hasLogin());
    }

    @Test
    public void registersANewAccountThatCanLogIn() {
        Login2Activity login = openLogin();
        app.click(login.findViewById(R.id.tv_register));
        final Register2Activity register = app.follow(Register2Activity.class);

        // A successful registration finishes the register screen with a toast and stores the
        // password on the server.
        fill(register, R.id.btn_register, "13800000005", "secret5");
        app.idleUntil(register::isFinishing);
        assertEquals(register.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals("secret5", app.server.state.user("13800000005").password);

        // This is the same log-in screen, which stays open under the register screen.
        fill(login, R.id.btn_login, "13800000005", "secret5");
        app.idleUntil(login::isFinishing);
        assertTrue(EverStarApplication.userInfo.hasLogin());
    }

    @Test
    public void aPhoneRegisteredOnAnotherDeviceIsRefused() {
        // The phone already belongs to an account bound to another device. Registering is refused,
        // and the stored password is left as it was.
        app.server.state.register("13800000006", "theirs").device = "another-phone";
        Login2Activity login = openLogin();
        app.click(login.findViewById(R.id.tv_register));
        final Register2Activity register = app.follow(Register2Activity.class);

        fill(register, R.id.btn_register, "13800000006", "mine");
        app.idleUntil(() -> register.getString(R.string.register_user_exists).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertEquals("theirs", app.server.state.user("13800000006").password);
    }

    @Test
    public void aWrongPasswordOffersToChangeItOnTheBoundPhone() {
        final ServerState.User user = app.server.state.register("13800000007", "forgotten");
        final Login2Activity login = openLogin();
        // The account is bound to this device's id, so the wrong-password dialog's positive button
        // leads to Register2Activity to set a new password.
        user.device = EverStarApplication.userInfo.initTmDeviceId();

        fill(login, R.id.btn_login, "13800000007", "guess");
        app.idleUntil(() -> dialogMessage().equals(login.getString(R.string.login_password_wrong)));
        clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);
        final Register2Activity change = app.follow(Register2Activity.class);
        fill(change, R.id.btn_register, "13800000007", "newpass");
        app.idleUntil(change::isFinishing);
        assertEquals("newpass", user.password);

        fill(login, R.id.btn_login, "13800000007", "newpass");
        app.idleUntil(login::isFinishing);
    }

    @Test
    public void anAccountBoundToAnotherPhoneIsUnboundAndLoggedIn() {
        ServerState.User user = app.server.state.register("13800000008", "secret8");
        user.device = "another-phone";
        final Login2Activity login = openLogin();

        fill(login, R.id.btn_login, "13800000008", "secret8");
        // Logging in on an account bound elsewhere first asks to unbind. Confirming shows a
        // success message, and confirming that message completes the log-in.
        app.idleUntil(() -> dialogMessage().equals(login.getString(R.string.login_bound_other_device)));
        clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);
        app.idleUntil(() -> dialogMessage().startsWith("手机解绑定成功"));
        clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);

        app.idleUntil(login::isFinishing);
        // One unbind was used, leaving 2, and the account is now bound to this device.
        assertEquals(2, user.unbindsLeft);
        assertEquals(EverStarApplication.userInfo.initTmDeviceId(), user.device);
    }

    @Test
    public void noUnbindIsLeftForAnAccountThatUsedThemAll() {
        ServerState.User user = app.server.state.register("13800000009", "secret9");
        user.device = "another-phone";
        // With no unbinds left, confirming leads to a message, the binding stays on the other
        // phone, and no log-in happens.
        user.unbindsLeft = 0;
        final Login2Activity login = openLogin();

        fill(login, R.id.btn_login, "13800000009", "secret9");
        app.idleUntil(() -> dialogMessage().equals(login.getString(R.string.login_bound_other_device)));
        clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);

        app.idleUntil(() -> dialogMessage().equals("手机解绑定次数已用完"));
        assertEquals("another-phone", user.device);
        assertFalse(EverStarApplication.userInfo.hasLogin());
    }
}
