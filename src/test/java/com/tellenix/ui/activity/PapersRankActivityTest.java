/*
 * Seeds answers and favorites in the stub topic state, starts the app, and runs the start-up
 * EverStarService by hand so that the rankings are fetched. PapersRankActivity then shows two
 * ListViews in a ViewPager: a wrong-answer ranking and a favorites ranking. The test does not
 * assume their order in the pager and tells them apart by their sizes. Clicking a wrong-answer row
 * opens Topic3Activity with a NetRankTopicDoorBell.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.service.EverStarService;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PapersRankActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The rankings the server counts from all users, fetched at start, listed by the ranking screen. */
    @Test
    public void rankingsListTheQuestionsUsersGetWrongAndKeep() throws Exception {
        // Question 10102 is answered wrong by two users and 20101 by one, so the wrong-answer
        // ranking has two entries with 10102 first. The favorites ranking has one entry.
        app.server.state.topic.answered("13800000001", 10102, false);
        app.server.state.topic.answered("13800000002", 10102, false);
        app.server.state.topic.answered("13800000002", 20101, false);
        app.server.state.topic.favorite("13800000001", 10101, true);
        // Robolectric records started services without running them, which is why the next started
        // service is built and handled here.
        Activity main = app.startToMain();
        // the start-up service the splash started fetches the rankings
        Robolectric.buildIntentService(EverStarService.class, shadowOf(app.app).getNextStartedService()).create().handleIntent();

        app.click(main.findViewById(R.id.rl_high_exams));
        final PapersRankActivity rank = app.follow(PapersRankActivity.class);
        final ViewPager pager = (ViewPager) rank.findViewById(R.id.vPager);
        // The wait ends when both pages exist and they hold three entries in all: two wrong
        // answers and one favorite.
        app.idleUntil(() -> pager.getChildCount() == 2 && count(pager, 0) + count(pager, 1) == 3);
        // The page whose list has two entries is the wrong-answer ranking, and the other is the
        // favorites ranking.
        ListView wrongs = (ListView) pager.getChildAt(count(pager, 0) == 2 ? 0 : 1);
        ListView favorites = (ListView) pager.getChildAt(count(pager, 0) == 2 ? 1 : 0);
        assertTrue(title(wrongs, 0).endsWith("提出“教育即生活”“学校即社会”的教育家是谁？"));
        assertTrue(title(wrongs, 1).endsWith("小学生思维发展的基本特点是什么？"));
        assertTrue(title(favorites, 0).endsWith("我国最早的学校出现在哪个朝代？"));

        // Position 1 is the second wrong-answer row. The door bell carries that position and the
        // WrongSetRank type.
        wrongs.performItemClick(null, 1, 1);
        Topic3Activity topics = app.follow(Topic3Activity.class);
        NetRankTopicDoorBell bell = (NetRankTopicDoorBell) topics.getIntent().getSerializableExtra("TopicDoorBell");
        assertEquals(1, bell.getPosition());
        assertEquals(TopicNetRankType.WrongSetRank, bell.getTopicNetRankType());
    }

    /**
     * Returns the row count of the ListView at that child index of the pager.
     */
    private static int count(ViewPager pager, int child) {
        return ((ListView) pager.getChildAt(child)).getAdapter().getCount();
    }

    /**
     * Items are maps, and the title is stored under "ItemTitle". It may carry text before the
     * question, which is why callers match with endsWith.
     */
    private static String title(ListView list, int position) {
        return String.valueOf(((Map<?, ?>) list.getAdapter().getItem(position)).get("ItemTitle"));
    }
}
