/*
 * Seeds the local database for a logged-in user with one favorite, one note, two wrong questions
 * and saved practice progress. It then checks the question-bank tab's three counters, its progress
 * line and chapter line. Finally it checks that tapping the progress row reopens practice on the
 * saved chapter and mode.
 */
package com.tellenix.ui.fragment;

import static com.tellenix.ui.activity.AccountTesting.storeLogin;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.PracticeInfo;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicLib2FragmentTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The questions tab shows the user's counts and last practice, and continues it. */
    @Test
    public void homeShowsCountsAndContinuesTheLastPractice() {
        Context context = app.app;
        app.server.state.register("13800000001", "secret");
        storeLogin("13800000001", "secret");
        FavoriteTopicInfo topic = new FavoriteTopicInfo();
        topic.setTestID(10101);
        topic.setTestnote("my note");
        DatabaseAdapter.addFavorite(context, topic, false);
        DatabaseAdapter.saveNote(context, topic);
        // Two wrong question ids give the count of 2 checked below.
        DatabaseAdapter.saveWrongSet(context, new String[]{"10101", "10102"});
        HasChapterTopicDoorBell bell = new HasChapterTopicDoorBell(101, "教育的产生与发展", "第一章 教育基础",
                PageSet.FreeTopic, TopicMode.Practice);
        PracticeInfo progress = new PracticeInfo(bell);
        // The stored position 2 is displayed as 3/6, so the tab shows the position plus one over
        // the topic count.
        progress.setPosition(2);
        progress.setTopicCount(6);
        TopicDataOperater.saveDoTopicInfo(context, progress, TopicMode.Practice);

        final Activity main = app.startToMain();
        // The counts are filled in after start, so the test waits for the note count before it
        // reads the others.
        app.idleUntil(() -> "笔记 1".equals(text(main, R.id.tv_notes)));
        assertEquals("收藏 1", text(main, R.id.tv_collect));
        assertEquals("错题 2", text(main, R.id.tv_wrong));
        assertEquals("上次练习进度  3/6", text(main, R.id.tv_topic_progress));
        assertEquals("第一章 教育基础 > 教育的产生与发展", text(main, R.id.tv_chapter_progress));

        app.click(main.findViewById(R.id.rl_last_dotopicinfo));
        Topic3Activity practice = app.follow(Topic3Activity.class);
        // The reopened practice receives its door bell under the TopicDoorBell extra, which
        // carries the saved chapter and mode.
        HasChapterTopicDoorBell opened = (HasChapterTopicDoorBell) practice.getIntent().getSerializableExtra("TopicDoorBell");
        assertEquals(101, opened.getChapterId());
        assertEquals(TopicMode.Practice, opened.getTopicMode());
    }

    /**
     * Returns the text of the TextView with this id. It throws if the view is missing or of
     * another type.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
