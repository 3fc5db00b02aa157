/*
 * Robolectric tests of the main screen, each started through the AppRule's startToMain: its five
 * tabs, the double back press that exits, the community's default avatar for a user without one,
 * and the logout broadcast sent after a user reset once an earlier main screen was destroyed. The
 * tab and fragment checks go through the support fragment manager, and the broadcast check reads
 * every intent the shadow application recorded.
 */
package com.tellenix.mvp.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.tellenix.global.EverStarApplication;
import com.tellenix.stub.server.ServerState;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.fragment.TopicLib2Fragment;
import com.tellenix.video.VideoTesting;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Index i is the simple class name expected to be the only visible fragment after clickTab(i).
     */
    private static final String[] TAB_FRAGMENTS = {"TopicLib2Fragment", "Video2Fragment", "ListFragment",
            "CircleFragment", "MineFragment"};

    /**
     * Collects the simple names of the fragments visible right now; compared as the list's
     * toString, such as "[ListFragment]", an assertion also fails when a second fragment is still
     * visible.
     */
    private static List<String> visibleFragments(Main2Activity main) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                names.add(fragment.getClass().getSimpleName());
            }
        }
        return names;
    }

    @Test
    public void eachTabShowsItsOwnFragment() {
        Main2Activity main = app.startToMain();
        assertEquals("[TopicLib2Fragment]", visibleFragments(main).toString());
        // The tabs are clicked from last to first, so each click leaves a different tab, and the
        // final click brings tab 0 back after it was hidden rather than checking its first
        // showing.
        for (int i = TAB_FRAGMENTS.length - 1; i >= 0; i--) {
            app.clickTab(i);
            assertEquals("[" + TAB_FRAGMENTS[i] + "]", visibleFragments(main).toString());
        }
    }

    @Test
    public void backTwiceExitsTheApp() {
        Main2Activity main = app.startToMain();
        // The first back press only shows the toast and leaves the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.idle();
        assertEquals("再按一次,退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press follows at once, with no idle between, so it falls inside the window
        // the first press opened: the screen finishes, the activity stack empties and the process
        // is killed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(EverStarApplication.activityStack.isEmpty());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void userWithoutAvatarGetsADefaultOneInTheCommunity() {
        // The user exists on the stub server with a nickname but no avatar; the stored log-in JSON
        // is what reloadUser reads, so startToMain logs this user in.
        ServerState.User user = app.server.state.register("13800000001", "secret");
        user.nickname = "小明";
        app.app.getSharedPreferences("UserInfo", 0).edit()
                .putString("UserInfo", "{\"username\":\"13800000001\",\"password\":\"secret\"}").commit();
        app.reloadUser();
        app.startToMain();
        // The pattern accepts any of three default icons, default1.png to default3.png.
        app.idleUntil(() -> CommConfig.getConfig().loginedUser != null
                && CommConfig.getConfig().loginedUser.iconUrl.matches("http://www.study-site.example/user/default[123].png"));
    }

    @Test
    public void aClosedMainScreenNoLongerHearsTheUser() {
        Main2Activity first = app.startToMain();
        // The first screen starts the daily test's fetch, which is still open when that screen is
        // destroyed below.
        for (Fragment fragment : first.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicLib2Fragment) {
                ((TopicLib2Fragment) fragment).checkAndStartDailyTest(); // the daily test's fetch, as its button starts it
            }
        }
        new VideoTesting(app).controller(first).pause().stop().destroy();
        Main2Activity main = app.startToMain();
        // Two seconds let the open fetch answer after its screen is gone.
        app.waitFor(2000); // the fetch answers on the closed screen

        EverStarApplication.userInfo.resetUserInfo(main);
        app.idle();

        // Every logout broadcast sent during the test is counted; exactly one must follow the
        // reset, so any extra one, including one caused by the closed screen, fails the test.
        int logouts = 0;
        for (Intent sent : shadowOf(app.app).getBroadcastIntents()) {
            logouts += BroadcastUtils.ACTION_USER_LOGOUT.equals(sent.getAction()) ? 1 : 0;
        }
        assertEquals(1, logouts);
    }
}
