/*
 * Uses VideoTesting to set up a user with courses 1 and 2 and stores one play record for a lesson
 * of course 2. It then opens the video tab and walks its home list by position. The expected order
 * is the my-courses divider, course 2 with its record, course 1 with its catalogs but no record,
 * the books divider and a book. Finally it taps the answer board entry, which starts the browser,
 * and the download entry, which opens the download screen.
 */
package com.tellenix.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.VideoDownloadActivity;
import com.tellenix.video.VideoTesting;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video tab's home: my courses by last play with the last watched lesson, courses to buy, books, entries. */
@RunWith(RobolectricTestRunner.class)
public class Video2FragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void listsMyCoursesLastPlayedFirstThenBooksAndOpensTheDownloads() {
        VideoTesting video = new VideoTesting(app);
        video.user("13800000011", 1, 2);
        // the last lesson watched, of course 2
        Map<String, VideoPlayInfoBean> records = new HashMap<>();
        // The price id 2 ties this record to course 2. Its update time of now makes course 2 the
        // most recently played, so course 2 lists first and shows this lesson.
        records.put("CC2110001", new VideoPlayInfoBean().setVideoId("CC2110001").setTitle("材料作文审题")
                .setPriceId("2").setDuration(1_400_000).setPosition(60_000).setUpdataTime(System.currentTimeMillis()));
        VideoDbManager.getInstance(app.app).savePlayInfos(records);

        Activity main = video.videoTab();

        assertEquals(main.getString(R.string.myCourse), text(video.homeItem(main, 0), R.id.tv_item_video_fgt_divider));
        View first = video.homeItem(main, 1);
        assertEquals("综合素质冲刺班", text(first, R.id.tv_title));
        assertEquals("材料作文审题", text(first, R.id.tv_record_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_has_record).getVisibility());
        View second = video.homeItem(main, 2);
        assertEquals("教育知识与能力精讲班", text(second, R.id.tv_title));
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_hasnot_record).getVisibility());
        // course 1's two catalogs under it
        assertTrue(AppRule.visibleTexts(second).contains("综合素质"));
        // Checks that the second catalog row was laid out with a height, not only added to the
        // container.
        assertTrue(((ViewGroup) second.findViewById(R.id.ll_childernview_container)).getChildAt(1).getHeight() > 0);
        assertEquals(main.getString(R.string.buyBook), text(video.homeItem(main, 3), R.id.tv_item_video_fgt_divider));
        assertEquals("小学教师资格考试教材（全两册）", text(video.homeItem(main, 4), R.id.tv_title));

        app.click(main.findViewById(R.id.ll_video_answerboard));
        // Only the intent's class name is checked; the browser screen itself is never built.
        assertEquals("com.tellenix.ui.activity.Browser2Activity",
                shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
        app.click(main.findViewById(R.id.ll_video_download));
        app.follow(VideoDownloadActivity.class);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
