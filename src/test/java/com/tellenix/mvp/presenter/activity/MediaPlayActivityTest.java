/*
 * Drives the course player page MediaPlayActivity through the app with the VideoTesting helper and
 * the test server. Each test sets up a user and opens a course from the video tab's home list. It
 * then waits on UI state: the three tabs, the play button's selected state together with the
 * current video id, the saved play record, the audition panel or the started activity. The tests
 * cover a bought course playing lessons in turn, saving and resuming a position, the audition
 * limit and buy, the next button, and logging in from the course page.
 */
package com.tellenix.mvp.presenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.oblelio.mediaplayer.enums.PlayPermission;
import com.tellenix.bean.VideoInfo;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.database2.LogDbOperator;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.video.VideoTesting;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The course player page: detail, tabs and lessons; resume and watch history; the audition limit and buy. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    @Rule
    public final AppRule app = new AppRule();
    /**
     * Built on the same rule, so its helpers act on the app and server that the rule sets up.
     */
    private final VideoTesting video = new VideoTesting(app);

    /** From the video tab: the course row at position, and the course page it opens, loaded. */
    private MediaPlayActivity openCourse(Activity main, int position, int clickId) {
        // clickId chooses which part of the row is clicked; the tests use ll_item, tv_continue and
        // rl_item_video_fgt.
        app.click(video.homeItem(main, position).findViewById(clickId));
        MediaPlayActivity page = app.follow(MediaPlayActivity.class);
        // The page counts as loaded once the tab layout exists and holds its three tabs; the null
        // check covers the time before the layout exists.
        app.idleUntil(() -> page.findViewById(R.id.tablayout) != null
                && ((TabLayout) page.findViewById(R.id.tablayout)).getTabCount() == 3);
        return page;
    }

    private void idleUntilPlaying(MediaPlayActivity page, String videoId) {
        // Both conditions are needed, because a selected play button alone could still belong to
        // the lesson played before.
        app.idleUntil(() -> page.findViewById(com.oblelio.ccvideo.R.id.ib_play_or_pause).isSelected()
                && videoId.equals(page.getMediaModel().getCurrentVideo().getVideoId()));
    }

    @Test
    public void myCourseOpensOnTheLessonListAndPlaysTheChosenLesson() throws Exception {
        video.user("13800000021", 1);
        MediaPlayActivity page = openCourse(video.videoTab(), 1, R.id.ll_item);

        TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout);
        assertEquals(page.getString(R.string.mediaplay_tab_teacher), tabs.getTabAt(0).getText());
        assertEquals(page.getString(R.string.mediaplay_tab_list), tabs.getTabAt(1).getText());
        assertEquals(page.getString(R.string.mediaplay_tab_comment), tabs.getTabAt(2).getText());
        // Position 1 is the lesson list tab checked just above.
        assertEquals(1, tabs.getSelectedTabPosition());
        // a bought course: no buy bar, the first lesson plays at once
        assertEquals(View.GONE, page.findViewById(R.id.viewstub_bottom).getVisibility());
        idleUntilPlaying(page, "CC1110001");

        ExpandableListView lessons = video.lessonList(page);
        Thread.sleep(1000); // the player takes one open a second
        video.tapLesson(lessons, 1);
        idleUntilPlaying(page, "CC1110002");
        video.play(1, page.getMediaModel().getCurrentVideo()); // its media plays: the player has taken the lesson
        assertEquals(PlayPermission.PlayAndDownload, page.getMediaModel().getCurrentVideo().getVideoPlayRole());
    }

    @Test
    public void savesThePositionOnPauseLogsTheWatchAndResumesSevenSecondsBack() throws Exception {
        video.user("13800000022", 1);
        Activity main = video.videoTab();
        MediaPlayActivity page = openCourse(main, 1, R.id.ll_item);
        idleUntilPlaying(page, "CC1110001");
        VideoInfo lesson = page.getMediaModel().getCurrentVideo();
        // The wait below accepts any saved position of 85,000 ms or more, leaving some room below
        // the amount played.
        video.play(90, lesson);

        video.controller(page).pause();
        app.idleUntil(() -> {
            VideoPlayInfoBean saved = VideoDbManager.getInstance(app.app).findPlayInfo("CC1110001");
            return saved != null && saved.getPosition() >= 85_000;
        });
        // Read once the record exists; the resume check below is measured from this value.
        long position = VideoDbManager.getInstance(app.app).findPlayInfo("CC1110001").getPosition();
        assertTrue(LogDbOperator.getPendingLogsJson(app.app).contains("CC1110001"));
        // Ends this page's player before the home list is checked and the course is opened again.
        video.controller(page).stop().destroy();

        // the home shows the record; "continue" opens the lesson where it was left, 7 s back
        app.idleUntil(() -> {
            View row = video.homeItem(main, 1);
            return row != null && row.findViewById(R.id.rl_has_record).getVisibility() == View.VISIBLE;
        });
        MediaPlayActivity again = openCourse(main, 1, R.id.tv_continue);
        idleUntilPlaying(again, "CC1110001");
        long resumed = again.getMediaModel().getCurrentVideo().getCurrentPosition();
        // The resumed point must lie in [position - 7,000, position - 5,000). For a saved 90,000
        // ms, that is 83,000 up to but not including 85,000. The message shows both values if the
        // check fails.
        assertTrue(resumed + " from " + position, resumed >= position - 7_000 && resumed < position - 5_000);
    }

    @Test
    public void nonBuyerWatchesTheAuditionMinutesThenBuyOpensTheOrder() throws Exception {
        // This user is the non-buyer; unlike the bought-course tests, no trailing 1 is passed.
        video.user("13800000023");
        MediaPlayActivity page = openCourse(video.videoTab(), 2, R.id.rl_item_video_fgt);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_buy_btn).getVisibility());
        View play = page.findViewById(com.oblelio.ccvideo.R.id.ib_play_center);
        app.idleUntil(() -> play.getVisibility() == View.VISIBLE); // the player is ready
        app.click(play);
        idleUntilPlaying(page, "CC1110001");
        VideoInfo lesson = page.getMediaModel().getCurrentVideo();
        assertEquals(PlayPermission.Audition, lesson.getVideoPlayRole());
        video.play(1, lesson); // the media plays

        // 5 * 60 + 5 = 305 s, five seconds beyond five minutes of media time.
        ShadowLooper.idleMainLooper(5 * 60 + 5, TimeUnit.SECONDS); // the media clock runs past the audition minutes
        View panel = page.findViewById(com.oblelio.ccvideo.R.id.cc_fuction_layout);
        app.idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertTrue(lesson.isHasAuditionFinish());

        app.click(page.findViewById(com.oblelio.ccvideo.R.id.cc_btn_function));
        Intent order = shadowOf(app.app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // DATA1 carries the order details; its id "1" names the course this user could only
        // audition.
        OrderDoorBell bell = (OrderDoorBell) order.getSerializableExtra("DATA1");
        assertEquals("1", bell.getId());
    }

    @Test
    public void nextPlaysALessonThisUserNeverPlayed() throws Exception {
        video.user("13800000024", 1);
        MediaPlayActivity page = openCourse(video.videoTab(), 1, R.id.ll_item);
        idleUntilPlaying(page, "CC1110001");
        Thread.sleep(1000); // the player takes one open a second
        // The wait for the first lesson to play comes first, so next acts on a player that is
        // already running.
        app.click(page.findViewById(com.oblelio.ccvideo.R.id.cc_ib_next));
        // the player shows the next lesson, loaded, and its time runs
        View title = page.findViewById(com.oblelio.ccvideo.R.id.cc_tv_video_title);
        View loading = page.findViewById(com.oblelio.ccvideo.R.id.progress_layout);
        View time = page.findViewById(com.oblelio.ccvideo.R.id.tv_current_time);
        app.idleUntil(() -> "教育的起源与发展".equals(title.getTag()) && loading.getVisibility() != View.VISIBLE);
        // The current-time view keeps its position as a Long tag; a later, larger tag shows the
        // clock is moving.
        long shown = (Long) time.getTag();
        app.idleUntil(() -> (Long) time.getTag() > shown);
    }

    @Test
    public void aBuyerLoggingInOnTheCoursePageGetsTheCourseWithoutTheBuyBar() {
        // The server knows the user and the purchase, but the app is not logged in, so the course
        // page first shows the buy button.
        app.server.state.register("13800000025", "secret");
        app.server.state.video.buy("13800000025", 1);
        MediaPlayActivity page = openCourse(video.videoTab(), 2, R.id.rl_item_video_fgt);
        // Buying while logged out leads to the login screen.
        app.click(page.findViewById(R.id.ll_buy_btn));
        Login2Activity login = app.follow(Login2Activity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000025");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        app.click(login.findViewById(R.id.btn_login));
        // the page loads the course again, bought now: its tabs, no buy bar
        app.idleUntil(() -> page.getMediaModel().getVideoDetail().isVip()
                && AppRule.visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.mediaplay_tab_list)));
        // After the reload, the buy text must no longer be visible anywhere on the page.
        assertFalse(AppRule.visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.ccBuy)));
    }
}
