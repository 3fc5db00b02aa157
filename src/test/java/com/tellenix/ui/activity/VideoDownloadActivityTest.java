/*
 * Drives video downloads end to end with VideoTesting. A buyer opens a course from the video tab
 * and taps a lesson's download button, and the download service is then run by the test to fetch
 * the media from app.server into VideoPathUtil's path. The tests check the download's state
 * through VideoDownloadManager and VideoDbManager, the file's length, the marker check, the lesson
 * row's label and the notification count. They also check the downloads screen opened from the
 * main screen. lessons() sets the fields main and page, and every test calls it first, then reuses
 * them for later navigation.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellenix.business.download.VideoDownloadManager;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.testing.AppRule;
import com.tellenix.video.VideoTesting;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.storage.VideoEncryptHelper;
import com.tellenix.video.storage.VideoPathUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Downloads: from a course's lesson list through the download service and queue, then the downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadActivityTest {

    @Rule
    public final AppRule app = new AppRule();
    /**
     * Built from app, so it shares the rule's application and server.
     */
    private final VideoTesting video = new VideoTesting(app);
    private Activity main;
    private MediaPlayActivity page;

    /** A buyer's course page on its lesson list. */
    private ExpandableListView lessons() {
        // A buyer's account, for whom the video tab and course item 1 then open the course page.
        video.user("13800000031", 1);
        main = video.videoTab();
        app.click(video.homeItem(main, 1).findViewById(R.id.ll_item));
        page = app.follow(MediaPlayActivity.class);
        // In these tests, child 0 of the lesson list downloads as CC1110001 and child 1 as
        // CC1110002.
        return video.lessonList(page);
    }

    /** Taps the download button of a lesson and runs the download service. */
    private void tapDownload(ExpandableListView lessons, int child) {
        app.click(video.lessonRow(lessons, child).findViewById(R.id.item_action));
        // Running the service right after the tap makes each tap, whether it starts, pauses or
        // resumes a download, take effect before the next check.
        video.runDownloadService();
    }

    private VideoDownloadInfo info(String videoId) {
        // The manager's record for a video's download, or null when none was created.
        return VideoDownloadManager.getInstance(app.app).getDownloadInfo(videoId);
    }

    @Test
    public void downloadsALessonListsItDownloadedAndDeletesIt() {
        ExpandableListView lessons = lessons();
        tapDownload(lessons, 1);
        // Polls the database record for up to 30000 ms until the download is finished and its
        // duration has been filled in.
        app.idleUntil(() -> {
            VideoDownloadInfo saved = VideoDbManager.getInstance(app.app).findDownloadInfo("CC1110002");
            return saved != null && saved.getDownloadStatus() == DownloadStatus.Finished && saved.getDuration() > 0;
        }, 30000);
        VideoDownloadInfo saved = VideoDbManager.getInstance(app.app).findDownloadInfo("CC1110002");
        // the cover and duration came from the video-info API
        assertEquals(1_320_000, saved.getDuration());
        File file = new File(VideoPathUtil.getVideoPath("教育的起源与发展"));
        // The full media length the server sends for this lesson, which the resume test also uses
        // as its target.
        assertEquals(10_500_000, file.length());
        // hasMarker on the lesson's title turns true once the step after the download has written
        // its marker.
        app.idleUntil(() -> VideoEncryptHelper.hasMarker("教育的起源与发展"));
        app.idleUntil(() -> page.getString(R.string.app_state_downloaded).equals(
                ((TextView) video.lessonRow(lessons, 1).findViewById(R.id.tv_action)).getText().toString()));

        app.click(main.findViewById(R.id.ll_video_download));
        VideoDownloadActivity screen = app.follow(VideoDownloadActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_downloaded);
        app.idleUntil(() -> list.getChildCount() == 1);
        assertTrue(AppRule.visibleTexts(list).contains("教育的起源与发展"));
        assertTrue(((TextView) screen.findViewById(R.id.tv_free_space)).getText().length() > 0);

        // A long press opens the edit bar that holds the delete action.
        list.getChildAt(0).performLongClick();
        app.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_downloaded_edit).getVisibility());
        app.click(screen.findViewById(R.id.tv_downloaded_delete));
        // Deleting removes the row, the file on disk and the database record.
        app.idleUntil(() -> list.getChildCount() == 0 && !file.exists());
        assertNull(VideoDbManager.getInstance(app.app).findDownloadInfo("CC1110002"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_downloaded_empty).getVisibility());
    }

    @Test
    public void aDownloadInFlightPausesWithItsNotificationAndResumesToTheEnd() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // The server holds the media reply on this latch, so the download stays in Downloading
        // until the gate opens.
        app.server.state.video.mediaGate = gate;
        ExpandableListView lessons = lessons();
        tapDownload(lessons, 0);
        app.idleUntil(() -> info("CC1110001") != null && info("CC1110001").getDownloadStatus() == DownloadStatus.Downloading);
        NotificationManager notifications = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.idleUntil(() -> shadowOf(notifications).size() == 1);

        // A second tap on the same button pauses the download and removes its notification.
        tapDownload(lessons, 0);
        assertEquals(DownloadStatus.Paused, info("CC1110001").getDownloadStatus());
        app.idleUntil(() -> shadowOf(notifications).size() == 0);
        gate.countDown();
        // Gives the released reply real time to arrive. Afterwards the paused download must still
        // be Paused and shorter than the full length.
        Thread.sleep(1500);
        app.idle();
        assertEquals(DownloadStatus.Paused, info("CC1110001").getDownloadStatus());
        assertTrue(new File(VideoPathUtil.getVideoPath("教育的概念")).length() < 10_500_000);

        // A third tap resumes the download, and the file grows to the full 10,500,000 bytes.
        tapDownload(lessons, 0);
        app.idleUntil(() -> VideoDbManager.getInstance(app.app).findDownloadInfo("CC1110001").getDownloadStatus()
                == DownloadStatus.Finished, 30000);
        assertEquals(10_500_000, new File(VideoPathUtil.getVideoPath("教育的概念")).length());
    }

    @Test
    public void refusesToDownloadWithLessThan300MbFree() {
        ExpandableListView lessons = lessons();
        // 200 MB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 51200, 51200, 51200);
        tapDownload(lessons, 0);
        // The tap is refused with a toast before any download record or file is made.
        assertEquals("空间不足", ShadowToast.getTextOfLatestToast());
        assertNull(info("CC1110001"));
        assertFalse(new File(VideoPathUtil.getVideoPath("教育的概念")).exists());
    }

    @Test
    public void aGuestCannotPlayAnotherAccountsDownload() {
        ExpandableListView lessons = lessons();
        tapDownload(lessons, 1);
        // Waits up to 30000 ms for the download to finish and get its marker.
        app.idleUntil(() -> VideoEncryptHelper.hasMarker("教育的起源与发展"), 30000);
        // the buyer logs out in the settings
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.RadioGroup1);
        // The radio button with id 4 opens the tab whose toolbar holds the settings action, found
        // below by its content description.
        app.click(tabs.findViewById(4));
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.toolbar_mime).findViewsWithText(found, "设置", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        app.click(found.get(0));
        Setting2Activity settings = app.follow(Setting2Activity.class);
        app.click(settings.findViewById(R.id.rl_login_out));
        // Confirms the log-out dialog, after which the settings screen finishes.
        AccountTesting.clickDialogButton(app, DialogInterface.BUTTON_POSITIVE);
        app.idleUntil(settings::isFinishing);

        // Back on tab 1, the downloads screen still lists the buyer's download.
        app.click(tabs.findViewById(1));
        app.click(main.findViewById(R.id.ll_video_download));
        VideoDownloadActivity screen = app.follow(VideoDownloadActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_downloaded);
        app.idleUntil(() -> list.getChildCount() == 1);
        // Clears earlier starts so the null check sees only what the tap starts.
        shadowOf(app.app).clearNextStartedActivities();
        app.click(list.getChildAt(0));
        // A guest tapping another account's download gets the account-mismatch toast, and no
        // player starts.
        assertEquals(screen.getString(R.string.downloadinfoVideoAccountNotMatch), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app.app).getNextStartedActivity());
    }
}
