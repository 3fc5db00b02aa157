/*
 * Drives connectivity broadcasts through Robolectric's connectivity shadow and checks what the app
 * does with them. A video download started from the play screen keeps running on wifi, and pauses
 * with a toast on mobile data. Losing every network shows a toast on the main screen. Each
 * broadcast is followed by running the main looper, so the receiver has acted before the
 * assertions read the download status or the toasts.
 */
package com.tellenix.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ExpandableListView;

import com.tellenix.business.download.VideoDownloadManager;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.testing.AppRule;
import com.tellenix.video.VideoTesting;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Network events: the main screen's receiver passes connectivity changes on; downloads pause off wifi. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The device is on this network type (-1: none), as the system then broadcasts. */
    private void network(int type) {
        // The wifi entry is set on every call and is connected only when type is wifi. The active
        // network is null for -1, the same wifi entry for wifi, and a connected entry of that type
        // otherwise. So network(TYPE_MOBILE) leaves wifi disconnected and mobile active.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, type);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(type == -1 ? null : type == ConnectivityManager.TYPE_WIFI ? wifi : info(type, type));
        // The receiver reads the shadow's state, so that state must be set before the broadcast
        // goes out.
        app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.idle();
    }

    private static NetworkInfo info(int type, int connected) {
        // An entry is connected only when its type equals the one passed as connected:
        // info(TYPE_WIFI, -1) gives a disconnected wifi entry that is also marked unavailable.
        boolean on = type == connected;
        return ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private DownloadStatus status() {
        // Throws if the manager has no entry for that id yet, which is why the wait in the test
        // checks for the entry before it reads the status.
        return VideoDownloadManager.getInstance(app.app).getDownloadInfo("CC1110001").getDownloadStatus();
    }

    @Test
    public void aRunningDownloadGoesOnOnWifiAndPausesOnMobileData() {
        VideoTesting video = new VideoTesting(app);
        CountDownLatch gate = new CountDownLatch(1);
        // The stub server's video state holds this latch, and it is counted down only at the end
        // of the test, after the network checks.
        app.server.state.video.mediaGate = gate;
        video.user("13800000041", 1);
        Activity main = video.videoTab();
        app.click(video.homeItem(main, 1).findViewById(R.id.ll_item));
        MediaPlayActivity page = app.follow(MediaPlayActivity.class);
        app.idleUntil(() -> page.findViewById(R.id.expandablelistview) != null);
        ExpandableListView lessons = (ExpandableListView) page.findViewById(R.id.expandablelistview);
        app.idleUntil(() -> lessons.getExpandableListAdapter() != null && lessons.isGroupExpanded(0));
        // Child 0 of group 0 as a position in the flattened list. setSelection scrolls to it, and
        // the wait lasts until its row view is laid out, since getChildAt counts from the first
        // visible row.
        int flat = lessons.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        lessons.setSelection(flat);
        app.idleUntil(() -> lessons.getChildAt(flat - lessons.getFirstVisiblePosition()) != null);
        app.click(lessons.getChildAt(flat - lessons.getFirstVisiblePosition()).findViewById(R.id.item_action));
        video.runDownloadService();
        app.idleUntil(() -> VideoDownloadManager.getInstance(app.app).getDownloadInfo("CC1110001") != null
                && status() == DownloadStatus.Downloading);

        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(DownloadStatus.Downloading, status());
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(DownloadStatus.Paused, status());
        assertEquals("wifi不可用，下载已暂停", ShadowToast.getTextOfLatestToast());
        gate.countDown();
    }

    @Test
    public void losingTheNetworkIsShown() {
        app.startToMain();
        network(-1);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
