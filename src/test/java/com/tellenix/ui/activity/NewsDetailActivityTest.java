/*
 * Opens articles from the news tab's list through NewsTestSupport and checks NewsDetailActivity.
 * The checks cover the URL loaded in the custom web view, the pending view log, both kinds of ad
 * area (a related course and a banner) and the discussion in FeedDetailActivity. openArticle
 * treats a visible ad area as the sign that the detail has loaded. An article with no ad cannot
 * signal that way, so its test waits on the private detailTask through reflection instead.
 */
package com.tellenix.ui.activity;

import static com.tellenix.testing.AppRule.find;
import static com.tellenix.ui.fragment.NewsTestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.database2.LogDbOperator;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.stub.server.NewsEndpoints;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.fragment.ListFragment;
import com.tellenix.ui.fragment.NewsTestSupport;
import com.tellenix.ui.view.EverStarCustomWebView;
import com.tellenix.xiaoxuejiaoshizg.R;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The news tab's row at position (1 = the newest news) opened, its ad shown. */
    private NewsDetailActivity openArticle(int position) {
        // The row is scrolled into view first, because findViewHolderForAdapterPosition only
        // returns holders for rows that are laid out.
        ListFragment tab = NewsTestSupport.openNewsTab(app);
        list(tab).scrollToPosition(position);
        app.idle();
        app.click(list(tab).findViewHolderForAdapterPosition(position).itemView);
        final NewsDetailActivity page = app.follow(NewsDetailActivity.class);
        // Callers read the page only after the ad area is visible, which here marks the article's
        // detail as loaded.
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return page.findViewById(R.id.rl_ad_area).getVisibility() == View.VISIBLE;
            }
        });
        return page;
    }

    /** The article page, the view logged, the course ad, and the discussion with its comments. */
    @Test
    public void articleShowsPageAdAndDiscussion() throws Exception {
        final NewsDetailActivity page = openArticle(1);
        EverStarCustomWebView web = find(page.findViewById(R.id.frame_layout), EverStarCustomWebView.class);
        // The row at position 1 is article 8, whose page the stub server serves under
        // /qinfomation/res/8.html.
        assertEquals(app.server.baseUrl() + "/qinfomation/res/8.html", shadowOf(web).getLastLoadedUrl());
        // The view is logged with the article id as a quoted string in the pending-logs JSON.
        assertTrue(LogDbOperator.getPendingLogsJson(page).contains("\"8\""));
        assertEquals("相关课程", ((TextView) page.findViewById(R.id.tv_ad_title)).getText().toString());
        assertTrue(AppRule.visibleTexts(page.findViewById(R.id.rl_ad)).contains("教师资格证精讲课程（笔试+面试）"));

        // feedFor gives the discussion feed id for the key "news:8". A comment is posted to that
        // feed before the page opens the discussion.
        String feedId = app.server.state.community.feedFor("news:8", "");
        NewsTestSupport.postComment(app.server, feedId, "说得好");
        app.click(page.findViewById(R.id.ll_bottom));
        final FeedDetailActivity discussion = app.follow(FeedDetailActivity.class);
        assertEquals(feedId, discussion.getIntent().getStringExtra("feed_id"));
        // The comments load after the discussion screen opens, so its visible texts are polled.
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return AppRule.visibleTexts(discussion.getWindow().getDecorView()).toString().contains("说得好");
            }
        });
    }

    /** A banner ad under the article is bound to its item: a tap follows its link (here a course). */
    @Test
    public void bannerAdFollowsItsLink() {
        NewsDetailActivity page = openArticle(2);
        assertEquals("推广", ((TextView) page.findViewById(R.id.tv_ad_title)).getText().toString());
        // The banner is the ad container's first child, and tapping it starts MediaPlayActivity
        // for the ad's course link.
        app.click(((ViewGroup) page.findViewById(R.id.rl_ad)).getChildAt(0));
        assertEquals(MediaPlayActivity.class.getName(), NewsTestSupport.nextStarted(app));
    }

    /** An article that comes without an ad (no ad type) shows its page, the ad area hidden. */
    @Test
    public void articleWithoutAnAdShowsItsPage() throws Exception {
        // The article is added first in the stub's list, so it becomes the row at position 1 in
        // the news tab.
        app.server.state.news.articles.add(0, new NewsEndpoints.State.Article(9, "1", "没有广告的资讯", "", "2016-03-17", 0, null));
        ListFragment tab = NewsTestSupport.openNewsTab(app);
        app.click(list(tab).findViewHolderForAdapterPosition(1).itemView);
        final NewsDetailActivity page = app.follow(NewsDetailActivity.class);
        // The visible-ad wait cannot work without an ad. Instead the private detailTask field is
        // read through reflection, and the test waits until that AsyncTask reports FINISHED.
        final Field task = NewsDetailActivity.class.getDeclaredField("detailTask");
        task.setAccessible(true);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() throws Exception {
                return task.get(page) != null && ((AsyncTask<?, ?, ?>) task.get(page)).getStatus() == AsyncTask.Status.FINISHED;
            }
        });
        EverStarCustomWebView web = find(page.findViewById(R.id.frame_layout), EverStarCustomWebView.class);
        assertEquals(app.server.baseUrl() + "/qinfomation/res/9.html", shadowOf(web).getLastLoadedUrl());
        // isShown is false if the ad area or any of its parents is hidden.
        assertFalse(page.findViewById(R.id.rl_ad_area).isShown());
    }
}
