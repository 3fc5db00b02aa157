/*
 * Checks the Circle tab against the test server. A community feed tied to news:8, with one
 * comment, is set up before launch. After tab 3 is clicked, the CircleFragment list must show that
 * feed. Tapping it must open FeedDetailActivity with that feed id and, once loaded, show the
 * comment.
 */
package com.tellenix.mvp.controller;

import static com.tellenix.testing.AppRule.find;
import static com.tellenix.ui.fragment.NewsTestSupport.fragment;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.tellenix.testing.AppRule;
import com.tellenix.ui.fragment.NewsTestSupport;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.fragments.CircleFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleTabTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The Circle tab lists the community's feeds; a tap opens one with its comments. */
    @Test
    public void circleTabOpensAFeedWithItsComments() throws Exception {
        // Creates the feed on the server before the app starts, so the first load already contains
        // it; the returned id is checked against the detail screen's extra.
        String feedId = app.server.state.community.feedFor("news:8", "报名时间公布");
        NewsTestSupport.postComment(app.server, feedId, "同问");
        FragmentActivity main = (FragmentActivity) app.startToMain();
        app.clickTab(3);
        final ListView feeds = find(fragment(main, CircleFragment.class).getView(), ListView.class);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return feeds.getChildCount() > 0;
            }
        });
        int position = 0;
        // Searches the adapter items' string forms for the title instead of assuming a row
        // position; the loop stops only at a match, so the feed created above must be listed.
        while (!String.valueOf(feeds.getAdapter().getItem(position)).contains("报名时间公布")) {
            position++;
        }
        feeds.performItemClick(null, position, 0);
        final FeedDetailActivity detail = app.follow(FeedDetailActivity.class);
        assertEquals(feedId, detail.getIntent().getStringExtra("feed_id"));
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return AppRule.visibleTexts(detail.getWindow().getDecorView()).toString().contains("同问");
            }
        });
    }
}
