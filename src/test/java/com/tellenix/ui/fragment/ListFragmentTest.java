/*
 * Exercises the news tab, opened through NewsTestSupport.openNewsTab, against the stub server's
 * news state. It checks the channel buttons, the headline and the first page. A pull from the top
 * must reload page one and a pull from the bottom must append the next page. With no articles on
 * the server, the exam countdown must replace the list.
 */
package com.tellenix.ui.fragment;

import static com.tellenix.testing.AppRule.find;
import static com.tellenix.ui.fragment.NewsTestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.stub.server.NewsEndpoints;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.view.ButtonsRecyclerView;
import com.tellenix.ui.view.HeadLine;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /** Channels, headline and the first page; a pull from the top reloads it, one from the bottom adds the next. */
    @Test
    public void newsTabShowsChannelsHeadlineAndPagedNews() {
        final ListFragment tab = NewsTestSupport.openNewsTab(app);
        final RecyclerView news = list(tab);
        assertEquals(1 + NewsEndpoints.PAGE_SIZE, news.getAdapter().getItemCount());
        assertEquals(4, find(tab.getView(), ButtonsRecyclerView.class).getAdapter().getItemCount());
        HeadLine headline = find(tab.getView(), HeadLine.class);
        assertEquals("面试流程全解析", ((TextView) headline.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(AppRule.visibleTexts(news).contains("教师资格考试报名时间公布"));

        // A new article is put at the head of the server's list. After a top refresh it must
        // appear while the count stays at one plus a page, so a top refresh replaces the rows
        // instead of adding to them.
        app.server.state.news.articles.add(0, new NewsEndpoints.State.Article(9, "1", "新的资讯", "", "2016-03-17", 0, "AD"));
        tab.onRefresh(SwipyRefreshLayoutDirection.TOP);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return AppRule.visibleTexts(news).contains("新的资讯");
            }
        });
        assertEquals(1 + NewsEndpoints.PAGE_SIZE, news.getAdapter().getItemCount());

        tab.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                // The wait ends only when the adapter holds exactly 1 + 9 items, after the bottom
                // refresh has added to the first page.
                return news.getAdapter().getItemCount() == 1 + 9;
            }
        });
    }

    /** Without news the exam countdown stands in for the list. */
    @Test
    public void emptyNewsShowsTheExamCountdown() {
        // Clearing the server's articles before the tab opens makes the first load empty.
        // openNewsTab's wait also accepts a visible countdown, so it still returns here.
        app.server.state.news.articles.clear();
        ListFragment tab = NewsTestSupport.openNewsTab(app);
        assertEquals(View.VISIBLE, find(tab.getView(), ExamCountdownView.class).getVisibility());
        assertEquals(View.GONE, list(tab).getVisibility());
    }
}
