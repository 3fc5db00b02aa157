/*
 * Checks when the main screen shows the QQ group dialog, and what the dialog's buttons and the
 * browser's QQ consult button do. setUp stores a profile and reloads it. Each test then sets the
 * launch count and the last launch date in the config preferences before calling launch. launch
 * starts the app, follows it to Main2Activity and looks up the dialog fragment by its class name.
 * The counters under TopicRoleType show which counts the dialog's buttons change.
 */
package com.tellenix.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.global.UserInfo;
import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.AccountTesting;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The QQ group dialog of the main screen (from the fourth launch) and the QQ consult buttons. */
@RunWith(RobolectricTestRunner.class)
public class QQJoinDialogTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * config holds the launch count and the last launch date; shares holds the unlock counters
     * that the dialog's buttons reset or raise.
     */
    private SharedPreferences config;
    private SharedPreferences shares;

    @Before
    public void setUp() {
        // the profile the app keeps: the user's QQ group, its key and the service QQ
        app.app.getSharedPreferences("UserInfo", 0).edit()
                .putString("UserInfo", "{\"qq\":\"123456789\",\"key\":\"k1\",\"cs\":\"800012345\"}").commit();
        // The profile is written straight into preferences, so the in-memory user must be reloaded
        // before the app reads the group, key and service QQ.
        app.reloadUser();
        config = app.app.getSharedPreferences("config", 0);
        shares = app.app.getSharedPreferences("TopicRoleType", 0);
        app.skipGuide();
    }

    /** Launches the app to its main screen; the QQ group dialog it shows, or null. */
    private QQJoinDialog launch() {
        app.launch();
        Main2Activity main = app.follow(Main2Activity.class);
        // Returns null when the launch did not add the dialog fragment.
        return (QQJoinDialog) main.getSupportFragmentManager().findFragmentByTag(QQJoinDialog.class.getName());
    }

    private static String day(int daysAgo) {
        // Formats today minus daysAgo whole days as yyyy-MM-dd, so day(1) is yesterday. The long
        // literal makes the multiplication run in long, so large day counts cannot overflow int.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    @Test
    public void theFourthLaunchADayAfterTheLastShowsTheGroupAndJoinOpensQq() {
        // A stored count of 2 makes the next launch the third. That launch shows no dialog but
        // records today as the last launch date.
        config.edit().putInt("AppLaunchCount", 2).commit();
        assertNull(launch()); // the third
        assertEquals(day(0), config.getString("LastLauncherData", ""));

        // Backdating the last launch by one day makes the fourth launch show the dialog. The final
        // launch has no backdating: the stored date is then today, so it shows none.
        config.edit().putString("LastLauncherData", day(1)).commit(); // a day later
        QQJoinDialog dialog = launch();
        assertTrue(dialog.tvCongratulate.getText().toString().contains("123456789"));
        app.click(dialog.tvShare);
        Intent qq = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // Join opens a QQ link whose URL ends with the profile's key k1.
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(qq.getDataString().endsWith("k1"));
        assertNull(launch()); // the same day
    }

    @Test
    public void aUserGetsTheServersGroupWithTheProfile() {
        app.server.state.register("13600000002", "secret");
        AccountTesting.storeLogin("13600000002", "secret");
        assertNull(launch()); // the first: the re-login fetches the profile
        // The re-login loads the server's profile in the background. The test waits until the
        // app's user carries the account's group before it fakes the fourth launch.
        app.idleUntil(() -> app.server.state.account.qqGroup.equals(UserInfo.getInstance().getQq()));

        config.edit().putInt("AppLaunchCount", 3).putString("LastLauncherData", day(1)).commit();
        assertTrue(launch().tvCongratulate.getText().toString().contains(app.server.state.account.qqGroup));
    }

    @Test
    public void closingTheDialogResetsOnlyItsOwnCountAndTwoJoinedStopIt() {
        config.edit().putInt("AppLaunchCount", 5).putString("LastLauncherData", day(1)).commit();
        // Both counters start at 1, so the test can see that closing zeroes only the one with
        // suffix 99.
        shares.edit().putInt("Share2Unlockcount2", 1).putInt("Share2Unlockcount99", 1).commit();
        app.click(launch().ibCloseDialog);
        assertEquals(0, shares.getInt("Share2Unlockcount99", -1));
        assertEquals(1, shares.getInt("Share2Unlockcount2", 0)); // a chapter's shares stay

        config.edit().putString("LastLauncherData", day(1)).commit();
        // Each Joined tap adds one to counter 99, which closing had set to 0, so two taps bring it
        // to 2. After that, even a backdated launch shows no dialog.
        app.click(launch().tvJoined);
        config.edit().putString("LastLauncherData", day(1)).commit();
        app.click(launch().tvJoined);
        assertEquals(2, shares.getInt("Share2Unlockcount99", 0));
        config.edit().putString("LastLauncherData", day(1)).commit();
        assertNull(launch());
    }

    @Test
    public void theQqConsultButtonOpensAChatWithTheServiceQq() {
        // A book order opened in the in-app browser offers QQ consult. Confirming its dialog opens
        // a chat with the service QQ stored as cs in the profile.
        OrderDoorBell order = new OrderDoorBell(OrderType.Book, "3", "教材", 39, false, true);
        Browser2Activity.start(app.startToMain(), new Browser2DoorBell("教材", app.server.baseUrl() + "/qinfomation/res/1.html", order));
        Browser2Activity screen = app.follow(Browser2Activity.class);
        app.click(screen.findViewById(R.id.ll_qq_consult));
        app.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent chat = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
    }
}
