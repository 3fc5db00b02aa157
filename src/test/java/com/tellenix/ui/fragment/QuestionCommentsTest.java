/*
 * Follows a path from the main screen to a question's comments. The test creates a community feed
 * for question 10101 and posts a comment on it as another user. It then opens chapter practice,
 * expands the first chapter, picks its first paper, starts practice and taps the first question's
 * comments button. The feed screen must receive the same feed id and show the posted comment.
 */
package com.tellenix.ui.fragment;

import static com.tellenix.testing.AppRule.find;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.xiaoxuejiaoshizg.R;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionCommentsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** A question page's comments button opens the question's community feed with its comments. */
    @Test
    public void questionCommentsOpenTheQuestionsFeed() throws Exception {
        String feedId = app.server.state.community.feedFor("question:10101", "");
        NewsTestSupport.postComment(app.server, feedId, "选B没错");
        app.click(app.startToMain().findViewById(R.id.rl_chapter_practice));
        PapersActivity papers = app.follow(PapersActivity.class);
        app.idleUntil(() -> find(papers.getWindow().getDecorView(), ExpandableListView.class) != null
                && find(papers.getWindow().getDecorView(), ExpandableListView.class).getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListView list = find(papers.getWindow().getDecorView(), ExpandableListView.class);
        list.expandGroup(0);
        // The child is clicked by its flat position among the rows. For group 0, child 0 this is
        // 1, right after the group header. Subtracting the first visible position turns it into an
        // index among the list's current child views, which is what getChildAt needs.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        app.idleUntil(() -> list.getChildAt(flat - list.getFirstVisiblePosition()) != null);
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        app.click(app.follow(TopicModeActivity.class).findViewById(R.id.btn_practice));
        Topic3Activity topic = app.follow(Topic3Activity.class);
        app.idleUntil(() -> topic.pagerAdapter != null && topic.pagerAdapter.getFragment(0) != null
                && topic.pagerAdapter.getFragment(0).getView() != null);

        app.click(topic.pagerAdapter.getFragment(0).getView().findViewById(R.id.tv_comments));
        FeedDetailActivity discussion = app.follow(FeedDetailActivity.class);
        assertEquals(feedId, discussion.getIntent().getStringExtra("feed_id"));
        app.idleUntil(() -> AppRule.visibleTexts(discussion.getWindow().getDecorView()).toString().contains("选B没错"));
    }
}
