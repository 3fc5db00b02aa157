/*
 * Shows daily training results: it fetches test paper data, fills the join-state, statistics and
 * rank header, and lists the papers in a RecyclerView that refreshes from both ends. The first
 * load goes through BaseLoadingLayout: its loadData fetches the current page, createSuccessView
 * inflates and binds the layout, and onSuccessShown fills the header, builds the adapter over
 * items and advances page. Later loads run loadData(boolean) on a new thread and post view updates
 * to the main thread. The host activity must be a TestPaperActivity that implements
 * DailyDataListener.
 */
package com.tellenix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.callback.base.AbstractUserStateListener;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.adapter.DailyTrainingAdapter;
import com.tellenix.ui.activity.TestPaperActivity;
import com.tellenix.ui.dialog.MedalGetDialog;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.BaseLoadingLayout;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.TimeFormatUtils;
import com.tellenix.util.TimeUtils2;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

public class DailyTrainingFragment extends BaseFragment {

    private static final String LOG_TAG = "DailyTrainingFragment";
    @Bind(R.id.tv_join_state)
    TextView mTvJoinState;
    @Bind(R.id.tv_test_rank)
    TextView mTvTestRank;
    @Bind(R.id.ll_line_view)
    LinearLayout mLlLineView;
    @Bind(R.id.iv_circle_top)
    ImageView mIvCircleTop;
    @Bind(R.id.iv_circle)
    ImageView mIvCircle;
    @Bind(R.id.tv_right_count)
    TextView mTvRightCount;
    @Bind(R.id.tv_test_time)
    TextView mTvTestTime;
    @Bind(R.id.tv_right_rate)
    TextView mTvRightRate;
    @Bind(R.id.iv_test_state)
    ImageView mIvTestState;
    @Bind(R.id.ll_test_competition)
    LinearLayout mSlideView;
    @Bind(R.id.ll_person_info)
    LinearLayout mTestInfoLayout;
    @Bind(R.id.swipe_refresh)
    SwipyRefreshLayout mSwipyRefreshLayout;
    @Bind(R.id.rc_everyday_list)
    RecyclerView mDayTestList;
    @Bind(R.id.iv_dash_line)
    ImageView mIvDashLine;
    @Bind(R.id.ll_local)
    LinearLayout mLocalLayout;
    /**
     * Created in registerUserListener and added to the application's user info; onDestroy removes
     * it.
     */
    AbstractUserStateListener userInfoListener;

    /**
     * Tracks whether the info panel is shown. setupListeners sets it to true and then fires
     * one click, so the panel starts collapsed and the flag ends up false.
     */
    boolean infoPanelShown;

    /**
     * Next page to request. It starts at 1, is bumped once after the first successful load and
     * again for each appended page. A refresh from the top requests page 1 and sets it back to 2.
     */
    private int page = 1;

    /**
     * Latest parsed response. It is assigned in both load paths, one of them on a background
     * thread, and is read on the main thread by showRank, buildJoinState and the posted update, so
     * each load overwrites what those read.
     */
    private DailyTrainingBean dailyData;

    /**
     * Filled in place by setupRecycler and updateItems and never reassigned until onDestroy sets
     * it to null, which the posted update in loadData checks for.
     */
    private List<DailyTrainingItemBean> items = new ArrayList<>();

    /**
     * Size of the page most recently appended; together with previousSize it gives the range
     * passed to notifyItemRangeInserted.
     */
    private int lastLoadedCount = 0;

    /**
     * Size of items when the latest loadData began, before any append, so it is the index where
     * appended rows start: with 20 rows and a 10-row page, rows 20 to 29 are reported as inserted.
     */
    private int previousSize = 0;

    /**
     * Rank record from the first load; a goal above zero opens the medal dialog.
     */
    private DailyTrainingBean.LastrBean lastRankBean;

    public static DailyTrainingFragment newInstance() {
        return new DailyTrainingFragment();
    }

    /**
     * Places mLocalLayout along the line for a percentage and pops in the top circle. The work is
     * posted to mLlLineView so widths are read after layout: with width 500, left 20, circle width
     * 30 and 40 percent, x is 200 + 20 - 30 = 190.
     */
    private void animateCircleTo(final float percent) {
        if (null == mLlLineView){
            return;
        }
        mLlLineView.post(new Runnable() {
            @Override
            public void run() {
                // Position of the marker along the line for the given percentage
                int lineEndPoint = (int) (percent * mLlLineView.getWidth() / 100) + mLlLineView.getLeft() - mIvCircle.getWidth();
                mLocalLayout.setX(lineEndPoint);

                // Grows from nothing to full size about its horizontal center and bottom edge,
                // starting 300 ms after startAnimation and lasting 800 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(800);
                scaleAnimation.setStartOffset(300);
                mIvCircleTop.startAnimation(scaleAnimation);
            }
        });

    }

    /**
     * Fills the three statistics rows, each formatted as today's value, a slash and the total
     * value. A zero question count gives a rate of 0 instead of dividing by zero; 7 right of 10
     * gives 70.
     */
    private void showStatistics(DailyTrainingBean.LastBean last, DailyTrainingBean.TotalBean total) {
        if (null == last || null == total){
            return;
        }

        float todayRight = last.getNumbers() == 0?0:(float) last.getRights() / last.getNumbers() * 100;
        float total_rate = total.getNumbers() == 0?0:(float) total.getRights() / total.getNumbers() * 100;

        SpannableStringBuilder joinState = buildJoinState(last, total);
        if (null != joinState && null != mTvJoinState){
            mTvJoinState.setText(joinState);
        }
        String todayRightCount = String.format(getString(R.string.itemContentWithBackslash),
                String.valueOf(last.getRights()), String.valueOf(total.getRights()));
        String testTimeText = String.format(getString(R.string.itemContentWithBackslash),
                TimeFormatUtils.formatDuration(last.getDuration() * 1000),
                TimeFormatUtils.formatDuration(total.getDuration() * 1000));
        // Rates are rounded to whole numbers, so 66.67 becomes 67.
        String todayRate = String.format(getString(R.string.itemContentWithPercent), Math.round(todayRight) + "", Math.round(total_rate) + "");
        mTvRightCount.setText(TextUtil.spanBeforeChar(todayRightCount, '/', 19, -1));
        mTvTestTime.setText(TextUtil.spanBeforeChar(testTimeText, '/', 19, -1));
        mTvRightRate.setText(TextUtil.spanBeforeChar(todayRate, '/', 19, -1));

    }

    /**
     * fromTop replaces the whole list with page 1 and the next page is 2 again. Otherwise the
     * page is appended, the page counter advances and its size is recorded. An empty or null payload leaves items and
     * page untouched.
     */
    private void updateItems(DailyTrainingBean data, boolean fromTop) {
        if (null == data || data.getList().isEmpty() || data.getList() == null) {
            return;
        }
        // This local list shadows the field, so the field is reached as this.items below.
        List<DailyTrainingItemBean> items = data.getList();
        if (fromTop) {
            this.items.clear();
            if (!items.isEmpty()) {
                this.items.addAll(items);
            }
            this.page = 2;
        } else {
            ++this.page;
            // Used by refreshAdapter as the count of rows inserted at previousSize.
            lastLoadedCount = items.size();
            this.items.addAll(items);
        }
    }

    private void scrollList(boolean fromTop) {
        if (fromTop) {
            mDayTestList.scrollToPosition(0);
        } else {
            // Brings the last item into view after an append.
            mDayTestList.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * Counts as joined when last's begin time equals TimeUtils2.today() as a string, or, when the
     * begin time is non-empty but not today, when the first listed paper has ustatus 1. Both
     * wordings end with the total count, as in 今日未参赛共参赛12次 for a user not joined today with 12
     * entries in total. It reads dailyData, so that field must be set first.
     */
    private SpannableStringBuilder buildJoinState(DailyTrainingBean.LastBean last, DailyTrainingBean.TotalBean total) {
        if (null == last || null == total){
            return null;
        }
        boolean hasJoined = false;
        if (!TextUtils.isEmpty(last.getBeginTime())) {
            if (last.getBeginTime().equals(String.valueOf(TimeUtils2.today()))) {
                hasJoined = true;
            }
            else if (!CollectionUtils.isEmpty(dailyData.getList()) && dailyData.getList().get(0).getUstatus() == 1) {
                hasJoined = true;
            }
        }
        SpannableStringBuilder result = new SpannableStringBuilder();
        if (hasJoined) {
            // Only the 已参赛 part is colored, in textColorDeepYellow.
            result.append("今日").append(TextUtil.colorText("已参赛", ContextCompat.getColor(getActivity(), R.color.textColorDeepYellow)))
                    .append("共参赛");
        } else {
            result.append("今日未参赛共参赛");
        }
        result.append(String.valueOf(total.getTotal())).append("次");
        return result;
    }

    /**
     * When the user changes and the fragment is still added, page 1 is reloaded so the header and
     * list follow the new user.
     */
    private void registerUserListener() {
        userInfoListener = new AbstractUserStateListener() {

            @Override
            public void onUserChanged(UserInfo newInfo) {
                super.onUserChanged(newInfo);
                if (isAdded()) {
                    loadData(true);
                }
            }

            @Override
            public void onLogout() {
                super.onLogout();
            }
        };
        EverStarApplication.userInfo.addListener(userInfoListener);

    }

    /**
     * updateItems runs before the view check, so items change even when the list view is already
     * unbound.
     */
    private void refreshAdapter(DailyTrainingBean data, boolean fromTop) {
        updateItems(data, fromTop);
        if (null == mDayTestList || null == mDayTestList.getAdapter()){
            return;
        }
        // The adapter shares the items list itself, so only a notification is needed here: the whole
        // list after a replacement, the appended range otherwise. Item 0 is refreshed again after
        // the next layout pass.
        if (fromTop) {
            mDayTestList.getAdapter().notifyDataSetChanged();
        } else {
            // previousSize is the size captured at the start of loadData, which is where
            // updateItems appended the page.
            mDayTestList.getAdapter().notifyItemRangeInserted(previousSize, lastLoadedCount);
        }
        mDayTestList.post(new Runnable() {
            @Override
            public void run() {
                mDayTestList.getAdapter().notifyItemChanged(0);
            }
        });
    }

    /**
     * Fetches page 1 for a top refresh, or the current page otherwise, on a new thread, bypassing
     * the cache with NetOnly. An empty response does nothing. A response with no papers only shows
     * the noMoreItem toast and leaves items and page unchanged. Any exception is logged and
     * dropped, and view work is posted to the main thread.
     */
    private void loadData(final boolean fromTop) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Captured before the fetch so refreshAdapter knows where appended rows begin.
                    previousSize = items.size();
                    String netPath;
                    if (fromTop) {
                        netPath = ApiUrls.testpaperUrl("XIAOXUEJIAOSHIZG", EverStarApplication.userInfo.getPhoneNum(), 1);
                    } else {
                        netPath = ApiUrls.testpaperUrl("XIAOXUEJIAOSHIZG", EverStarApplication.userInfo.getPhoneNum(), page);
                    }
                    String data = NetUtil.obtain(EverStarApplication.getInstance()).fetchString(NetUtil.CachePolicy.NetOnly, netPath);
                    if (!TextUtils.isEmpty(data)) {
                        dailyData = DailyTrainingBean.objectFromData(data);
                        if (null == dailyData
                                || null == dailyData.getList()
                                || dailyData.getList().isEmpty()) {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        ToastUtil.showToast(getActivity().getString(R.string.noMoreItem), Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                            return;
                        } else {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // items is null after onDestroy and mDayTestList after unbind,
                                    // so a response arriving late does nothing.
                                    if (null == items || null == mDayTestList) {
                                        return;
                                    }
                                    // refreshAdapter must run before scrollList, which scrolls by
                                    // the new items size.
                                    showRank();
                                    showStatistics(dailyData.getLast(), dailyData.getTotal());
                                    refreshAdapter(dailyData, fromTop);
                                    scrollList(fromTop);
                                    FragmentActivity activity = getActivity();
                                    // Only page 1 holds today's paper first, which the result stands for.
                                    if (activity != null && fromTop) {
                                        ((TestPaperActivity) activity).setDailyTraining(dailyData);
                                    }

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logStackTrace(LOG_TAG, e);
                }
            }
        }).start();
    }

    /**
     * percent is 100 minus the rounded rank share: ranking 3 of 20 gives 15, so 85. When last
     * reports a total of 0, the first paper's total is used instead. A rank share that rounds to
     * 0, such as ranking 1 of 300, leaves percent at 0.
     */
    private void showRank() {
        if (null == dailyData||dailyData.getLast()==null||dailyData.getLastr()==null){
            return;
        }
        int totalNumber = dailyData.getLast().getTotal();
        if (totalNumber==0&&!dailyData.getList().isEmpty()){
            totalNumber=dailyData.getList().get(0).getTotal();
        }
        int ranking = dailyData.getLastr().getRanking();
        float rank = Math.round((float) ranking / totalNumber * 100);
        float percent = 0;
        if (rank != 0) {
            percent = Math.round(100 - rank);
        }
        mTvTestRank.setText(String.format(EverStarApplication.context.getResources().
                        getString(R.string.testPaperRankInfo), ranking,
                totalNumber, "" + percent));
        animateCircleTo(percent);
    }

    /**
     * Root of the inflated layout, set by createSuccessView and used as the binding source.
     */
    private View rootView;
    /**
     * Dereferences the bound views, so ButterKnife.bind must have run before it.
     */
    private void setupListeners() {
        mSlideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoPanelShown) {
                    mIvTestState.setImageResource(R.drawable.ic_test_open);
                    mTestInfoLayout.setVisibility(View.GONE);
                    mIvDashLine.setVisibility(View.VISIBLE);
                } else {
                    mTestInfoLayout.setVisibility(View.VISIBLE);
                    mIvTestState.setImageResource(R.drawable.ic_test_close);
                    mIvDashLine.setVisibility(View.GONE);
                }
                infoPanelShown = infoPanelShown ? false : true;
            }
        });
        infoPanelShown = true;

        // The synthetic click runs the listener once with infoPanelShown true, which collapses the
        // info panel and flips the flag to false.
        mSlideView.performClick();

        Animation breathAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.breath);
        mIvTestState.startAnimation(breathAnimation);
        // Both edges trigger a refresh: the top reloads page 1 and the bottom appends the next
        // page.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipyRefreshLayout.setDistanceToTriggerSync(100);
        mSwipyRefreshLayout.setColorSchemeResources(R.color.one_guide, R.color.two_guide, R.color.three_guide,
                R.color.four_guide, R.color.five_guide);
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction.equals(SwipyRefreshLayoutDirection.TOP)) {
                    loadData(true);
                } else {
                    loadData(false);
                }
                // The spinner is stopped at once because loadData returns before its thread
                // finishes.
                mSwipyRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Requires dailyData to be non-null. Appends the first page to items and creates a new
     * DailyTrainingAdapter with the response's getNow value each time it is called.
     */
    private void setupRecycler() {
        if (!CollectionUtils.isEmpty(dailyData.getList())) {
            items.addAll(dailyData.getList());
        }
        mDayTestList.setAdapter(new DailyTrainingAdapter(items, dailyData.getNow()));
        mDayTestList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            loadData(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView returns this loading layout rather than rootView; its callbacks do the
        // first load.
        BaseLoadingLayout loadingLayout = new BaseLoadingLayout(getContext()) {
            @Override
            public Object loadData() {
                String netPath;
                // Uses the page field, which is still 1 on the first load.
                netPath = ApiUrls.testpaperUrl("XIAOXUEJIAOSHIZG", EverStarApplication.userInfo.getPhoneNum(), page);
                String data = NetUtil.obtain(EverStarApplication.context).fetchString(NetUtil.CachePolicy.NetOnly, netPath);
                if (!TextUtils.isEmpty(data)) {
                    dailyData = DailyTrainingBean.objectFromData(data);
                }
                ((DailyDataListener)getActivity()).onDataLoaded(dailyData);
                return dailyData;
            }

            @Override
            public View createSuccessView() {
                rootView = inflater.inflate(R.layout.fragment_dailytraining, container, false);
                ButterKnife.bind(DailyTrainingFragment.this, rootView);
                registerUserListener();
                return rootView;
            }

            @Override
            public void onSuccessShown() {
                if (null != dailyData) {
                    try {
                        showStatistics(dailyData.getLast(), dailyData.getTotal());
                        showRank();
                        ((TestPaperActivity) getActivity()).setDailyTraining(dailyData);
                        setupRecycler();
                        lastRankBean = dailyData.getLastr();
                        if (null != lastRankBean && lastRankBean.getGoal() > 0) {
                            MedalGetDialog.newInstance(dailyData).show(getActivity()
                                    .getSupportFragmentManager(), MedalGetDialog.class.getName());
                        }
                    } catch (Exception e) {
                        LogUtils.logStackTrace(DailyTrainingFragment.class.getName(), e);
                    }
                    // page advances whenever dailyData is non-null, even if a step in the try
                    // block threw.
                    page++;
                }
            }

            @Override
            public CharSequence getErrorMessage() {
                return null;
            }
        };
        setupListeners();
        return loadingLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops later user changes from reloading a destroyed fragment;
        // clearing items makes late responses stop at the null check in loadData.
        if (null != userInfoListener) {
            EverStarApplication.userInfo.removeListener(userInfoListener);
        }
        items = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that animateCircleTo and the posted update check.
        ButterKnife.unbind(this);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Implemented by the host activity, which receives the result fetched by the loading layout,
     * possibly null.
     */
    public static interface DailyDataListener{
        public void onDataLoaded(final DailyTrainingBean dailyTrainingBean);
    }
}
