/*
 * Robolectric tests of the comment fragment. The first opens a course page from the main screen
 * with 21 comments on the stub community server, moves to the comment tab, and checks the first
 * page of 20 with the newest on top, the 21st after a pull from the bottom, a reply posted through
 * the dialog appearing first with the count at 22, and a like raising that comment's count to 1.
 * The second shows a fragment for a course with empty tags in a bare activity and checks that its
 * tag row is hidden.
 */
package com.tellenix.ui.fragment;

import static com.tellenix.ui.fragment.NewsTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.bean.VideoDetail;
import com.tellenix.bean.doorbell.MediaPlayDoorBell;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.testing.AppRule;
import com.tellenix.video.VideoTesting;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, so position must
     * be on screen or this throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The course page's comments: the newest page, the next page on a pull, a posted comment on top, a like. */
    @Test
    public void courseCommentsListLoadMorePostAndLike() throws Exception {
        new VideoTesting(app).user("13800000001", 1);
        // Course price id 1, opened below, reads its comments from the feed kept under "course:1".
        String feedId = app.server.state.community.feedFor("course:1", "");
        // Comments are posted in order, so the 21st is the newest; 21 is one more than the first
        // page of 20 checked below.
        for (int i = 1; i <= 21; i++) {
            NewsTestSupport.postComment(app.server, feedId, "评论" + i);
        }
        MediaPlayActivity.start(app.startToMain(), new MediaPlayDoorBell().setPriceId("1"));
        MediaPlayActivity page = app.follow(MediaPlayActivity.class);
        app.idleUntil(() -> page.findViewById(R.id.viewpager) != null); // the tabs come with the course detail
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        app.idle();
        CommentFragment comments = fragment(page, CommentFragment.class);
        final RecyclerView list = (RecyclerView) comments.getView().findViewById(R.id.rc_item_comment);
        // The first page holds 20 comments, the newest at position 0.
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertEquals("评论21", text(list, 0, R.id.tv_comments_content));

        // The refresh listener is the layout's private field mListener; reflection fires a bottom
        // refresh without a drag gesture.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(comments.getView().findViewById(R.id.swipe_refresh)))
                .onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The next page brings the one comment left, so the count goes from 20 to 21.
        app.idleUntil(() -> list.getAdapter().getItemCount() == 21);

        long now = SystemClock.uptimeMillis();
        // A touch down on the reply field opens the reply dialog, taken as the latest dialog
        // shown.
        comments.getView().findViewById(R.id.comm_reply_comment)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Dialog reply = ShadowDialog.getLatestDialog();
        InputMethodManager keyboard = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        app.idleUntil(() -> shadowOf(keyboard).isSoftInputVisible()); // the keyboard comes up for the reply
        ((TextView) reply.findViewById(R.id.cet_reply_comment)).setText("讲得清楚");
        app.click(reply.findViewById(R.id.btn_send_comment));
        // The posted reply makes 22 rows; scrolling to the top binds position 0 before its text is
        // read.
        app.idleUntil(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(0);
        app.idle();
        assertEquals("讲得清楚", text(list, 0, R.id.tv_comments_content));
        // The count view shows the new total, 21 posted plus the reply.
        assertEquals("22", ((TextView) comments.getView().findViewById(R.id.tv_comments_count)).getText().toString());

        View like = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comments_like);
        // The pause keeps the like from following the send button's tap within the 800 ms window.
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        app.click(like);
        app.idleUntil(() -> "1".equals(((TextView) like).getText().toString()));
    }

    /** A course without tags shows no tag row, whatever course was shown before. */
    @Test
    public void courseWithoutTagsShowsNoTags() {
        // A fragment for a tagged course is created first and never shown, so the check covers the
        // untagged one regardless of an earlier instance.
        VideoDetail.CourseBean tagged = new VideoDetail.CourseBean();
        tagged.setTags("重点,真题");
        CommentFragment.newInstance(tagged);
        VideoDetail.CourseBean plain = new VideoDetail.CourseBean();
        plain.setTags("");
        plain.setFeedId(app.server.state.community.feedFor("course:9", ""));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist for the visibility check right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommentFragment.newInstance(plain)).commitNow();
        assertEquals(View.GONE, host.findViewById(R.id.ll_evaluate_group).getVisibility());
    }
}
