/*
 * Runs the topic library home tab, which shows local answering progress, item counts, a banner and
 * the state of the daily test. Local data comes from TopicLibLoader, which reads the database,
 * stores the result in topicLibBean and binds counts and progress through bindTopicLibData. Remote
 * data comes from fetchDataInBackground, which fills adsBean and dailyTraining from the network;
 * onDataFetched then shows them in the banner and the daily test row. A login listener registered
 * when the content view is created triggers refetches and is removed in onDestroyView. Clicks are
 * routed by view id to other screens, and the daily test also returns its result through
 * onActivityResult.
 */
package com.tellenix.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.tellenix.bean.AdsBean;
import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.bean.TopicLibFgtBean;
import com.tellenix.bean.doorbell.FavoriteShow;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.business.ChapterInfoManager;
import com.tellenix.callback.base.AbstractUserStateListener;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.exam.FavoriteShowList;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.TabManager;
import com.tellenix.global.UserInfo;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.PapersRankActivity;
import com.tellenix.ui.activity.TestPaperActivity;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.ui.animation.RotateYAnimation;
import com.tellenix.ui.banner.Banner;
import com.tellenix.ui.fragment.base.BaseFragment2;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TopicLib2Fragment extends BaseFragment2 {
    public static final String TAG = "TopicLib2Fragment";
    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.cp_circle_progress)
    CircleProgressBar mCpCircleProgress;
    @Bind(R.id.tv_topic_progress)
    TextView mTvTopicProgress;
    @Bind(R.id.tv_chapter_progress)
    TextView mTvChapterProgress;
    @Bind(R.id.tv_collect)
    TextView mTvCollect;
    @Bind(R.id.tv_wrong)
    TextView mTvWrong;
    @Bind(R.id.tv_notes)
    TextView mTvNotes;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    @Bind(R.id.iv_rotate_state)
    ImageView mivRotate;
    @Bind(R.id.tv_join_test_count)
    TextView mTvJoinTestCount;
    @Bind(R.id.rl_last_dotopicinfo)
    RelativeLayout mRlLastTopicInfo;
    /**
     * toolbar view
     */
    private Toolbar toolbar;
    /**
     * Latest non-null result from TopicLibLoader. A null load leaves the previous snapshot in
     * place, and openLastTopic and the progress part of bindTopicLibData both read it.
     */
    private TopicLibFgtBean topicLibBean;
    /**
     * Set after every loader result, null or not. onShow compares it against the current time to
     * decide whether to reload, and it starts at 0, so the first show always schedules a load.
     */
    private long lastLoadTime;
    /**
     * Stays null until a fetch returns non-empty data, and onShow keeps calling fetchData while it
     * is null.
     */
    private AdsBean adsBean;
    /**
     * Filled from the network or from the TestPaperActivity result and cleared on logout. A null
     * value means the daily test state is unknown.
     */
    private DailyTrainingBean dailyTraining;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that was added.
     */
    private AbstractUserStateListener userInfoListener;

    public TopicLib2Fragment() {
    }

    /**
     * Inflates the layout without a parent. createContentView uses this only when TabManager holds
     * no cached view for this tab.
     */
    public static View createView(Context context) {
        return View.inflate(context, R.layout.fragment_topic2lib, null);
    }

    /**
     * 加载最后一次答题信息
     * 显示答题进度，书籍名称标题
     * 收藏、错题、笔记的数量
     */
    private void bindTopicLibData(TopicLibFgtBean topicLibFgtBean) {

        if (UserInfo.getInstance().hasLogin() && topicLibFgtBean != null) {
            mTvCollect.setText(SpannableStringBuilder.valueOf("收藏 ")
                    .append(TextUtil.sizeAndColor(topicLibFgtBean.getMyCollecionCounts() + "", 12, getResources().getColor(R.color.TextColorGray))));
            mTvWrong.setText(SpannableStringBuilder.valueOf("错题 ")
                    .append(TextUtil.sizeAndColor(topicLibFgtBean.getMyWrongTopicCounts() + "", 12, getResources().getColor(R.color.TextColorGray))));
            mTvNotes.setText(SpannableStringBuilder.valueOf("笔记 ")
                    .append(TextUtil.sizeAndColor(topicLibFgtBean.getMyNotesCounts() + "", 12, getResources().getColor(R.color.TextColorGray))));
        } else {
            mTvCollect.setText(SpannableStringBuilder.valueOf("收藏"));
            mTvWrong.setText(SpannableStringBuilder.valueOf("错题"));
            mTvNotes.setText(SpannableStringBuilder.valueOf("笔记"));
        }
        // This null check and the one in the animation listener cover views that have already been
        // cleared by unbind.
        if (mTvPay != null) {
            mTvPay.setAlpha(EverStarApplication.userInfo.isVip() ? 0.8f : 1f);
        }
        if (topicLibBean == null) {
            return;
        }
        HasChapterTopicInfo hasChapterTopicInfo = topicLibBean.getHasChapterTopicInfo();
        if (hasChapterTopicInfo == null) {
            showDefaultProgress();
        } else {
            int topicCount = hasChapterTopicInfo.getTopicCount();
            // The stored position is incremented before dividing, and float math avoids integer
            // truncation. For example, position 4 of 8 topics gives 5 * 100 / 8 = 62.5, which
            // rounds to 63. A count of 0 shows 0 instead of dividing by zero.
            int progress = topicCount == 0 ? 0 : Math.round((hasChapterTopicInfo.getPosition() + 1) * 100.0F / topicCount);
            // The bar animates from whatever value it currently shows to the new percentage over
            // 800 ms, so a reload that changes nothing leaves it still.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mCpCircleProgress.getProgress(), progress).setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    // The views are unbound when the screen closes within the animation.
                    if (mCpCircleProgress != null) {
                        mCpCircleProgress.setProgress(value);
                    }
                }
            });
            valueAnimator.start();
            // Two leading spaces separate the fraction from the mode label. Position 4 of 8 gives
            // "  5/8", which is then set to 11 dp.
            String s = "  " + (hasChapterTopicInfo.getPosition() + 1) + "/" + hasChapterTopicInfo.getTopicCount();
            // Only TopicMode.Practice selects the practice label, and every other mode gets the
            // test label.
            SpannableStringBuilder topicProgressSp = new SpannableStringBuilder(getString(hasChapterTopicInfo.getTopicMode() == TopicMode.Practice ? R.string.lastPracticeProgress : R.string.lastTestProgress));
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topicProgressSp.append(spannableString);
            mTvTopicProgress.setText(topicProgressSp);
            mTvChapterProgress.setText(hasChapterTopicInfo.getCourseName() + " > " + hasChapterTopicInfo.getChapterName());
        }
    }


    public static TopicLib2Fragment newInstance() {
        Bundle args = new Bundle();
        TopicLib2Fragment fragment = new TopicLib2Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void registerLoginListener() {
        // The listener is stored in the field by the same assignment that registers it. On a user
        // change, dailyTraining is not cleared, so it keeps its old value if the new fetch returns
        // nothing.
        EverStarApplication.userInfo.addListener(userInfoListener = new AbstractUserStateListener() {
            @Override
            public void onLogout() {
                super.onLogout();
                dailyTraining = null;
                fetchData();
            }

            @Override
            public void onUserChanged(UserInfo newUserInfo) {
                super.onUserChanged(newUserInfo);
                fetchData();
            }
        });
    }

    /**
     * 做题
     */
    private void openLastTopic() {
        // Without stored progress, this opens the first item of the first section of the chapter
        // at index PageSet.FreeTopic.ordinal() in practice mode. Any failure, such as a missing
        // chapter or an empty list, is only logged and no screen opens.
        FragmentActivity activity = getActivity();
        if (activity == null || topicLibBean == null) {
            return;
        }

        HasChapterTopicDoorBell topicDoorBell = null;
        HasChapterTopicInfo hasChapterTopicInfo = topicLibBean.getHasChapterTopicInfo();

        if (hasChapterTopicInfo == null) {
            try {
                List<Chapter> chapters = ChapterInfoManager.getInstance(getActivity()).loadChapters();
                Chapter chapter = chapters.get(PageSet.FreeTopic.ordinal());
                UnitTopicBean topicBean = chapter.getSections().get(0);
                TKItem tkItem = topicBean.getItems().get(0);
                topicDoorBell = new HasChapterTopicDoorBell(tkItem.getId(), tkItem.getName(), topicBean.getName(), PageSet.FreeTopic, TopicMode.Practice);
            } catch (Exception e) {
                LogUtils.logStackTrace(TAG, e);
            }
        } else {
            // Resumes the saved chapter with the entrance page and topic mode recorded for it.
            topicDoorBell = new HasChapterTopicDoorBell(hasChapterTopicInfo.getChapterId(), hasChapterTopicInfo.getChapterName(), hasChapterTopicInfo.getCourseName(), hasChapterTopicInfo.getEntrancePage(), hasChapterTopicInfo.getTopicMode());

        }
        if (topicDoorBell != null) {
            Topic3Activity.startTopic(activity, topicDoorBell);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logDebug("test", "time1:" + System.currentTimeMillis());
        // A view cached by TabManager under this tab's TAG is reused, so inflation happens only
        // when none is cached.
        View view = TabManager.getInstance().getViews().get(TAG);
        if (view == null) {
            view = createView(container.getContext());
        }
        LogUtils.logDebug("test", "time2:" + System.currentTimeMillis());
        ButterKnife.bind(this, view);
        LogUtils.logDebug("test", "time3:" + System.currentTimeMillis());
        // A listener is added on every content view creation and removed in onDestroyView.
        // Logout clears the daily training result before refetching, so a stale state is not
        // shown for the next user.
        registerLoginListener();
        return view;
    }

    @Override
    public View onCreateToolbar() {
        toolbar = createToolbar(getContext());
        return toolbar;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mivRotate != null) {
            mivRotate.setVisibility(View.VISIBLE);
        }
        // Network data is fetched again only until the banner data has arrived once, not on every
        // show.
        if (adsBean == null) {
            fetchData();
        }
        long timeMillis = System.currentTimeMillis();
        // For example, a show 1500 ms after the last loader result schedules nothing, while a show
        // 2500 ms after it posts a reload that runs 1000 ms later.
        if (timeMillis - lastLoadTime >= 2000) {
            //上次加载时间已经超过2000ms，那么重新加载，不然的话不要重新加载了
            EverStarApplication.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loader is created and force-loaded outside any LoaderManager. Its result
                    // reaches the fragment through deliverResult in the inner class. A fragment
                    // gone within the delay (its screen closed) loads nothing.
                    if (isAdded()) {
                        new TopicLibLoader(getContext()).forceLoad();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (mivRotate != null) {
            mivRotate.clearAnimation();
        }
    }

    @Override
    public Object fetchDataInBackground() {
        String url = ApiUrls.priceAdUrl("XIAOXUEJIAOSHIZG", EverStarApplication.userInfo.getPhoneNum());
        String data = NetUtil.obtain(getContext()).fetchString(NetUtil.CachePolicy.NetFirst, url);
        if (!TextUtils.isEmpty(data)) {
            adsBean = AdsBean.objectFromData(data);
        }

        loadDailyTraining();
        return "data";
    }

    private void loadDailyTraining() {
        //加载每日是否交过卷
        String testpaperUrl = ApiUrls.testpaperUrl("XIAOXUEJIAOSHIZG", UserInfo.getInstance().username, 1);
        String data = NetUtil.obtain(getContext()).fetchString(NetUtil.CachePolicy.NetOnly, testpaperUrl);
        if (!TextUtils.isEmpty(data)) {
            dailyTraining = DailyTrainingBean.objectFromData(data);
        }
    }

    @Override
    protected void onDataFetched() {
        //获取 adsBean 给广告条绑定数据
        if (mBanner != null) {
            mBanner.setData(adsBean);
            refreshDailyTrainState();
        }
    }

    @Override
    protected void refreshLocalData() {
        // Uses the application context rather than the fragment's. The result still goes through
        // applyResult, which binds views only while the fragment is added.
        new TopicLibLoader(EverStarApplication.getInstance()).forceLoad();
    }

    private void showDefaultProgress() {
        // If the chapter lookup throws, chapterProgress stays null and the chapter line is shown
        // empty. The finally block still resets the bar to 0 and shows the start prompt.
        String chapterProgress = null;
        try {
            List<Chapter> chapters = ChapterInfoManager.getInstance(getContext().getApplicationContext()).loadChapters();
            Chapter chapter = chapters.get(PageSet.FreeTopic.ordinal());
            UnitTopicBean topicBean = chapter.getSections().get(0);
            TKItem tkItem = topicBean.getItems().get(0);
            chapterProgress = topicBean.getName() + " > " + tkItem.getName();
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        } finally {
            mCpCircleProgress.setProgress(0);
            mTvChapterProgress.setText(chapterProgress);
            mTvTopicProgress.setText(R.string.dotopicRightNow);
        }

    }

    public void refreshDailyTrainState() {
        //在检测到有每日一练信息以后，更新：
        // 是否开启
        // 以及参与人数。
        // 是否完成测试
        if (dailyTraining != null) {
            if (dailyTraining.getDailyTraingStateClose()) {
                mTvJoinTestCount.setText("此功能暂未开启");
                mivRotate.setImageDrawable(getResources().getDrawable(R.drawable.ic_daily_none));
            } else {
                // The join count comes from the total of the first list entry; an empty or null
                // list leaves the previous count text in place.
                if (dailyTraining.getList() != null && dailyTraining.getList().size() > 0) {
                    mTvJoinTestCount.setText(getString(R.string.paperTestJoinCount, String.valueOf(dailyTraining.getList().get(0).getTotal())));
                }
                startRotateAnimation();
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(EverStarApplication.getInstance())) {
                mTvJoinTestCount.setText("网络连接失败");
                mivRotate.setImageDrawable(getResources().getDrawable(R.drawable.ic_daily_none));
            }
        }
    }

    private void startRotateAnimation() {
        // Resets the icon before every rotation, replacing the none icon that a closed or offline
        // state may have set.
        mivRotate.setImageDrawable(getResources().getDrawable(R.drawable.ic_papertest_nojoin));
        RotateYAnimation rotateYAnimation = new RotateYAnimation();
        rotateYAnimation.setRepeatCount(4);
        mivRotate.startAnimation(rotateYAnimation);
    }


    public void checkAndStartDailyTest() {
        // Runs the network fetch on a new thread, then switches to the main thread to touch views.
        // The test starts only if some daily test state is present after the fetch.
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                loadDailyTraining();
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen closed during the fetch has no views to refresh and no test to start.
                        if (!isAdded()) {
                            return;
                        }
                        refreshDailyTrainState();
                        if (dailyTraining != null) {
                            startDailyTest();
                        }
                    }
                });
            }
        });
    }

    private void startDailyTest() {
        // Needs dailyTraining to be non-null, which both callers check first. Request code 0 here
        // is the one that onActivityResult matches.
        if (dailyTraining.getDailyTraingStateClose()) {
            ToastUtil.showToast("此功能暂未开启", Toast.LENGTH_SHORT);
        } else {
            startActivityForResult(new Intent(getActivity(), TestPaperActivity.class), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful daily test returns its updated state under the "date" extra, which replaces
        // dailyTraining and refreshes the row without a new fetch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                dailyTraining = (DailyTrainingBean) data.getSerializableExtra("date");
                refreshDailyTrainState();
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view returned by the base class, in addition to the binding done
        // in createContentView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why later callbacks check for null views or
        // isAdded before updating the screen.
        ButterKnife.unbind(this);
        // Pairs with the registration in createContentView, so the application user state no
        // longer calls back into this fragment.
        EverStarApplication.userInfo.removeListener(userInfoListener);
    }

    @OnClick({R.id.tv_pay, R.id.tv_collect,
            R.id.rl_chapter_practice, R.id.rl_high_exams, R.id.rl_paper_test,
            R.id.rl_practice_exam,
            R.id.rl_calendar_year_exams, R.id.rl_forecast_exams,
            R.id.tv_wrong, R.id.tv_notes, R.id.rl_last_dotopicinfo})
    public void onClick(View view) {
        // Clicks arriving without an attached activity are ignored, since every branch needs a
        // context to start a screen.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        switch (view.getId()) {
            // 跳转到VIP购买界面
            case R.id.tv_pay:
                if (EverStarApplication.userInfo.isVip()) {
                    ToastUtil.showToast("您已是题库VIP，无需再次购买", 1);
                } else {
                    ActivityUtils.startActivity(activity, TopicPayActivity.class);
                }
                break;
            case R.id.tv_collect:
                FavoriteShowList.launch(getContext(), new FavoriteShow(PageSet.MyCollection.getValue()));
                break;
            case R.id.rl_chapter_practice:
                PapersActivity.start(getContext(), PageSet.FreeTopic);
                break;
            case R.id.rl_high_exams:
                ActivityUtils.startActivity(activity, PapersRankActivity.class);
                break;
            case R.id.rl_paper_test:
                // With the network up, a known daily test state starts the test at once; an
                // unknown state is fetched first and the test starts only if the fetch yields
                // data.
                if (NetworkUtil.isNetworkAvailable(EverStarApplication.getInstance())) {
                    if (dailyTraining != null) {
                        startDailyTest();
                    } else {
                        checkAndStartDailyTest();
                    }
                } else {
                    ToastUtil.showToast("网络不可用", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.rl_practice_exam:
                PapersActivity.start(getContext(), PageSet.MockExam);
                break;
            case R.id.rl_calendar_year_exams:
                PapersActivity.start(getContext(), PageSet.HistoryTopic);
                break;
            case R.id.rl_forecast_exams:
                PapersActivity.start(getContext(), PageSet.ForecastTopic);
                break;
            case R.id.tv_wrong:
                FavoriteShowList.launch(getContext(), new FavoriteShow(PageSet.MyWrongTopic.getValue()));
                break;
            case R.id.tv_notes:
                FavoriteShowList.launch(getContext(), new FavoriteShow(PageSet.MyNote.getValue()));
                break;
            case R.id.rl_last_dotopicinfo:
                openLastTopic();
                break;

        }
    }

    /**
     * Non-static inner class, so it writes topicLibBean and lastLoadTime of the fragment that
     * created it.
     */
    public class TopicLibLoader extends AsyncTaskLoader<TopicLibFgtBean> {

        public TopicLibLoader(Context context) {
            super(context);
        }


        @Override
        public TopicLibFgtBean loadInBackground() {
            return queryFromDb();
        }

        public TopicLibFgtBean queryFromDb() {
            return TopicLibFgtBean.getDataFromDb(getContext());
        }

        @Override
        public void deliverResult(TopicLibFgtBean data) {
            applyResult(data);
        }

        public void applyResult(TopicLibFgtBean data) {
            // Keeps the base delivery to any registered listener before the fragment's own
            // handling.
            super.deliverResult(data);
            if (data != null) {
                topicLibBean = data;
            }
            // The loader can finish after the fragment is detached, so views are bound only while
            // it is added, but the field and timestamp are still updated.
            if (isAdded()) {
                bindTopicLibData(data);
            }
            lastLoadTime = System.currentTimeMillis();
        }
    }
}
