/*
 * Robolectric tests of the lesson player. Each test builds an activity holding a CCVideoView and
 * attaches a PlayerController that maps every video to a local file path. It then opens a lesson
 * and drives it with clicks, seek bar listener calls and main looper time. ShadowMediaPlayer gives
 * every file a ten-minute length, and tests that need a stall or an error schedule it on the
 * shared media info before opening. Progress ticks run on their own thread, so the helpers poll
 * the main looper with short sleeps until the expected view state appears. Tests that open twice
 * wait a second between the opens.
 */
package com.oblelio.mediaplayer.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.ErrorType;
import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.enums.PlayPermission;
import com.oblelio.mediaplayer.enums.ScreenMode;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The player's controls and rules, played through CCVideoView and PlayerController on the CC SDK
 * stand-in (over Robolectric's media player, 10 minutes a lesson, offline files).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerControllerTest {
    /**
     * 600,000 ms, ten minutes; seek bar values in the tests are percentages of it, so 50 is
     * 300,000 ms and 99 is 594,000 ms.
     */
    private static final int DURATION = 600_000;
    private ShadowMediaPlayer.MediaInfo media;
    private CCVideoView view;
    private PlayerController controller;

    @Before
    public void setUp() {
        media = new ShadowMediaPlayer.MediaInfo(DURATION, 0);
        // The lambda reads the field each time a data source is set, so assigning a new MediaInfo
        // to media changes the next open, as the stall test does before its retry.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> media);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        view = new CCVideoView(activity);
        root.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Uses screen mode Both and a resolver that sets each video's path to /sdcard/<id>.mp4, so
        // every lesson plays from a local file; the error test accordingly expects the local file
        // error.
        controller = view.attach(activity, ScreenMode.Both, video -> {
            video.setFileAbsPath("/sdcard/" + video.getVideoId() + ".mp4");
            return video.getFileAbsPath();
        });
    }

    @After
    public void tearDown() {
        view.release();
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds, before the final check fails with
        // "condition not reached".
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** Lets the media clock run, then waits for the next progress tick to reach the view. */
    private void play(long seconds, VideoInfo2 video) throws Exception {
        // Moving the looper clock advances the media position, but the view hears of it only on a
        // later progress tick.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        long before = video.getCurrentPosition();
        TextView time = view.findViewById(R.id.tv_current_time);
        // The tag is cleared so that a new tag on the time view shows a tick has reached it; a
        // changed position is accepted as well.
        time.setTag(null);
        idleUntil(() -> time.getTag() != null || video.getCurrentPosition() != before);
    }

    /** Idles the main looper for a while of real time; the progress ticks run on their own thread. */
    private static void idleRealTime(long millis) throws Exception {
        // Unlike idleMainLooper with a duration, this lets real time pass, so a background tick
        // gets the chance to move the position if the player were still running.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static VideoInfo2 video(String id, PlayPermission role) {
        VideoInfo2 v = new VideoInfo2().setVideoId(id).setTitle("lesson " + id).setVideoPlayRole(role);
        // Every video is marked as audition 1; the VIP test shows that under PlayAndDownload this
        // mark alone does not stop playback.
        v.setAudition(1);
        return v;
    }

    private View find(int id) {
        return view.findViewById(id);
    }

    private CharSequence text(int id) {
        return ((TextView) find(id)).getText();
    }

    private void open(VideoInfo2 v) throws Exception {
        assertTrue(controller.openVideo(v, true));
        // Opening counts as done once the play/pause button is selected, which the tests read as
        // the playing state.
        idleUntil(() -> find(R.id.ib_play_or_pause).isSelected());
    }

    private void click(int id) {
        find(id).performClick();
        // One idle pass so that work posted by the click runs before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void auditionStopsNonVipAtTheLimitWithBuyAndListenAgain() throws Exception {
        // An array, so the lambda can set the flag.
        boolean[] bought = new boolean[1];
        view.setPlayListener(() -> bought[0] = true);
        VideoInfo2 v = video("a", PlayPermission.Audition);
        open(v);
        // 61 seconds of play is enough to reach the audition end for the Audition role.
        play(61, v);
        View panel = find(R.id.cc_fuction_layout);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(view.getContext().getString(R.string.ccAuditionFinish), text(R.id.cc_tv_desc));
        assertEquals(view.getContext().getString(R.string.ccBuy), text(R.id.cc_btn_function));
        assertEquals("再听一遍", text(R.id.cc_btn_function2));
        assertFalse(find(R.id.ib_play_or_pause).isSelected());
        long stoppedAt = v.getCurrentPosition();
        // Real time passes here to show that the stop holds and that no tick moves the position.
        idleRealTime(700);
        assertEquals("the player stays paused", stoppedAt, v.getCurrentPosition());

        click(R.id.cc_btn_function);
        assertTrue(bought[0]);
        assertEquals(View.GONE, panel.getVisibility());

        Thread.sleep(1000); // openVideo takes one open a second
        // The second button starts the lesson again from near 0, and another 61 seconds brings the
        // audition end back.
        click(R.id.cc_btn_function2);
        idleUntil(() -> find(R.id.ib_play_or_pause).isSelected());
        assertTrue("listen again starts over", v.getCurrentPosition() < 5_000);
        play(61, v);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void vipWatchesPastTheAuditionMinutes() throws Exception {
        VideoInfo2 v = video("a", PlayPermission.PlayAndDownload);
        open(v);
        play(90, v);
        // 90 seconds goes past the point where the Audition role stops; the 80,000 ms bound allows
        // for a late tick.
        assertTrue(v.getCurrentPosition() > 80_000);
        assertEquals(View.GONE, find(R.id.cc_fuction_layout).getVisibility());
        assertTrue(find(R.id.ib_play_or_pause).isSelected());
    }

    @Test
    public void resumesSevenSecondsBackThenPausesAndPlays() throws Exception {
        VideoInfo2 v = video("a", PlayPermission.PlayAndDownload).setCurrentPosition(100_000).setDuration(DURATION);
        open(v);
        // Playback resumes 7 seconds before the saved 100,000 ms, at 93,000 ms; the 95,000 ms
        // upper bound allows two seconds of slack.
        assertTrue(v.getCurrentPosition() >= 93_000 && v.getCurrentPosition() < 95_000);

        click(R.id.ib_play_or_pause);
        assertFalse(find(R.id.ib_play_or_pause).isSelected());
        assertEquals(View.VISIBLE, find(R.id.ib_play_center).getVisibility());
        long pausedAt = v.getCurrentPosition();
        // Ten seconds of looper clock plus real time must leave a paused position unchanged.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        idleRealTime(700);
        assertEquals(pausedAt, v.getCurrentPosition());

        click(R.id.ib_play_or_pause);
        assertTrue(find(R.id.ib_play_or_pause).isSelected());
        play(10, v);
        // Ten seconds on from the pause point, with two seconds of slack for the tick.
        assertTrue("goes on where it was paused", v.getCurrentPosition() >= pausedAt + 10_000
                && v.getCurrentPosition() < pausedAt + 12_000);
    }

    @Test
    public void seekBarDragMovesThePlayer() throws Exception {
        VideoInfo2 v = video("a", PlayPermission.PlayAndDownload);
        open(v);
        SeekBar bar = (SeekBar) find(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // The listener is driven by hand the way a drag would drive it: start, set 50, stop; 50 %
        // of 600,000 ms is 300,000 ms.
        bar.setProgress(50);
        listener.onStopTrackingTouch(bar);
        play(1, v);
        assertTrue(v.getCurrentPosition() >= 300_000 && v.getCurrentPosition() < 303_000);
        assertEquals(50, bar.getProgress());
    }

    @Test
    public void nextButtonOpensTheFollowingLessonUntilTheLast() throws Exception {
        VideoInfo2 a = video("a", PlayPermission.PlayAndDownload);
        VideoInfo2 b = video("b", PlayPermission.PlayAndDownload);
        controller.setPlaylist(Arrays.asList(a, b), true);
        open(a);
        Thread.sleep(1000);
        click(R.id.cc_ib_next);
        idleUntil(() -> controller.getCurrentVideo() == b && text(R.id.cc_tv_video_title).toString().startsWith("lesson b"));
        idleUntil(() -> find(R.id.ib_play_or_pause).isSelected());

        Thread.sleep(1000);
        // A second next on the last lesson keeps b as the current video and shows the last-class
        // tip in a popup.
        click(R.id.cc_ib_next);
        idleRealTime(300);
        assertSame(b, controller.getCurrentVideo());
        // getLatestPopupWindow returns the most recent popup shown in the application, here the
        // tip.
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(view.getContext().getString(R.string.thisIsTheLastClass),
                ((TextView) tip.findViewById(R.id.cc_tv_message)).getText().toString());
    }

    @Test
    public void endOfLessonCountsDownToTheNextLesson() throws Exception {
        VideoInfo2 a = video("a", PlayPermission.PlayAndDownload);
        VideoInfo2 b = video("b", PlayPermission.PlayAndDownload);
        controller.setPlaylist(Arrays.asList(a, b), true);
        open(a);
        SeekBar bar = (SeekBar) find(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // 99 % is 594,000 ms, six seconds before the end, so the lesson finishes and the move to
        // the next lesson starts.
        bar.setProgress(99);
        listener.onStopTrackingTouch(bar);
        play(1, a);
        Thread.sleep(1000); // openVideo takes one open a second
        // Twelve seconds of clock cover the remaining play and the countdown down to 0.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        idleUntil(() -> controller.getCurrentVideo() == b && find(R.id.ib_play_or_pause).isSelected());
        assertTrue(a.isHasFinish());
        assertEquals("下一节:lesson b", text(R.id.cc_tv_desc).toString());
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(view.getContext().getString(R.string.someSecondsOepnNext, 0),
                ((TextView) tip.findViewById(R.id.cc_tv_message)).getText().toString());
    }

    @Test
    public void fullScreenLocksAndBackReturnsToSmall() throws Exception {
        open(video("a", PlayPermission.PlayAndDownload));
        AppCompatActivity activity = (AppCompatActivity) view.getContext();
        // Full screen asks for landscape, stretches the view to match parent and shows the top bar
        // and the lock.
        click(R.id.ib_switchfullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
        assertEquals(View.VISIBLE, find(R.id.cc_rl_top).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.cc_lock).getVisibility());

        click(R.id.cc_lock);
        assertTrue(find(R.id.cc_lock).isSelected());
        assertEquals(View.GONE, find(R.id.cc_ll_bottom).getVisibility());
        assertEquals(View.GONE, find(R.id.cc_rl_top).getVisibility());

        // handleBackPress returns true when it uses the back press; in small mode it returns
        // false, so the page itself can close.
        assertTrue("back leaves full screen first", view.handleBackPress());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().height);
        assertFalse("leaving full screen unlocks", find(R.id.cc_lock).isSelected());
        assertFalse("back in small mode leaves the page", view.handleBackPress());
    }

    @Test
    public void stalledLoadingTimesOutAndRetryPlaysAgain() throws Exception {
        // From 20 s into the media, a 120 s buffer underrun stalls play, so the loading view is
        // showing by 21 s.
        media.scheduleBufferUnderrunAtOffset(20_000, 120_000);
        VideoInfo2 v = video("a", PlayPermission.PlayAndDownload);
        open(v);
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, find(R.id.progress_layout).getVisibility());
        // 46 more seconds, 67 s in all and still inside the underrun, bring up the connect timeout
        // panel and hide the loading view.
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, find(R.id.cc_fuction_layout).getVisibility());
        assertEquals(ErrorType.CONNECT_TIMEOUT.getMessage(), text(R.id.cc_tv_desc));
        assertEquals(View.GONE, find(R.id.progress_layout).getVisibility());

        // Media without the underrun for the retry; the provider returns this new field value on
        // the next open.
        media = new ShadowMediaPlayer.MediaInfo(DURATION, 0);
        Thread.sleep(1000);
        click(R.id.cc_btn_function);
        assertEquals(View.GONE, find(R.id.cc_fuction_layout).getVisibility());
        idleUntil(() -> find(R.id.ib_play_or_pause).isSelected());
    }

    @Test
    public void offlineLessonEndingEarlyShowsTheFileErrorWithRetry() throws Exception {
        // An unknown media error 5 s in ends play early; the lesson must not count as finished,
        // and the panel offers try again.
        media.scheduleErrorAtOffset(5_000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        VideoInfo2 v = video("a", PlayPermission.PlayAndDownload);
        open(v);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(v.isHasFinish());
        assertEquals(View.VISIBLE, find(R.id.cc_fuction_layout).getVisibility());
        assertEquals(ErrorType.LOCAL_File_ERROR.getMessage(), text(R.id.cc_tv_desc));
        assertEquals(view.getContext().getString(R.string.ccTryAgain), text(R.id.cc_btn_function));
    }
}
