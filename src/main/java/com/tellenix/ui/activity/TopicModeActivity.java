/*
 * Shows a summary screen for one chapter's topics and lets the user start them in exam or practice
 * mode. start passes a TopicModeDoorBell in the intent. onCreate binds the views, reads the door
 * bell back and fills the labels from it, then a ChapterInfoTask fetches fresh favourite and done
 * counts and overwrites two of those labels. The refresh spinner turns on shortly after creation
 * and off once the fetch ends. Choosing a button hands the chapter data and the chosen mode to
 * Topic3Activity and closes this screen.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.ChaperInfoSimple;
import com.tellenix.bean.doorbell.TopicModeDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TopicModeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TOPIC_MODE_DOOR_BELL_KEY = "TopicModeDoorBell";
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_chapername)
    TextView mTvChapername;
    @Bind(R.id.tv_year)
    TextView mTvYear;
    @Bind(R.id.tv_total_score)
    TextView mTvTotalScore;
    @Bind(R.id.tv_howmuchpeople_done)
    TextView mTvDoneCount;
    @Bind(R.id.tv_topic_type)
    TextView mTvTopicType;
    @Bind(R.id.tv_service_provider)
    TextView mTvServiceProvider;
    @Bind(R.id.tv_howmuchcomments)
    TextView mTvCollectCount;
    @Bind(R.id.btn_test)
    Button mBtnTest;
    @Bind(R.id.btn_practice)
    Button mBtnPractice;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private TopicModeDoorBell doorBell;
    private TopicMode topicMode;


    /**
     * loadDoorBell reads the extra back with getSerializableExtra under the same key, so the bean
     * travels as a Serializable.
     */
    public static void start(Activity activity, TopicModeDoorBell doorBell) {
        Intent intent = new Intent(activity, TopicModeActivity.class);
        intent.putExtra(TOPIC_MODE_DOOR_BELL_KEY, doorBell);
        activity.startActivity(intent);
    }

    private void loadDoorBell() {
        doorBell = (TopicModeDoorBell) getIntent().getSerializableExtra(TOPIC_MODE_DOOR_BELL_KEY);
    }

    private void showTopicInfo() {
        // Needs loadDoorBell to have run first, because doorBell is used here without a null
        // check, so the activity expects to be opened through start.
        mTvChapername.setText(doorBell.getChaperName());

        mTvYear.setText(buildLabelText("年份 ", doorBell.getYear()));
        mTvTopicType.setText(buildLabelText("考试类型 ", doorBell.getTopicType()));
        mTvTotalScore.setText(buildLabelText("总分 ", doorBell.getTotalScore() + ""));
        mTvServiceProvider.setText(buildLabelText("提供机构 ", "示例学堂"));

        // These counts come from the door bell and are replaced by the task's values if its fetch
        // succeeds.
        mTvDoneCount.setText(buildCountText(doorBell.getHowMucyPeopleDone() + "", " 人做过"));
        mTvCollectCount.setText(buildCountText(doorBell.getHowMuchNotes() + " ", " 次收藏"));

        // This is the same blue as the count text in buildCountText, since rgb(41,123,232) is
        // 0x297BE8.
        mSwipeRefresh.setColorSchemeColors(0xFF297BE8);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * The label keeps the TextView's own color and only the content is painted dark grey. For
     * label "总分 " and content "100", the span set on indices 0..3 of the content moves with the
     * append and covers just "100" in "总分 100".
     */
    public SpannableStringBuilder buildLabelText(String label, String content) {
        int labelContentColorValue = Color.rgb(20, 20, 20);
        SpannableStringBuilder text = new SpannableStringBuilder(label);
        SpannableString contentText = new SpannableString(content);
        ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(labelContentColorValue);

        contentText.setSpan(contentColorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text.append(contentText);
    }

    /**
     * This reverses the order of buildLabelText: the count comes first in blue and the tip follows
     * in the default color. For example, ("12", " 人做过") gives "12 人做过" with only "12" colored.
     */
    public SpannableStringBuilder buildCountText(String count, String tip) {
        int countColorValue = Color.rgb(41, 123, 232);
        SpannableStringBuilder text = new SpannableStringBuilder();
        SpannableString countText = new SpannableString(count);
        ForegroundColorSpan countColorSpan = new ForegroundColorSpan(countColorValue);
        countText.setSpan(countColorSpan, 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(countText);
        text.append(tip);
        return text;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * Both buttons go to openTopic, and only topicMode differs between them.
     */
    @OnClick({R.id.btn_test, R.id.btn_practice})
    public void onClick(View view) {
        // topicMode must be set before openTopic runs, because openTopic copies it into the new
        // door bell. An id other than the two buttons does nothing.
        switch (view.getId()) {
            case R.id.btn_test:
                topicMode = TopicMode.Exam;
                openTopic();
                break;
            case R.id.btn_practice:
                topicMode = TopicMode.Practice;
                openTopic();
                break;
        }
    }

    /**
     * The new door bell copies the chapter id, chapter and course names and the entrance page set
     * from the incoming one, and adds the chosen mode.
     */
    public void openTopic() {
        HasChapterTopicDoorBell hasChapterTopicDoorBell = new HasChapterTopicDoorBell(
                doorBell.getChapterId(),
                doorBell.getChaperName(),
                doorBell.getCourseName(),
                doorBell.getEntrancePageSet(),
                topicMode
        );
        Topic3Activity.startTopic(this, hasChapterTopicDoorBell);
        // finish removes this screen, so going back from the topic screen skips it. The push-right
        // animation is applied after both calls.
        finish();
        ActivityUtils.applyPushRightAnimation(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_mode);
        ButterKnife.bind(this);
        loadDoorBell();
        showTopicInfo();
        // The empty String array becomes the varargs array itself, so the cast to String[] in
        // doInBackground succeeds. Passing loose arguments to this raw execute would build an
        // Object[] instead, and the cast would fail.
        new ChapterInfoTask().execute(new String[0]);
        // 执行刷新动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner stays on from 100 ms after creation until 800 ms after the task
                // posts its result, whatever that result is.
                mSwipeRefresh.setRefreshing(true);
            }
        }, 100);
    }

    @Override
    public void onRefresh() {
        // 隐藏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A pull fetches nothing; it only shows the spinner for 200 ms.
                mSwipeRefresh.setRefreshing(false);
            }
        }, 200);
    }

    /**
     * This is a non-static inner class, so it can read doorBell and the bound views.
     * doInBackground runs off the main thread and onPostExecute runs back on it.
     */
    public class ChapterInfoTask extends AsyncTask {

        protected ChaperInfoSimple fetchChapterInfo(String... params) {
            String url = ApiUrls.chapterUrl("XIAOXUEJIAOSHIZG", doorBell.getChapterId() + "");
            String json = NetUtil.obtain(getApplicationContext()).fetchString(NetUtil.CachePolicy.NetFirst, url);
            ChaperInfoSimple chaperInfoSimple = null;
            try {
                // A null or empty response and a parse exception both end in null, which
                // showChapterCounts treats as no update and leaves the door bell's counts in
                // place.
                if (!TextUtils.isEmpty(json)) {
                    chaperInfoSimple = ChaperInfoSimple.objectFromData(json);
                }
            } catch (Exception e) {
                chaperInfoSimple = null;
                LogUtils.exceptionFor(TopicModeActivity.class, e);
            }
            return chaperInfoSimple;
        }

        protected void showChapterCounts(ChaperInfoSimple chaperInfoSimple) {
            if (chaperInfoSimple != null) {
                mTvCollectCount.setText(buildCountText(chaperInfoSimple.getFavorites() + "", " 次收藏"));
                mTvDoneCount.setText(buildCountText(chaperInfoSimple.getDos() + "", " 人做过"));
            }
            // 隐藏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check matters because the binder's unbind sets this field to null,
                    // and this code runs 800 ms later.
                    if (mSwipeRefresh != null)
                        mSwipeRefresh.setRefreshing(false);
                }
            }, 800);

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchChapterInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showChapterCounts((ChaperInfoSimple) o);
        }
    }

}
