/*
 * Robolectric tests of playing finished downloads from their files. downloaded() leaves what a
 * finished download does: a Finished record with the file size and the owner's phone number as
 * UserInfo.Md5, a file of exactly that many bytes at VideoPathUtil's path, and the marker. The
 * first test plays such a lesson from the course page and checks that the marker is gone while it
 * plays, the file keeps its length, and the marker returns once the player is destroyed. The
 * second calls findDownloadedPath directly: a file of its recorded size is found and loses its
 * marker, a file shorter than its record is dropped with a toast, another user's download is not
 * returned but its record stays, and deleteVideoFile removes a file.
 */
package com.tellenix.video.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tellenix.bean.VideoDetailBean;
import com.tellenix.bean.VideoInfo;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.UserInfo;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.testing.AppRule;
import com.tellenix.video.VideoTesting;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Offline play of a finished download, its marker, and the downloads that are not played from their file. */
@RunWith(RobolectricTestRunner.class)
public class VideoPathUtilTest {

    @Rule
    public final AppRule app = new AppRule();
    /**
     * The video helper works through the same app rule, so it sees the same stub server and
     * application.
     */
    private final VideoTesting video = new VideoTesting(app);

    /** What a finished download of a lesson leaves: its record (by user) and its file of bytes, marked. */
    private File downloaded(String videoId, String title, long bytes, String user) throws Exception {
        VideoDetailBean.VideoBean bean = new VideoDetailBean.VideoBean();
        bean.setPolyvId(videoId);
        bean.setTitle(title);
        bean.setCourseId("1");
        VideoDownloadInfo info = VideoDownloadInfo.create(bean).setDownloadUserId(UserInfo.Md5(user));
        info.setDownloadStatus(DownloadStatus.Finished);
        info.setFileSize(bytes);
        VideoDbManager.getInstance(app.app).saveDownloadInfo(info);
        File file = new File(VideoPathUtil.getVideoPath(title));
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // setLength gives the file exactly the recorded size without writing any content.
        raf.setLength(bytes);
        raf.close();
        VideoEncryptHelper.writeMarker(title);
        return file;
    }

    @Test
    public void aFinishedDownloadPlaysFromItsFileUnmarkedAndIsMarkedAgainAfterwards() throws Exception {
        video.user("13800000051", 1);
        Activity main = video.videoTab();
        // The file's 10,500,000 bytes equal its recorded size, so it counts as complete.
        File file = downloaded("CC1110002", "教育的起源与发展", 10_500_000, "13800000051");
        assertTrue(VideoEncryptHelper.hasMarker("教育的起源与发展"));

        // The course is opened from the video tab's home list; its lesson row 1 must show the
        // downloaded state.
        app.click(video.homeItem(main, 1).findViewById(R.id.ll_item));
        MediaPlayActivity page = app.follow(MediaPlayActivity.class);
        ExpandableListView lessons = video.lessonList(page);
        View row = video.lessonRow(lessons, 1);
        assertEquals(page.getString(R.string.app_state_downloaded), ((TextView) row.findViewById(R.id.tv_action)).getText().toString());

        Thread.sleep(1000); // the player takes one open a second
        video.tapLesson(lessons, 1);
        // Play is waited for together with the current video's id and its resolved file path,
        // since the path is set only after the lesson's load.
        app.idleUntil(() -> page.findViewById(com.oblelio.ccvideo.R.id.ib_play_or_pause).isSelected()
                && "CC1110002".equals(page.getMediaModel().getCurrentVideo().getVideoId())
                && page.getMediaModel().getCurrentVideo().getFileAbsPath() != null); // its load has resolved the file
        VideoInfo lesson = page.getMediaModel().getCurrentVideo();
        assertTrue(lesson.isLocalPlay());
        assertEquals(file.getPath(), lesson.getFileAbsPath());
        // The marker is removed while the lesson plays; the unchanged length shows the file's
        // bytes were left as they were.
        app.idleUntil(() -> !VideoEncryptHelper.hasMarker("教育的起源与发展"));
        assertEquals(10_500_000, file.length());

        video.controller(page).pause().stop().destroy();
        // Destroying the player writes the marker back.
        app.idleUntil(() -> VideoEncryptHelper.hasMarker("教育的起源与发展"));
    }

    @Test
    public void aShortFileIsDroppedAndAnotherUsersDownloadIsNotPlayedHere() throws Exception {
        video.user("13800000052", 1);
        video.videoTab();
        // Cut to 9,999,999 bytes, the file is 500,001 bytes short of its recorded 10,500,000.
        RandomAccessFile cut = new RandomAccessFile(downloaded("CC1110001", "教育的概念", 10_500_000, "13800000052"), "rw");
        cut.setLength(9_999_999); // shorter than its finished download
        cut.close();
        // This download belongs to another phone number, so it is stored under a different hashed
        // owner.
        downloaded("CC1110002", "教育的起源与发展", 10_500_000, "13900000000");
        File small = downloaded("CC1110003", "教育的本质", 2_000_000, "13800000052");

        // The small file matches its own record of 2,000,000 bytes, so its path is returned and
        // its marker removed.
        assertEquals(small.getPath(), VideoPathUtil.findDownloadedPath(new VideoInfo("CC1110003", "教育的本质", 0L, 5), app.app));
        assertFalse(VideoEncryptHelper.hasMarker("教育的本质"));
        VideoInfo shortOne = new VideoInfo("CC1110001", "教育的概念", 0L, 5);
        // The short file gives null, a toast that the video file does not exist, and the deletion
        // of its record.
        assertNull(VideoPathUtil.findDownloadedPath(shortOne, app.app));
        app.idle();
        assertEquals(app.app.getString(R.string.videoFileNotExists), ShadowToast.getTextOfLatestToast());
        assertNull(VideoDbManager.getInstance(app.app).findDownloadInfo("CC1110001"));

        VideoInfo foreign = new VideoInfo("CC1110002", "教育的起源与发展", 0L, 5);
        // Another user's download is not returned, yet its record is kept.
        assertNull(VideoPathUtil.findDownloadedPath(foreign, app.app));
        assertNotNull(VideoDbManager.getInstance(app.app).findDownloadInfo("CC1110002"));

        VideoPathUtil.deleteVideoFile("教育的起源与发展");
        assertFalse(new File(VideoPathUtil.getVideoPath("教育的起源与发展")).exists());
    }
}
