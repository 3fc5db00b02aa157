/*
 * Exercises the question screen Topic3Activity end to end under Robolectric. Each test starts from
 * the main screen, reaches a question page through the paper list and the mode summary (or through
 * the wrong-answer and favourite lists), acts on it by clicks, and checks the views, the local
 * SQLite database through query and the stub server's state held by AppRule. Private helpers
 * handle the shared steps: navigation that waits until the current page has its view, cell for the
 * page on screen, login through the app's own login task, and lifecycle closing through AppRule's
 * activity controllers, read by reflection. The @After method destroys any question page still
 * alive. It then waits until no thread runs that activity's inner classes, so that background
 * saves cannot spill into the next test.
 */
package com.tellenix.mvp.presenter.activity;

import static com.tellenix.testing.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellenix.bean.TopicEntity;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database.DatabaseHelper;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.exam.FavoriteShowList;
import com.tellenix.global.EverStarApplication;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicFeedBackActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.ui.fragment.TopicCellFragment;
import com.tellenix.ui.fragment.base.BaseExpandableFragment;
import com.tellenix.util.SpUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The practice side of the topic-library tab: chapter practice, exams, review modes, notes, reset, quota, error reports. */
@RunWith(RobolectricTestRunner.class)
public class Topic3ActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Chapter practice from the app's start: answer, answer card, favourite, next; progress and answer come back. */
    @Test
    public void chapterPracticeIsSavedAndRestored() {
        Activity main = app.startToMain();
        app.click(main.findViewById(R.id.rl_chapter_practice));
        PapersActivity papers = app.follow(PapersActivity.class);
        // Opens the first chapter's first paper in practice mode and returns once its first
        // question is shown.
        Topic3Activity topic = openPaper(papers, 0, R.id.btn_practice);

        choose(topic, 1); // 10101: B is right
        View cell = cell(topic).getView();
        // After an answer the answer section (ll_down) becomes visible and shows the chosen
        // letter.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.ll_down).getVisibility());
        assertEquals("我的答案 B", text(cell, R.id.tv_my_answer));
        app.click(topic.findViewById(R.id.tv_collect));
        // group_concat joins every favourite id into one string, so "10101" means that exactly
        // this one question was stored.
        assertEquals("10101", query("SELECT group_concat(QuestionId) FROM MyFavorite"));
        app.click(topic.findViewById(R.id.tv_topic_card));
        DialogFragment card = (DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("TopicCard");
        assertEquals("1", text(card.getView(), R.id.answeredNum));
        assertEquals("1", text(card.getView(), R.id.correctNum));
        // The card is dismissed before the next question is requested.
        card.dismiss();
        app.click(topic.findViewById(R.id.ib_right));
        // close runs pause, stop and destroy, which starts saving the progress; the next line
        // waits because the save finishes later. Until the save is done, String.valueOf turns a
        // null result into "null".
        close(topic);
        app.idleUntil(() -> String.valueOf(TopicDataOperater.getLastDoTopicInfoJsonForZone(app.app, TopicMode.Practice, "101")).contains("\"mPosition\":1"));

        topic = openPaper(papers, 0, R.id.btn_practice);
        // Reopening the same paper must land on position 1, where the previous visit ended.
        assertEquals(1, topic.viewPager.getCurrentItem());
        // Moves back to question 0, whose saved answer must be restored. The poll waits until that
        // page exists and its answer section shows.
        app.click(topic.findViewById(R.id.ib_left));
        // topic is reassigned above, so the lambda needs this effectively final copy.
        Topic3Activity restored = topic;
        app.idleUntil(() -> cell(restored) != null && cell(restored).getView() != null
                && cell(restored).getView().findViewById(R.id.ll_down).getVisibility() == View.VISIBLE);
        assertEquals("我的答案 B", text(cell(topic).getView(), R.id.tv_my_answer));
        assertTrue(((TextView) topic.findViewById(R.id.tv_collect)).isSelected());
    }

    /** 10103 shows its picture from the installed bank, and the page keeps its progress and type. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded as a device decodes it
    public void pictureQuestionShowsItsPicture() {
        Activity main = app.startToMain();
        app.click(main.findViewById(R.id.rl_chapter_practice));
        Topic3Activity topic = openPaper(app.follow(PapersActivity.class), 0, R.id.btn_practice);
        // Item 2 is the third of six questions, so the progress label should read "3/6".
        topic.viewPager.setCurrentItem(2);
        app.idleUntil(() -> cell(topic) != null && cell(topic).getView() != null);
        assertEquals("3/6", text(cell(topic).getView(), R.id.tv_topic_progress));
        Spanned question = (Spanned) ((TextView) cell(topic).getView().findViewById(R.id.tv_topic)).getText();
        // The question text is a Spanned with its picture as an ImageSpan, and exactly one span is
        // expected.
        ImageSpan[] pictures = question.getSpans(0, question.length(), ImageSpan.class);
        assertEquals(1, pictures.length);
        Rect bounds = pictures[0].getDrawable().getBounds();
        assertEquals(2 * bounds.height(), bounds.width()); // Picture/edu_1.png is 96 x 48, the failed2load placeholder square
    }

    /** The chapter list: the share-locked section says where to share; a reload takes the list off the screen until it is refilled. */
    @Test
    public void chapterListReloadsOffTheScreen() {
        Activity main = app.startToMain();
        app.click(main.findViewById(R.id.rl_chapter_practice));
        PapersActivity papers = app.follow(PapersActivity.class);
        View root = papers.getWindow().getDecorView();
        // The chapter list fills on another thread, so the test waits until the ExpandableListView
        // exists and has rows.
        app.idleUntil(() -> find(root, ExpandableListView.class) != null && find(root, ExpandableListView.class).getChildCount() > 0);
        assertTrue(AppRule.visibleTexts(root).contains("分享到1个微信群解锁"));

        ExpandableListView list = find(root, ExpandableListView.class);
        BaseExpandableFragment chapters = (BaseExpandableFragment) papers.getSupportFragmentManager().findFragmentById(R.id.fl_papers);
        chapters.reloadData(); // as on a return to the list: loadData refills the adapter's list on a worker thread
        // This is checked at once after reloadData, before any idling, so the list must already be
        // off the window. The wait after it expects the list back on screen and refilled.
        assertFalse(list.isAttachedToWindow());
        app.idleUntil(() -> list.isShown() && list.getChildCount() > 0);
    }

    /** A mock paper in exam mode: answered and submitted, the score dialog counts single, multiple and analysis questions. */
    @Test
    public void examSubmitShowsTheScore() {
        // The server knows one answer and one favourite on this paper from another account, which
        // is why the summary below should read "1 人做过" and "1 次收藏".
        app.server.state.topic.answered("13800000009", 210101, true); // another user's work on the paper
        app.server.state.topic.favorite("13800000009", 210102, true);
        Activity main = app.startToMain();
        // Logged in with vipLevel 1, so the quota dialogs do not interrupt the exam.
        login("13800000001", 1);
        app.click(main.findViewById(R.id.rl_practice_exam));
        TopicModeActivity summary = openMode(app.follow(PapersActivity.class), 0);
        // The summary counts come from the server, so the test waits for them.
        app.idleUntil(() -> text(summary.getWindow().getDecorView(), R.id.tv_howmuchpeople_done).equals("1 人做过"));
        assertEquals("1 次收藏", text(summary.getWindow().getDecorView(), R.id.tv_howmuchcomments));
        app.click(summary.findViewById(R.id.btn_test));
        Topic3Activity topic = shown(app.follow(Topic3Activity.class));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.timer_topic).getVisibility());
        app.idleUntil(() -> cell(topic).getView().getHeight() > 0); // the question above the exam bar
        topic.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE); // the window shows
        topic.onWindowFocusChanged(true); // and takes the focus: the exam clock runs on
        // Advances the main looper 65 seconds. A clock counting from 00:00 then reads about 01:05,
        // and the prefix check accepts 01:00 to 01:09. The clock text is passed as the failure
        // message.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        String clock = ((TextView) topic.findViewById(R.id.timer_topic)).getText().toString();
        assertTrue(clock, clock.startsWith("01:0"));

        choose(topic, 2); // 210101: C, right; the exam moves on by itself
        // Exam mode moves to the next question after a single-choice answer, so each choice is
        // followed by a wait for the pager position.
        app.idleUntil(() -> topic.viewPager.getCurrentItem() == 1);
        choose(topic, 0); // 210102: A, wrong
        app.idleUntil(() -> topic.viewPager.getCurrentItem() == 2 && cell(topic) != null && cell(topic).getView() != null);
        // The multiple-choice boxes sit in ll_topic_main with their index as view id: ids 0 and 3
        // are options A and D.
        ViewGroup boxes = (ViewGroup) cell(topic).getView().findViewById(R.id.ll_topic_main);
        app.click(boxes.findViewById(0)); // 210103: A and D, right
        app.click(boxes.findViewById(3));
        app.click(topic.findViewById(R.id.btn_submit));

        // The score dialog is found by its fragment tag; its finish button must close the question
        // screen.
        DialogFragment result = (DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("TopicShowScoreDialogFragment");
        assertEquals("3分", text(result.getView(), R.id.tv_result_score));
        assertEquals("共4题，答对3题，未答0题", text(result.getView(), R.id.tv_result_count));
        app.click(result.getView().findViewById(R.id.btn_result_finish));
        assertTrue(topic.isFinishing());
    }

    /** My wrong answers and favourites open in Topic3Activity's wrong-set and favourite modes, answers shown. */
    @Test
    public void wrongSetAndFavouritesOpenInTheirModes() {
        Activity main = app.startToMain();
        // Loads paper 101's questions, gives the second and third wrong answers and saves them as
        // wrong answers, then marks the fourth as a favourite. So the wrong-answer set should have
        // 2 pages and the favourites 1.
        ArrayList<TopicEntity> topics = new ArrayList<TopicEntity>(TopicDataOperater.loadTopicsOfTestNumber(app.app, 101, TopicMode.Practice));
        topics.get(1).setUserAnswer("A");
        topics.get(2).setUserAnswer("B");
        TopicDataOperater.saveWrongAnswers(app.app, topics, false);
        TopicDataHelper.setFavorite(app.app, topics.get(3), true);

        app.click(main.findViewById(R.id.tv_wrong));
        // Opening list item 1 should start the wrong-set screen on page 1. In that mode the answer
        // section shows without the user answering.
        Topic3Activity wrongs = openFromList(app.follow(FavoriteShowList.class), 1);
        assertEquals("错题重做", wrongs.getSupportActionBar().getTitle());
        assertEquals(2, wrongs.pagerAdapter.getCount());
        assertEquals(1, wrongs.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, cell(wrongs).getView().findViewById(R.id.ll_down).getVisibility());

        // The main activity is still alive, so its favourite button opens the second list.
        app.click(main.findViewById(R.id.tv_collect));
        Topic3Activity favorites = openFromList(app.follow(FavoriteShowList.class), 0);
        assertEquals("我的收藏", favorites.getSupportActionBar().getTitle());
        assertEquals(1, favorites.pagerAdapter.getCount());
        assertTrue(((TextView) favorites.findViewById(R.id.tv_collect)).isSelected());
    }

    /** A note is for logged-in users: written, shown, and deleted again. */
    @Test
    public void noteIsAddedAndDeleted() {
        Activity main = app.startToMain();
        app.click(main.findViewById(R.id.rl_chapter_practice));
        PapersActivity papers = app.follow(PapersActivity.class);
        Topic3Activity topic = openPaper(papers, 0, R.id.btn_practice);
        app.click(cell(topic).getView().findViewById(R.id.tv_addnote));
        assertNull(ShadowDialog.getLatestDialog()); // logged out: only a prompt to log in

        // Logging in with vipLevel 0 is enough for notes; the same add-note button then opens the
        // editor dialog.
        login("13800000002", 0);
        app.click(cell(topic).getView().findViewById(R.id.tv_addnote));
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.note_input)).setText("夏朝有庠序");
        app.click(editor.findViewById(R.id.note_save_btn));
        assertEquals("夏朝有庠序", text(cell(topic).getView(), R.id.tv_my_note));
        // The note is written to the local MyNote table, keyed by question 10101.
        assertEquals("夏朝有庠序", query("SELECT MyNote FROM MyNote WHERE QuestionId = 10101"));

        app.click(cell(topic).getView().findViewById(R.id.tv_addnote));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn)); // 删除
        assertEquals("", text(cell(topic).getView(), R.id.tv_my_note));
        // Deleting removes the database row as well as clearing the label.
        assertEquals("0", query("SELECT count(*) FROM MyNote"));
    }

    /** The settings popup: resetting the chapter clears its answers here and on the server; night mode and full screen. */
    @Test
    public void chapterIsResetFromTheSettingsPopup() {
        Activity main = app.startToMain();
        login("13800000003", 0);
        app.click(main.findViewById(R.id.rl_chapter_practice));
        Topic3Activity topic = openPaper(app.follow(PapersActivity.class), 0, R.id.btn_practice);
        choose(topic, 1);
        // Runs the pending save at once instead of waiting for it. submitUnsyncedAnswers then
        // sends the answer, so the server holds exactly one answer for this user.
        topic.saveRunnable.run();
        TopicDataHelper.submitUnsyncedAnswers(app.app);
        assertEquals(1, app.server.state.topicPlay.answers("13800000003").size());

        View popup = settings(topic);
        // The third settings line starts the reset, which asks for confirmation in an AlertDialog
        // first.
        app.click(popup.findViewById(R.id.tv_setting_line3));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        app.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // The reset clears the server and the local TopicAnswer row asynchronously, so each is
        // polled. The local answer should end as an empty string.
        app.idleUntil(() -> app.server.state.topicPlay.answers("13800000003").isEmpty());
        app.idleUntil(() -> "".equals(query("SELECT UserAnswer FROM TopicAnswer WHERE QuestionId = 10101")));
        app.idleUntil(() -> cell(topic) != null && cell(topic).getView() != null);
        // getCheckedRadioButtonId returns -1 when no option is checked, so the redrawn page shows
        // no answer.
        assertEquals(-1, ((RadioGroup) cell(topic).getView().findViewById(R.id.RadioGroup1)).getCheckedRadioButtonId());

        app.click(settings(topic).findViewById(R.id.cb_setting_fullscreen));
        assertTrue((topic.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Night mode recreates the screen: the current instance finishes and a new Topic3Activity
        // starts. The new instance reads "Night" from SpUtil and shows the switch as checked.
        app.click(settings(topic).findViewById(R.id.cb_setting_night));
        assertTrue(topic.isFinishing());
        Topic3Activity night = app.follow(Topic3Activity.class);
        assertEquals("Night", SpUtil.getString("TopicSkinMode", ""));
        CompoundButton nightSwitch = (CompoundButton) settings(night).findViewById(R.id.cb_setting_night);
        assertTrue(nightSwitch.isChecked());
    }

    /** Past the free share: a logged-out user is asked to log in, a non-VIP user gets the VIP dialog. */
    @Test
    public void quotaAsksForLoginThenForVip() {
        Activity main = app.startToMain();
        app.click(main.findViewById(R.id.rl_chapter_practice));
        Topic3Activity chapter = openPaper(app.follow(PapersActivity.class), 0, R.id.btn_practice);
        chapter.viewPager.setCurrentItem(2); // a third of 6 questions: up to index 2 is free
        app.idle();
        assertNull(ShadowDialog.getLatestDialog());
        // Index 3 is past the free share. For a logged-out user the popup is a login dialog, whose
        // positive button starts Login2Activity.
        chapter.viewPager.setCurrentItem(3);
        app.idle();
        AlertDialog loginDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        app.click(loginDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Login2Activity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());

        login("13800000004", 0);
        app.click(main.findViewById(R.id.rl_practice_exam));
        Topic3Activity exam = openPaper(app.follow(PapersActivity.class), 0, R.id.btn_test);
        exam.viewPager.setCurrentItem(3); // the mock papers' extvalue 50: half of 4 questions
        app.idle();
        AlertDialog vipDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // ShadowDialog keeps returning the last dialog, so the VIP dialog must be a different
        // instance from the login dialog, and it must be showing.
        assertTrue(vipDialog != loginDialog && vipDialog.isShowing());
        app.click(vipDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        app.follow(TopicPayActivity.class);
    }

    /** "纠错" on a question opens the error report, which reaches the server with the question's id. */
    @Test
    public void questionErrorIsReported() {
        Activity main = app.startToMain();
        app.click(main.findViewById(R.id.rl_chapter_practice));
        Topic3Activity topic = openPaper(app.follow(PapersActivity.class), 0, R.id.btn_practice);
        app.click(cell(topic).getView().findViewById(R.id.btn_feedback_error));
        TopicFeedBackActivity report = app.follow(TopicFeedBackActivity.class);
        ((EditText) report.findViewById(R.id.et_topic_feedback)).setText("答案应为B");
        app.click(report.findViewById(R.id.btn_topic_feedback_submit));
        app.idleUntil(report::isFinishing);
        // The error report reaches the server's advice list with the question id and the typed
        // text.
        assertEquals("10101", app.server.state.account.advices.get(0).questionId);
        assertEquals("答案应为B", app.server.state.account.advices.get(0).advice);
    }

    /** Leaves the question pages still open and waits for the saving they start, which must not reach the next test. */
    @After
    public void leaveQuestionPages() {
        for (ActivityController<?> controller : controllers()) {
            // Activities that close() has already destroyed are skipped, so that no controller
            // destroys one twice.
            if (controller.get() instanceof Topic3Activity && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Polls every thread's stack. Any frame in a class whose name starts with
        // "Topic3Activity$" (an inner or anonymous class) means that work from a question page is
        // still running, so the wait goes on.
        app.idleUntil(() -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith(Topic3Activity.class.getName() + "$")) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    // ---------------------------------------------------------------------------------------------------------

    /** Logs in through the app's login task as a user the server knows (vipLevel 0: not VIP). */
    private void login(String username, int vipLevel) {
        shadowOf((TelephonyManager) app.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Registers the user on the stub server with the password "secret" and the given vipLevel
        // before the login task asks for it.
        app.server.state.register(username, "secret").vipLevel = vipLevel;
        // The callback does nothing; success is detected by polling userInfo.hasLogin() instead.
        new UserLoginTask(app.app, new UserLoginTask.Credentials(username, "secret", "device"), new UserLoginTask.LoginCallback() {
        }).execute();
        app.idleUntil(() -> EverStarApplication.userInfo.hasLogin());
    }

    /** In a paper list: the first group's child opened, then the mode chosen; the page shown. */
    private Topic3Activity openPaper(PapersActivity papers, int child, int modeButton) {
        TopicModeActivity mode = openMode(papers, child);
        app.click(mode.findViewById(modeButton));
        return shown(app.follow(Topic3Activity.class));
    }

    /** In a paper list: the first group's child opened; its summary shown. */
    private TopicModeActivity openMode(PapersActivity papers, int child) {
        View root = papers.getWindow().getDecorView();
        // Waits until the paper list has an adapter with at least one group, because the list is
        // loaded in the background.
        app.idleUntil(() -> find(root, ExpandableListView.class) != null
                && find(root, ExpandableListView.class).getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListView list = find(root, ExpandableListView.class);
        // The group must be expanded before its children get flat positions in the list.
        list.expandGroup(0);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        // getChildAt counts only rows on screen, so the flat position is offset by the first
        // visible position. The test waits until that row has been laid out.
        app.idleUntil(() -> list.getChildAt(flat - list.getFirstVisiblePosition()) != null);
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        return app.follow(TopicModeActivity.class);
    }

    /** In the favourite / wrong-answer list: the item at position opened. */
    private Topic3Activity openFromList(FavoriteShowList list, int position) {
        ListView items = (ListView) list.findViewById(R.id.walist);
        // Waits until the list has more items than position, so that the click lands on a real
        // row.
        app.idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > position);
        items.performItemClick(null, position, 0);
        return shown(app.follow(Topic3Activity.class));
    }

    private Topic3Activity shown(Topic3Activity topic) {
        // Callers get a page whose adapter exists and whose current fragment already has a view,
        // so cell(...).getView() is safe to use right after.
        app.idleUntil(() -> topic.pagerAdapter != null && cell(topic) != null && cell(topic).getView() != null);
        return topic;
    }

    /** The question page shown now. */
    private static TopicCellFragment cell(Topic3Activity topic) {
        // Returns the fragment the pager adapter holds for the current item; it may be null or
        // have no view before the page is created.
        return (TopicCellFragment) topic.pagerAdapter.getFragment(topic.viewPager.getCurrentItem());
    }

    /** Taps the option at index of the single-choice question shown. */
    private void choose(Topic3Activity topic, int index) {
        RadioGroup options = (RadioGroup) cell(topic).getView().findViewById(R.id.RadioGroup1);
        // The option index is the radio button's position among the RadioGroup's children: 0 is A,
        // 1 is B.
        app.click(options.getChildAt(index));
    }

    /** Opens the settings popup from the menu; its content view. */
    private View settings(Topic3Activity topic) {
        // Selecting action_more in code opens the settings popup; the helper idles and returns the
        // latest popup window's content view.
        topic.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        app.idle();
        return shadowOf(app.app).getLatestPopupWindow().getContentView();
    }

    /** Leaves the screen: back, then paused, stopped and destroyed as the system would. */
    private void close(Activity activity) {
        // onBackPressed alone does not run the lifecycle here, so the matching controller drives
        // pause, stop and destroy. That lets the page's exit work run, such as the progress save
        // the first test waits for.
        activity.onBackPressed();
        for (ActivityController<?> controller : controllers()) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
        app.idle();
    }

    /** The controllers AppRule built its activities with. */
    @SuppressWarnings("unchecked")
    private List<ActivityController<?>> controllers() {
        try {
            // Reads AppRule's private controllers list by reflection; a lookup failure becomes an
            // AssertionError so that the test fails.
            Field field = AppRule.class.getDeclaredField("controllers");
            field.setAccessible(true);
            return (List<ActivityController<?>>) field.get(app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String query(String sql) {
        // Returns the first column of the first row. Aggregate queries always return one row, and
        // a NULL result comes back as null.
        return DatabaseUtils.stringForQuery(DatabaseHelper.getInstance(app.app).getReadableDatabase(), sql, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
