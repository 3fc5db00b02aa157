/*
 * Robolectric test of the courseware screen, reached from the video tab after VideoTesting logs a
 * user in. It waits for the list to load, then expands a group and clicks a page. It checks the
 * Browser2DoorBell that the browser intent carries: the page nodes, the start index and the chosen
 * page's title and URL. Finally it presses the pay button and checks the id of the order sent to
 * OrderActivity.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.testing.AppRule;
import com.tellenix.video.VideoTesting;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The courseware: its channels and pages from the video tab, a page in the browser, the paper courseware's order. */
@RunWith(RobolectricTestRunner.class)
public class CourseWareActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void listsTheCoursewareOpensAPageAndOrdersThePaperCourseware() {
        VideoTesting video = new VideoTesting(app);
        video.user("13800000041");
        Activity main = video.videoTab();
        app.click(main.findViewById(R.id.ll_video_ppt));
        CourseWareActivity screen = app.follow(CourseWareActivity.class);
        // The list loads in the background, so the test waits until a known group title shows.
        app.idleUntil(() -> AppRule.visibleTexts(screen.findViewById(R.id.ppt_container)).contains("综合素质"));

        ExpandableListView pages = AppRule.find(screen.findViewById(R.id.ppt_container), ExpandableListView.class);
        // Expanding the group only schedules the child rows, so idle lets them be laid out before
        // they are looked up.
        pages.expandGroup(1);
        app.idle();
        // getChildAt counts only visible rows, so the flat position is offset by the first visible
        // one. For example, flat 2 with first visible 0 gives child 2.
        int flat = pages.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        pages.performItemClick(pages.getChildAt(flat - pages.getFirstVisiblePosition()), flat, 0);
        Intent browser = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Browser2Activity.class.getName(), browser.getComponent().getClassName());
        Browser2DoorBell bell = (Browser2DoorBell) browser.getSerializableExtra(Browser2DoorBell.class.getSimpleName());
        // Child 0 of group 1 is expected at index 2 of 4 nodes, so the nodes run across the pages
        // of every group, not just the clicked one.
        assertEquals(4, bell.getPageNodes().size());
        assertEquals(2, bell.getIndex());
        assertEquals("职业理念", bell.getPageNodes().get(2).getTitle());
        assertTrue(bell.getPageNodes().get(2).getUrl().endsWith("/video/res/ppt/3.html"));

        app.click(screen.findViewById(R.id.btn_ppt_pay));
        Intent order = shadowOf(app.app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order travels in the "DATA1" extra, and the paper courseware's id is expected to be
        // "31".
        assertEquals("31", ((OrderDoorBell) order.getSerializableExtra("DATA1")).getId());
    }
}
