/*
 * Robolectric test of the exam guide path from the news tab. It opens the reminder channel, checks
 * that the countdown screen's four guide labels each fit on one line, then opens the syllabus
 * guide and waits for its article list. Native graphics mode makes the text measurement match a
 * device, which is what the line-count check relies on. Waits use app.idleUntil, because the
 * layout and the list loading both finish later than the clicks.
 */
package com.tellenix.ui.activity;

import static com.tellenix.testing.AppRule.find;
import static com.tellenix.ui.fragment.NewsTestSupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tellenix.mvp.presenter.news.NewsListFragment;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.fragment.NewsTestSupport;
import com.tellenix.ui.view.ButtonsRecyclerView;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ExamGuideListActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The reminder channel opens the exam countdown; a guide entry opens that guide's articles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the labels' text measured as a device measures it
    public void reminderOpensCountdownAndGuideList() {
        // The fourth channel button, index 3, is the reminder channel.
        ButtonsRecyclerView buttons = find(NewsTestSupport.openNewsTab(app).getView(), ButtonsRecyclerView.class);
        app.click(buttons.getChildAt(3).findViewById(R.id.rl_button));
        ExamRemindActivity remind = app.follow(ExamRemindActivity.class);
        assertEquals("考试提醒", ((Toolbar) remind.findViewById(R.id.toolbar)).getTitle());
        // each guide's label shows whole, on one line
        for (int id : new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4}) {
            final TextView label = (TextView) remind.findViewById(id);
            // The line count means something only after layout, so each label is waited on until
            // it has a width.
            app.idleUntil(() -> label.getWidth() > 0);
            // The label's own text is the assertion message, so a failure names the label that
            // wrapped.
            assertEquals(label.getText().toString(), 1, label.getLineCount());
        }

        app.click(remind.findViewById(R.id.kaoshidagang));
        ExamGuideListActivity guide = app.follow(ExamGuideListActivity.class);
        assertEquals("考试大纲", ((Toolbar) guide.findViewById(R.id.toolbar)).getTitle());
        final NewsListFragment list = fragment(guide, NewsListFragment.class);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                // The syllabus list is expected to hold exactly one article once it has loaded.
                return list.recyclerView.getAdapter().getItemCount() == 1;
            }
        });
        assertTrue(AppRule.visibleTexts(list.recyclerView).contains("考试大纲（小学）"));
    }
}
