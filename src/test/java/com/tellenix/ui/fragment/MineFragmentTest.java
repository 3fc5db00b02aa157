/*
 * Covers the profile tab, reached with clickTab(4) after startToMain. One test shows a registered
 * user's name, VIP icon, coins and phone, then the user info screen behind the avatar. The update
 * test puts a release on the stub server and dismisses the offer the main screen makes at start.
 * It then runs the check from the tab and plays the system download manager's part itself: it
 * fetches the file and broadcasts completion.
 */
package com.tellenix.ui.fragment;

import static com.tellenix.ui.activity.AccountTesting.dialogMessage;
import static com.tellenix.ui.activity.AccountTesting.storeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tellenix.stub.server.AccountEndpoints;
import com.tellenix.stub.server.ServerState;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.UserInfoActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The profile tab: the account, its user info screen, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Returns the current text of the TextView with this id. It throws if the view is missing or
     * is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndOpensTheUserInfo() {
        ServerState.User user = app.server.state.register("13600000001", "secret");
        // These server-side fields are what the tab must show once the stored login is reused at
        // start.
        user.vipLevel = 9;
        user.nickname = "小明";
        user.coins = 120;
        storeLogin("13600000001", "secret");
        final Activity main = app.startToMain();
        app.clickTab(4);

        // The account name arrives after a server call, so the test waits for it. The checks after
        // it read values from the same profile.
        app.idleUntil(() -> text(main, R.id.tv_account).equals("小明"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip_icon).getVisibility());
        // Coins are shown as a decimal, so 120 reads as 120.0 after the label.
        assertEquals("E币：120.0", text(main, R.id.tv_coins_count));
        assertTrue(text(main, R.id.tv_profession).startsWith("13600000001|"));

        app.click(main.findViewById(R.id.user_icon));
        UserInfoActivity info = app.follow(UserInfoActivity.class);
        assertEquals("小明", text(info, R.id.tv_nickname));
        assertEquals("13600000001", text(info, R.id.tv_phone));
        assertEquals(info.getString(R.string.user_vip), text(info, R.id.tv_vip));
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() throws Exception {
        app.server.state.account.release = new AccountEndpoints.State.Release(2, "1.1", "更快了");
        final Activity main = app.startToMain();
        // the main screen offers it at start
        app.idleUntil(() -> "更快了".equals(dialogMessage()));
        // Closes the offer made at start before the tab's own update check is tried.
        ShadowDialog.getLatestDialog().dismiss();
        app.clickTab(4);
        app.idleUntil(() -> main.findViewById(R.id.iv_update_tips).getVisibility() == View.VISIBLE);

        app.click(main.findViewById(R.id.rl_product_update));
        app.idleUntil(() -> "更快了".equals(dialogMessage()));
        Button download = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, download.getVisibility());
        app.click(download);

        DownloadManager downloads = (DownloadManager) app.app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The app stores the id of the download it enqueued under downloadId in config. A missing
        // entry gives -1, and then no request is found.
        long id = app.app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("downloadId", -1);
        assertNotNull(shadowOf(downloads).getRequest(id));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals(app.server.baseUrl() + "/download/XIAOXUEJIAOSHIZG.apk", request.getUri().toString());

        // the system's download service fetches the package, then says it is done: the installer opens
        Response apk = new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build()).execute();
        assertEquals(200, apk.code());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        app.idle();
        // The completion receiver must have started an activity for the package archive type,
        // which is the installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(app.app).getNextStartedActivity().getType());
    }

    @Test
    public void noNewerVersionSaysItIsTheLatest() {
        final Activity main = app.startToMain();
        app.clickTab(4);

        app.click(main.findViewById(R.id.rl_product_update));

        // With no release on the server, the check ends in a toast saying the app is up to date,
        // and the update marker stays invisible.
        app.idleUntil(() -> main.getString(R.string.soft_update_no).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_update_tips).getVisibility());
    }
}
