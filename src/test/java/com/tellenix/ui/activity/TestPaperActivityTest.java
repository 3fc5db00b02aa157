/*
 * Walks the daily-training flow from the topic-library tab on the main screen into
 * TestPaperActivity, against the HTTP server that AppRule runs as app.server. Each test first
 * plants answers on that server through submitAs, which posts them over OkHttp as another device
 * would. It then opens the screen and waits with idleUntil on adapters, texts or dialogs before
 * checking them. Between steps the tests change server state such as daily.clockOffset and
 * daily.overGate, or the server itself, to set the day of a paper, the order of replies or an
 * outage. Results passed between activities are delivered with receiveResult, because the tests
 * drive each activity by hand.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.widget.TextStatusView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.stub.server.QuestionBank;
import com.tellenix.stub.server.StubServer;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.adapter.base.CachedFragmentStatePagerAdapter;
import com.tellenix.ui.dialog.DailyTraningRemindRuleDialog;
import com.tellenix.ui.dialog.MedalGetDialog;
import com.tellenix.ui.dialog.MedalRewardDialog;
import com.tellenix.ui.dialog.MedalWallDialog;
import com.tellenix.ui.fragment.TestPaperOverFragment;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Daily training from the app's start: topic-library tab -> daily training (TestPaperActivity) with the papers
 * list, today's test, the finished papers and the medals, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperActivityTest {

    /**
     * The account that loggedInMain logs in with, and the usual poster in submitAs. Other numbers
     * act as a second participant.
     */
    private static final String USER = "13800000001";
    /**
     * Milliseconds in one day. As a long it makes days * DAY a long product, so no day offset used
     * here can overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void papersListWithStatisticsGoesBackToTheTopicLibrary() throws Exception {
        // Another user gets all 5 answers right and USER gets 2 on today's paper, so USER ranks
        // second of two participants.
        submitAs("13800000002", 0, 5);
        submitAs(USER, 0, 2);
        Activity main = loggedInMain();
        TestPaperActivity screen = openDailyTraining(main);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rc_everyday_list);
        // The first load of the papers list holds 10 rows. idleUntil keeps the looper running
        // until that reply is bound to the adapter.
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        assertEquals("今日已参赛共参赛1次", text(screen, R.id.tv_join_state));
        assertTrue(text(screen, R.id.tv_test_rank).startsWith("第2名，共2人参加"));
        assertEquals("2/2", text(screen, R.id.tv_right_count));
        // Two right answers out of the paper's five questions give 2 / 5 = 40%.
        assertEquals("40%/40%", text(screen, R.id.tv_right_rate));
        View today = list.getLayoutManager().findViewByPosition(0);
        // Row 0 is today's paper, whose title ends with today's date in the yyyy-MM-dd form that
        // day(0) produces.
        assertTrue(text(today, R.id.tv_title).endsWith(day(0)));
        assertEquals("2人参加", text(today, R.id.tv_join_count));

        // A pull from the bottom loads the next page and appends it, taking the list from 10 to 15
        // rows.
        pull(screen, R.id.swipe_refresh, SwipyRefreshLayoutDirection.BOTTOM);
        app.idleUntil(() -> list.getAdapter().getItemCount() == 15);

        // the newest daily data goes back to the topic library as the result "date"
        screen.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result extra "date" is a DailyTrainingBean whose first list entry has today's total
        // of 2 participants.
        DailyTrainingBean date = (DailyTrainingBean) shadowOf(screen).getResultIntent().getSerializableExtra("date");
        assertEquals(2, date.getList().get(0).getTotal());
        // Robolectric does not hand a result back by itself, so it is delivered to the main screen
        // here, and the topic-library card then shows the count of 2.
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        app.idle();
        assertEquals("2人已参加", text(main, R.id.tv_join_test_count));
    }

    @Test
    public void todaysTestIsAnsweredSubmittedAndScored() throws Exception {
        TestPaperActivity screen = openDailyTraining(loggedInMain());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rc_everyday_list);
        // Row 0, today's paper, is the one tapped, so any non-empty list is enough.
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        app.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_join));
        final Topic3Activity test = app.follow(Topic3Activity.class);
        // The test is ready once all 5 questions of today's paper are paged in.
        app.idleUntil(() -> test.viewPager.getAdapter() != null && test.viewPager.getAdapter().getCount() == 5);
        // the rules counted down from the first to the last (at 1) as the test began, and closed
        app.idleFor(11000);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof DailyTraningRemindRuleDialog);
        String[] texts = app.app.getResources().getStringArray(R.array.dailyTraningRules);
        assertEquals(texts[texts.length - 1], ((TextView) rules.findViewById(R.id.tv_remindrule_bottom)).getText().toString());
        assertFalse(rules.isShowing());

        // Only the question on screen is answered. Of 5 questions, 1 is right and 4 stay open, and
        // the score dialog reports exactly that.
        answerCurrentTopicRight(test);
        app.click(test.findViewById(R.id.btn_submit));
        // four questions are open: confirm
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda hand the found fragment out. The wait ends once the
        // score dialog exists and has its view.
        final DialogFragment[] result = new DialogFragment[1];
        app.idleUntil(() -> (result[0] = dialog(test, "TopicShowScoreDialogFragment")) != null
                && result[0].getView() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("共5题，答对1题，未答4题", text(result[0].getView(), R.id.tv_result_count));
        app.click(result[0].getView().findViewById(R.id.btn_result_finish));

        assertTrue(test.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
        assertNotNull(shadowOf(test).getResultIntent().getSerializableExtra("DATA1"));
        // Hands the test's result to the daily screen, which reloads its statistics from the
        // server.
        shadowOf(screen).receiveResult(test.getIntent(), Activity.RESULT_OK, shadowOf(test).getResultIntent());
        app.idleUntil(() -> "今日已参赛共参赛1次".equals(text(screen, R.id.tv_join_state)));
        assertEquals("1/1", text(screen, R.id.tv_right_count));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeTheTest() {
        // Without a PurchaseTesting.user call before the start, no one is logged in.
        TestPaperActivity screen = openDailyTraining(app.startToMain());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rc_everyday_list);
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        app.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_join));
        // For a guest, tapping join opens the log-in screen instead of the test.
        app.follow(Login2Activity.class);
    }

    @Test
    public void finishedPapersOpenTheirReviewAndTheWrongSet() throws Exception {
        submitAs(USER, 0, 1);
        // the finished papers come after the papers list, whose medal rule marks them
        app.server.state.daily.overGate = new CountDownLatch(1);
        TestPaperActivity screen = openDailyTraining(loggedInMain());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rc_everyday_list);
        app.idleUntil(() -> list.getAdapter() != null);
        // Releases the held reply only after the papers list has its adapter, so the finished
        // papers are fetched second.
        app.server.state.daily.overGate.countDown();
        final RecyclerView over = (RecyclerView) screen.findViewById(R.id.rv_join_competition);
        app.idleUntil(() -> over.getAdapter() != null && over.getAdapter().getItemCount() == 1);
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_test_paper)).setCurrentItem(1);
        app.idle();
        View paper = over.getLayoutManager().findViewByPosition(0);
        // USER posted 1 right answer out of 5, which gives 20%, and ranks first as the only
        // participant on that paper.
        assertEquals("正确率20%", text(paper, R.id.tv_right_rate));
        assertEquals("第1名", text(paper, R.id.tv_join_rank));
        assertEquals(View.VISIBLE, paper.findViewById(R.id.iv_small_medal).getVisibility());

        app.click(paper.findViewById(R.id.rl_paper_test_over));
        final Topic3Activity review = app.follow(Topic3Activity.class);
        app.idleUntil(() -> review.viewPager.getAdapter() != null && review.viewPager.getAdapter().getCount() == 5);
        // The same Topic3Activity serves for the review, and its title string tells which mode the
        // tapped paper opened in.
        assertEquals(app.app.getString(R.string.dt_test_record), review.getSupportActionBar().getTitle());

        app.click(screen.findViewById(R.id.tv_wrong_answer));
        final Topic3Activity wrongs = app.follow(Topic3Activity.class);
        // The wrong set holds the 4 questions out of 5 that were not answered right.
        app.idleUntil(() -> wrongs.viewPager.getAdapter() != null && wrongs.viewPager.getAdapter().getCount() == 4);
        assertEquals(app.app.getString(R.string.dt_test_wrongset), wrongs.getSupportActionBar().getTitle());
    }

    @Test
    public void aMedalOpensItsRewardToShareAndTheWallStartsTodaysTest() throws Exception {
        // Yesterday's paper with 3 right answers earns the medal the dialogs count. submitAs moves
        // the server clock back one day for the post.
        submitAs(USER, -1, 3);
        Activity main = loggedInMain();
        TestPaperActivity screen = openDailyTraining(main);
        MedalGetDialog got = waitForDialog(screen, MedalGetDialog.class);
        assertEquals("恭喜你获得第1枚勋章", text(got.getView(), R.id.tv_medal_getCount));
        app.click(got.getView().findViewById(R.id.tv_close));
        MedalRewardDialog reward = waitForDialog(screen, MedalRewardDialog.class);
        assertEquals("获得1枚勋章可领取VIP题库体验3天（已领取）", text(reward.getView(), R.id.tv_congratulate));
        app.click(reward.getView().findViewById(R.id.tv_share));
        // The share tap opens a dialog with the share buttons, checked here through one of its
        // views.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ib_qq_share));

        screen.finish();
        // A second visit to the screen shows the medal dialog again, this time to go on to the
        // wall.
        screen = openDailyTraining(main);
        got = waitForDialog(screen, MedalGetDialog.class);
        app.click(got.getView().findViewById(R.id.iv_goto_wall));
        MedalWallDialog wall = waitForDialog(screen, MedalWallDialog.class);
        assertEquals("已获得1枚勋章", text(wall.getView(), R.id.tv_medal_count));
        assertEquals(2, ((RecyclerView) wall.getView().findViewById(R.id.rv_medal_list)).getAdapter().getItemCount());
        // not joined today: the wall starts today's test
        app.click(wall.getView().findViewById(R.id.tv_get_medal));
        Topic3Activity test = app.follow(Topic3Activity.class);
        // The started test carries a DailyTrainingDoorBell under "TopicDoorBell". Its mode and its
        // test id, today's yyyyMMdd, show that today's paper was opened.
        DailyTrainingDoorBell bell = (DailyTrainingDoorBell) test.getIntent().getSerializableExtra("TopicDoorBell");
        assertEquals(TopicMode.DailyTrainingTest, bell.getTopicMode());
        assertEquals(testId(0), bell.getTestId());
    }

    @Test
    public void aTopRefreshStartsThePapersOverFromPageOne() throws Exception {
        TestPaperActivity screen = openDailyTraining(loggedInMain());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rc_everyday_list);
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        pull(screen, R.id.swipe_refresh, SwipyRefreshLayoutDirection.BOTTOM);
        app.idleUntil(() -> list.getAdapter().getItemCount() == 15);
        // A pull from the top reloads from the first page, replacing the 15 rows with the first
        // 10.
        pull(screen, R.id.swipe_refresh, SwipyRefreshLayoutDirection.TOP);
        app.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // the next page after a refresh is page 2 again
        pull(screen, R.id.swipe_refresh, SwipyRefreshLayoutDirection.BOTTOM);
        app.idleUntil(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void aFailedFirstLoadOfTheFinishedPapersSkipsNoPage() throws Exception {
        final Activity main = loggedInMain();
        // Waits until the main screen shows its join count, so the loads made at start are done
        // before the server stops.
        app.idleUntil(() -> text(main, R.id.tv_join_test_count).endsWith("人已参加"));
        // the server is away when the screen opens: the finished papers show their error page
        int port = app.server.getPort();
        // The port is kept so that the server can come back at the same address the app already
        // uses.
        app.server.stop();
        TestPaperActivity screen = openDailyTraining(main);
        final View error = statusView(screen, TestPaperOverFragment.class).getStatusView(ViewStatus.ErrorView);
        app.idleUntil(() -> error.isShown());
        app.server = StubServer.start(port);
        // Eleven papers, today and each of the ten days before, with one right answer each. That
        // is one more than a first page of 10 holds, so a second page exists.
        for (int d = 0; d < 11; d++) {
            submitAs(USER, -d, 1);
        }
        // a tap on the error page loads page 1, and a pull from the bottom page 2
        app.click(((TextStatusView) error).getTextView());
        final RecyclerView over = (RecyclerView) screen.findViewById(R.id.rv_join_competition);
        // The tap gives page 1, the first 10 papers.
        app.idleUntil(() -> over.getAdapter() != null && over.getAdapter().getItemCount() == 10);
        pull(screen, R.id.sr_get_Test, SwipyRefreshLayoutDirection.BOTTOM);
        // The bottom pull gives page 2, with the eleventh paper.
        app.idleUntil(() -> over.getAdapter().getItemCount() == 11);
    }

    // ---- helpers

    /** The main screen of a user who logged in before (known to the server), once the start has logged in again. */
    private Activity loggedInMain() {
        // Sets USER up as a known account before the app starts, so the start logs it in.
        PurchaseTesting.user(app, USER, 0);
        Activity main = app.startToMain();
        // a log-in that ends while the daily screen is open reloads its list
        app.idleUntil(() -> EventBus.getDefault().getStickyEvent(UserLoginTask.AccountEvent.class)
                == UserLoginTask.AccountEvent.Login);
        return main;
    }

    /** topic-library tab -> daily training */
    private TestPaperActivity openDailyTraining(Activity main) {
        // Points the rule's current activity at main before the tab click.
        app.current = main;
        // Tab 0 is the topic-library tab, whose card rl_paper_test opens daily training.
        app.clickTab(0);
        app.click(main.findViewById(R.id.rl_paper_test));
        return app.follow(TestPaperActivity.class);
    }

    /** Another device posts username's answers to the paper of the day days from today, right ones first. */
    private void submitAs(String username, int days, int rights) throws Exception {
        // Shifts the server's clock by days so that the paper of that day is the current one while
        // posting. The finally block resets the shift even when a request or an assertion fails.
        app.server.state.daily.clockOffset = days * DAY;
        try {
            // The paper's URL serves two uses: a GET returns its question ids, and a POST to it
            // submits the answers.
            String paper = app.server.baseUrl() + "/testpaper//" + testId(days) + ".do";
            OkHttpClient http = new OkHttpClient();
            String questions = new JSONObject(http.newCall(new Request.Builder().url(paper + "?username=" + username)
                    .build()).execute().body().string()).getString("questions");
            // answers.length() counts the entries already added, so the first rights questions get
            // the bank's answer and the rest get "X". With rights 2 and 5 questions, that is two
            // right and three "X".
            JSONArray answers = new JSONArray();
            // questions is a comma-separated list of ids, and each id is looked up in the shipped
            // question bank for its right answer.
            for (String id : questions.split(",")) {
                String right = QuestionBank.shipped().question(Integer.parseInt(id)).answer;
                answers.put(new JSONObject().put("questionId", id).put("questionBId", "0").put("kstype", "3")
                        .put("ansow", answers.length() < rights ? right : "X"));
            }
            FormBody form = new FormBody.Builder().add("testId", testId(days)).add("username", username)
                    .add("duration", "60").add("answers", answers.toString()).build();
            String reply = http.newCall(new Request.Builder().url(paper).post(form).build()).execute().body().string();
            // The server replies with code 1 for an accepted submission. Any other reply fails the
            // calling test.
            assertEquals(1, new JSONObject(reply).getInt("code"));
        } finally {
            app.server.state.daily.clockOffset = 0;
        }
    }

    /**
     * Today's date shifted by days, in yyyyMMdd form, so testId(-1) is yesterday's paper id.
     */
    private static String testId(int days) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + days * DAY));
    }

    /** the page-state view of a fragment's loading layout */
    private static ChangingFaces statusView(FragmentActivity screen, Class<? extends Fragment> type) {
        // Takes the first fragment of the given type whose root view has a ChangingFaces as a
        // direct child. Deeper descendants are not searched.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                ViewGroup layout = (ViewGroup) fragment.getView();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    if (layout.getChildAt(i) instanceof ChangingFaces) {
                        return (ChangingFaces) layout.getChildAt(i);
                    }
                }
            }
        }
        // Reached when no fragment of that type has such a child, and fails the test with the
        // type's name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** pulls a swipe layout of the screen from the top or the bottom */
    private void pull(Activity screen, int id, SwipyRefreshLayoutDirection direction) throws Exception {
        // mListener is private, so it is read by reflection and its onRefresh is called with the
        // chosen direction, as the layout would call it after a drag. The looper then runs the
        // load that the call starts.
        Field listener = SwipyRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(id))).onRefresh(direction);
        app.idle();
    }

    /** Checks the right options of the question on screen (A is the first option). */
    private void answerCurrentTopicRight(Topic3Activity test) throws Exception {
        // The adapter's cached fragment for the current page gives the view of the question on
        // screen.
        View page = ((CachedFragmentStatePagerAdapter) test.viewPager.getAdapter())
                .getFragment(test.viewPager.getCurrentItem()).getView();
        String shown = text(page, R.id.tv_topic);
        List<CompoundButton> options = new ArrayList<>();
        collect(page, CompoundButton.class, options);
        for (QuestionBank.Question q : QuestionBank.shipped().questions()) {
            // A question matches when its subject appears in the shown topic text. Empty subjects
            // are skipped, since contains would match them against any text.
            if (!q.subject.isEmpty() && shown.contains(q.subject)) {
                for (char letter : q.answer.toCharArray()) {
                    // Each answer letter picks an option by its offset from A. For an answer "AC",
                    // the options at index 0 and 2 are clicked, counted in the depth-first order
                    // of the page's compound buttons.
                    app.click(options.get(letter - 'A'));
                }
                return;
            }
        }
        // Fails the test when the shown text matches no question in the bank.
        throw new AssertionError("not a question of the bank: " + shown);
    }

    /**
     * Walks the tree depth-first, parent before children, so matches come in layout-tree order.
     */
    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Returns null while no fragment has that tag. A fragment under the tag that is not a
     * DialogFragment throws ClassCastException.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private <T extends DialogFragment> T waitForDialog(final FragmentActivity activity, final Class<T> type) {
        // The dialog is looked up with the type's full class name as its tag. The wait ends only
        // once the fragment also has its view, so callers can read its texts right away.
        app.idleUntil(() -> dialog(activity, type.getName()) != null && dialog(activity, type.getName()).getView() != null);
        return type.cast(dialog(activity, type.getName()));
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * id is missing.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
