/*
 * Shows a paged list fetched from ApiUrls.testpaperOverUrl for the current user's phone number.
 * Pulling down reloads page 1 and pulling up loads the next page. A BaseLoadingLayout fetches the
 * first page, and its onSuccessShown fills the shared items list and builds the adapter around it.
 * Later pages are requested on a new thread and merged into that same list on the main thread,
 * followed by notifyDataSetChanged. The paperBean and pageIndex fields are shared by both paths,
 * and tapping tv_wrong_answer starts a wrong-answer review.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.comm.core.utils.Log;
import com.tellenix.bean.Code;
import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.bean.TestPaperOverBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.network.ApiUrls;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.activity.TestPaperActivity;
import com.tellenix.ui.adapter.OverTestAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.BaseLoadingLayout;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

public class TestPaperOverFragment extends BaseFragment {

    private static final String TAG = TestPaperOverFragment.class.getName();
    private TestPaperOverBean paperBean;
    private OverTestAdapter adapter;
    /**
     * The next page to request; loadData moves it to 2 after page 1 is fetched, a top refresh sets
     * it back to 2, and each appended bottom page adds 1.
     */
    private int pageIndex = 1;
    /**
     * Holds every row shown; the adapter is built over this same list object, so clearing or
     * appending here changes what is displayed after the next notifyDataSetChanged.
     */
    List<DailyTrainingItemBean> items = new ArrayList<>();
    @Bind(R.id.rv_join_competition)
    RecyclerView mRecyclerView;
    @Bind(R.id.sr_get_Test)
    SwipyRefreshLayout mSwipeRefreshLayout;
    private View contentView;

    public static TestPaperOverFragment newInstance() {
        return new TestPaperOverFragment();
    }

    /**
     * 将当前请求的结果做一次处理展示
     */
    private void handleResult(TestPaperOverBean result, boolean fromTop) {
        // A null list is dropped here; appendItems repeats the check for a null result and for an
        // empty list.
        if (result.getList() != null) {
            appendItems(result, fromTop);
        }
    }

    /**
     *
     * @param fromTop true 则从顶部开始否则从底部结束
     */
    private void requestPage(final boolean fromTop) {
        // The request runs off the main thread; the response is parsed in the callback, and any
        // view work is posted back with runOnMainThread.
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                // A top refresh always asks for page 1.
                final int tempPage = fromTop ? 1 : pageIndex;
                Log.d(TAG, "当前申请的Page页面为" + tempPage + "fromTop" + fromTop);
                NetUtil.obtain(EverStarApplication.context).request(NetUtil.CachePolicy.NetOnly,
                        ApiUrls.testpaperOverUrl("XIAOXUEJIAOSHIZG", UserInfo.getInstance().getPhoneNum(),
                                tempPage), new NetUtil.StringCallback() {
                    @Override
                    public void onErrorCode(int errorCode) {
                    }

                    @Override
                    public void onSuccess(String value) {
                        LogUtils.logWarn(TAG, value);
                        // The parsed response overwrites the shared paperBean field, which the
                        // main-thread runnable reads later when it runs.
                        paperBean = TestPaperOverBean.objectFromData(value);
                        // A null response, a null list or an empty list counts as the end of the
                        // data: only the no-more-items toast is shown, and items and pageIndex
                        // stay unchanged.
                        if (paperBean != null&&paperBean.getList() != null && !paperBean.getList().isEmpty()) {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // mRecyclerView is null once onDestroyView has unbound the
                                    // fragment, so a response that arrives after the view is gone
                                    // is dropped.
                                    if (mRecyclerView == null) {
                                        return;
                                    }
                                    handleResult(paperBean, fromTop);
                                    mRecyclerView.getAdapter().notifyDataSetChanged();
                                    scrollToEdge(fromTop);
                                }
                            });
                        } else {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(getString(R.string.noMoreItem), Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Example: after the first page loads, pageIndex is 2. A bottom pull asks for page 2, appends
     * its rows and sets pageIndex to 3. A top pull asks for page 1, replaces all rows and sets
     * pageIndex back to 2.
     */
    private void appendItems(TestPaperOverBean result, boolean fromTop) {
        if (result == null || CollectionUtils.isEmpty(result.getList())) {
            return;
        }
        List<TestPaperOverBean.ListBean> temp = result.getList();
        if (fromTop) {
            items.clear();
            items.addAll(temp);
            pageIndex = 2;
        } else {
            items.addAll(temp);
            pageIndex++;
        }
    }

    private void scrollToEdge(boolean fromTop) {
        if (fromTop) {
            mRecyclerView.scrollToPosition(0);
        } else {
            // Scrolls to the last item, so the list ends up at its bottom.
            mRecyclerView.scrollToPosition(items.size() - 1);
        }
    }

    private void setupRefresh() {
        // BOTH lets the layout report pulls from the top and from the bottom, which onRefresh maps
        // to reloading page 1 or to fetching the next page.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.one_guide, R.color.two_guide, R.color.three_guide, R.color.four_guide, R.color.five_guide);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Any direction other than TOP is treated as a request for the next page.
                if (direction.equals(SwipyRefreshLayoutDirection.TOP)) {
                    requestPage(true);
                } else {
                    requestPage(false);
                }
                // The spinner is hidden at once because requestPage only starts a background
                // request and returns without waiting for the response.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * 需要满足的答题奖比数及是否可获得
     */
    public void updatePrizeRequirement(DailyTrainingBean dailyTrainingBean) {
        if (dailyTrainingBean != null) {
            List<DailyTrainingBean.PrizesBean> prizes = dailyTrainingBean.getPrizes();
            // The loop keeps the largest require among stage-1 prizes, never below the starting
            // -1, so -1 means no stage-1 prize matched; for example, stage-1 prizes requiring 5
            // and 8 give 8.
            int selectedIndex = -1;
            for (int i = 0; i < prizes.size(); i++) {
                DailyTrainingBean.PrizesBean prize = prizes.get(i);
                if (prize.getStage() == 1) {
                    int require = prize.getRequire();
                    if (require >= selectedIndex) {
                        selectedIndex = require;
                    }
                }
            }
            // Until onSuccessShown has created the adapter, which then takes the rule from TestPaperActivity.
            if (adapter != null) {
                adapter.setSelectedIndex(selectedIndex);
                adapter.notifyDataSetChanged();
            }

        }

    }


    @OnClick({R.id.tv_wrong_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wrong_answer:
                // Opens Topic3Activity in the daily-training wrong-answer review mode; the click
                // arrives here through the debounced listener from the view binder.
                Topic3Activity.startTopic(getActivity(),
                        new DailyTrainingDoorBell(TopicMode.DailyTrainingReviewWrongSet));
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading layout drives the first load: loadData fetches page 1, createSuccessView
        // inflates and binds the content, and onSuccessShown fills the list.
        BaseLoadingLayout bodyLayout = new BaseLoadingLayout(getContext()) {


            @Override
            public CharSequence getErrorMessage() {
                return null;
            }

            @Override
            public View createSuccessView() {
                // Binding here is what assigns mRecyclerView and mSwipeRefreshLayout from the
                // inflated content.
                contentView = inflater.inflate(R.layout.fragment_papertest_over, container, false);
                ButterKnife.bind(TestPaperOverFragment.this, contentView);
                return contentView;
            }

            @Override
            public Object loadData() {
                final String url = ApiUrls.testpaperOverUrl("XIAOXUEJIAOSHIZG", UserInfo.getInstance().getPhoneNum(), 1);
                // fetchString returns the body directly, so this call blocks until it has a value.
                final String value = NetUtil.obtain(getContext().getApplicationContext())
                        .fetchString(NetUtil.CachePolicy.NetFirst,url );
                // An empty body, or one that Code.isSuccess rejects, leaves paperBean unchanged,
                // so this method can return null.
                if (!TextUtils.isEmpty(value) && Code.isSuccess(value)) {
                    paperBean = TestPaperOverBean.objectFromData(value);
                }
                // Only a loaded first page moves on to page 2.
                if (paperBean != null) {
                    pageIndex++;
                }
                return paperBean;
            }

            @Override
            public void onSuccessShown() {
                if (paperBean != null&&paperBean.getList() != null) {
                    // Page-1 rows go into items, and the adapter is then created around that same
                    // list.
                    items.addAll(paperBean.getList());
                    adapter = new OverTestAdapter(context, items);
                    // This call comes after the adapter is created so that the prize rule reaches
                    // it; the cast requires the host activity to be a TestPaperActivity.
                    updatePrizeRequirement(((TestPaperActivity) getActivity()).getPrizeData());
                    if (mRecyclerView != null) {
                        mRecyclerView.setAdapter(adapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        mRecyclerView.setLayoutManager(layoutManager);
                    }
                }
            }


        };
        setupRefresh();
        ButterKnife.bind(this, bodyLayout);
        return bodyLayout;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerView and mSwipeRefreshLayout, which the guard in requestPage's
        // main-thread callback depends on.
        ButterKnife.unbind(this);
    }
}
