/*
 * Tests the news list screen, a NewsListFragment inside NewsListActivity. The screen is reached
 * from a channel button of the news tab or started directly with a channel id and title. The shown
 * helper finds the fragment and waits until refreshing has stopped and the adapter holds the
 * expected number of items. The tests then call onRefresh with BOTTOM to ask for the next page, or
 * with TOP to reload, against the articles the stub server holds.
 */
package com.tellenix.mvp.presenter.news;

import static com.tellenix.testing.AppRule.find;
import static com.tellenix.ui.fragment.NewsTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.mvp.presenter.activity.NewsListActivity;
import com.tellenix.stub.server.NewsEndpoints;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.fragment.ListFragment;
import com.tellenix.ui.fragment.NewsTestSupport;
import com.tellenix.ui.view.ButtonsRecyclerView;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    private NewsListFragment shown(Activity screen, final int count) {
        final NewsListFragment list = fragment((NewsListActivity) screen, NewsListFragment.class);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                // The refresh flag is checked as well because a matching count alone, such as 0
                // for an empty channel, may hold before loading has finished.
                return !list.refreshLayout.isRefreshing() && list.recyclerView.getAdapter().getItemCount() == count;
            }
        });
        return list;
    }

    /** A channel button of the news tab opens that channel's news, page by page. */
    @Test
    public void channelButtonOpensTheChannelsNews() {
        ListFragment tab = NewsTestSupport.openNewsTab(app);
        ButtonsRecyclerView buttons = find(tab.getView(), ButtonsRecyclerView.class);
        // Clicks the first channel button; its screen should be titled "考试动态" and list 3 items.
        app.click(buttons.getChildAt(0).findViewById(R.id.rl_button));
        NewsListActivity screen = app.follow(NewsListActivity.class);
        assertEquals("考试动态", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        NewsListFragment list = shown(screen, 3);
        assertTrue(AppRule.visibleTexts(list.recyclerView).contains("备考计划怎么排"));

        // A bottom refresh asks for the next page. The server has none, so the "没有更多了" toast
        // appears and the count stays at 3.
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return "没有更多了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
    }

    /** A refresh after an empty first page takes the news that came since. */
    @Test
    public void refreshAfterAnEmptyPageShowsNewNews() {
        // Opens channel "9" directly. It has no articles, so the first page is empty.
        NewsListActivity.start(app.startToMain(), "9", "空频道");
        NewsListFragment list = shown(app.follow(NewsListActivity.class), 0);
        // Adds an article to channel "9" on the server after the empty page has loaded; the top
        // refresh must then show exactly that 1 item.
        app.server.state.news.articles.add(new NewsEndpoints.State.Article(30, "9", "频道新闻", "", "2016-03-18", 0, "AD"));
        list.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // app.current is the activity now on screen, the same NewsListActivity, so shown finds its
        // fragment again.
        shown(app.current, 1);
    }
}
