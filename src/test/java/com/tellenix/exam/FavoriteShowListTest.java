/*
 * Drives the wrong-answer list screen through the app. Three wrong answers are saved straight to
 * the database and the list is opened from the main screen. The count text, the MyWrongSet table
 * and the started activities are then checked after a long-press delete, a source filter followed
 * by clear-all, and a tap that opens the question pager. Each UI step is followed by idleUntil on
 * visible state rather than assuming the list has already refreshed.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.SeekPstAndChSourceTDoorBell;
import com.tellenix.database.DatabaseHelper;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteShowListTest {
    @Rule
    public final AppRule app = new AppRule();

    /** My wrong answers: listed, deleted one at a time, filtered by source, cleared, and opened in the pager. */
    @Test
    public void wrongAnswersAreListedDeletedFilteredAndCleared() {
        Activity main = app.startToMain();
        Context context = app.app;
        ArrayList<TopicEntity> answered = new ArrayList<TopicEntity>();
        // Takes the first two questions of paper 101 and the first of paper 2101; the table later
        // holds them as 10101, 10102 and 210101.
        answered.addAll(TopicDataOperater.loadTopicsOfTestNumber(context, 101, TopicMode.Practice).subList(0, 2));
        answered.addAll(TopicDataOperater.loadTopicsOfTestNumber(context, 2101, TopicMode.Exam).subList(0, 1));
        for (TopicEntity topic : answered) {
            topic.setUserAnswer("E");
        }
        TopicDataOperater.saveWrongAnswers(context, answered, false);

        app.click(main.findViewById(R.id.tv_wrong));
        final FavoriteShowList list = app.follow(FavoriteShowList.class);
        app.idleUntil(() -> "当前错题数量为：3".equals(text(list, R.id.wacount_text)));

        // a long press deletes that question alone
        ListView walist = (ListView) list.findViewById(R.id.walist);
        // Calls the listener directly with no row view; position 0 holds 10101, the question that
        // disappears.
        walist.getOnItemLongClickListener().onItemLongClick(walist, null, 0, 0);
        confirm();
        app.idleUntil(() -> "当前错题数量为：2".equals(text(list, R.id.wacount_text)));
        assertEquals("10102,210101", wrongSet());

        // the mock papers' wrong answers, cleared by themselves
        app.click(list.findViewById(R.id.ll_right_button));
        PopupWindow sort = shadowOf(app.app).getLatestPopupWindow();
        app.click(sort.getContentView().findViewById(R.id.previousPapers));
        app.idleUntil(() -> "当前错题数量为：1".equals(text(list, R.id.wacount_text)));
        app.click(list.findViewById(R.id.waset_clearall_btn));
        confirm();
        // Emptying the filtered list hides the ListView, so the wait checks its visibility rather
        // than the count text.
        app.idleUntil(() -> list.findViewById(R.id.walist).getVisibility() == View.GONE);
        // Clear-all acted on the filtered list only: 10102, from the other source, is still in the
        // table.
        assertEquals("10102", wrongSet());

        app.click(list.findViewById(R.id.ll_right_button));
        app.click(shadowOf(app.app).getLatestPopupWindow().getContentView().findViewById(R.id.all));
        app.idleUntil(() -> "当前错题数量为：1".equals(text(list, R.id.wacount_text)));
        // walist is still the same ListView; position 0 is the one remaining question, 10102.
        walist.performItemClick(null, 0, 0);
        Intent opened = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Topic3Activity.class.getName(), opened.getComponent().getClassName());
        SeekPstAndChSourceTDoorBell bell = (SeekPstAndChSourceTDoorBell) opened.getSerializableExtra("TopicDoorBell");
        assertEquals(TopicMode.RedoWrong, bell.getTopicMode());
    }

    /** Answers the confirm dialog with its "确定" button. */
    private void confirm() {
        // The latest dialog is the one the preceding click or long press opened; its confirming
        // button carries the id cancel_btn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        app.click(dialog.findViewById(R.id.cancel_btn));
    }

    private String wrongSet() {
        // The ids are sorted before joining, so the expected string does not depend on row order.
        return android.database.DatabaseUtils.stringForQuery(DatabaseHelper.getInstance(app.app).getReadableDatabase(),
                "SELECT group_concat(QuestionId) FROM (SELECT QuestionId FROM MyWrongSet ORDER BY QuestionId)", null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
