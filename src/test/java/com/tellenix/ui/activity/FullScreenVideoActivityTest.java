/*
 * Robolectric test that opens the first item in the video tab's home list and plays it in
 * FullScreenVideoActivity. It then moves the main looper six simulated minutes ahead and checks
 * that play goes on, with the function layout hidden. After that, pausing through the player's
 * controller must leave a VideoDbManager play record for "CCFREE001" at a position of five minutes
 * or more. AppRule supplies the app, clicks, screen following and idle-until polling, and
 * VideoTesting reaches the video tab and the player's controller.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tellenix.testing.AppRule;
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

/** The free audition lesson of the video tab, played full screen with no audition limit. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theFreeLessonPlaysFullScreenPastTheAuditionMinutesAndKeepsItsRecord() {
        VideoTesting video = new VideoTesting(app);
        Activity main = video.videoTab();
        View audition = video.homeItem(main, 0);
        assertTrue(AppRule.visibleTexts(audition).contains(main.getString(R.string.freeCourse, "试听课：教育学概述")));

        app.click(audition);
        FullScreenVideoActivity screen = app.follow(FullScreenVideoActivity.class);
        // the player's controls are built once the screen has loaded
        app.idleUntil(() -> screen.findViewById(com.oblelio.ccvideo.R.id.ib_play_or_pause) != null
                && screen.findViewById(com.oblelio.ccvideo.R.id.ib_play_or_pause).isSelected());
        // This runs six minutes of simulated time on the main looper, and the current-time label
        // is then polled until its minute field reads 06.
        ShadowLooper.idleMainLooper(6 * 60, TimeUnit.SECONDS);
        TextView time = (TextView) screen.findViewById(com.oblelio.ccvideo.R.id.tv_current_time);
        app.idleUntil(() -> time.getText().toString().startsWith("06:"));
        assertTrue(screen.findViewById(com.oblelio.ccvideo.R.id.ib_play_or_pause).isSelected());
        assertEquals(View.GONE, screen.findViewById(com.oblelio.ccvideo.R.id.cc_fuction_layout).getVisibility());

        // The record is read only after the pause, and it is polled because the write can land
        // later. The bound 5 * 60_000 ms is five minutes, which leaves one minute of slack under
        // the six minutes played.
        video.controller(screen).pause();
        app.idleUntil(() -> {
            VideoPlayInfoBean record = VideoDbManager.getInstance(app.app).findPlayInfo("CCFREE001");
            return record != null && record.getPosition() >= 5 * 60_000;
        });
    }
}
