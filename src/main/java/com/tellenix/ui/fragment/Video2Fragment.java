/*
 * Shows the video home screen: a collapsing header over a list of the user's courses, courses for
 * sale and books. Pull-to-refresh, login or logout, a successful order and new play info all end
 * in reloadData. reloadData starts a HomePageLoader on the main thread. The loader fetches the
 * page, parses it into the shared homePage field and orders the user's courses by local play time,
 * all on a worker thread. Back on the main thread, deliverResult either rebuilds the adapter or
 * offers a retry. onCreateView binds the views, sets them up and registers with EventBus, and
 * onDestroyView undoes all three.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.ProductBean;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.VideoHomePageBean.BooksBean;
import com.tellenix.bean.VideoHomePageBean.PricesBean;
import com.tellenix.bean.VideoHomePageBean.VideoDividerBean;
import com.tellenix.bean.VideoHomePageBean.VipsBean;
import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.bean.eventbusmsg.OrderMessage;
import com.tellenix.bean.eventbusmsg.VideoPlayInfoMessage;
import com.tellenix.callback.base.AbstractUserStateListener;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.adapter.VideoHomeAdapter;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.ui.activity.CourseWareActivity;
import com.tellenix.ui.activity.VideoDownloadActivity;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.fragment.base.BaseFragment2;
import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.tellenix.ui.view.CcRecyclerView;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Video2Fragment extends BaseFragment {
    public static final String TAG = "Video2Fragment";
    @Bind(R.id.ll_videofgt_top)
    FrameLayout mLlVideofgtTop;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.refresh_layout_video)
    BaseSwipeRefreshLayout mRefreshLayoutVideo;
    @Bind(R.id.rl_toolbar_container)
    LinearLayout mRlToolbarContainer;
    @Bind(R.id.ll_video_ppt)
    LinearLayout mLlVideoCourseware;
    @Bind(R.id.ll_video_answerboard)
    LinearLayout mLlVideoAnswerboard;
    @Bind(R.id.ll_video_download)
    LinearLayout mLlVideoDownload;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.recyclerview_video)
    CcRecyclerView mRecyclerviewVideo;
    /**
     * Written only when a fetch returns non-empty text that parses. After a failed refresh the
     * previous page stays, so it is null only until the first success.
     */
    private VideoHomePageBean homePage;
    /**
     * Kept so onDestroyView can remove the same listener instance that initViews added.
     */
    private AbstractUserStateListener userInfoListener;

    public static Video2Fragment newInstance() {
        Bundle args = new Bundle();
        Video2Fragment fragment = new Video2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        mRefreshLayoutVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        mRlToolbarContainer.addView(BaseFragment2.createToolbar(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // A downward drag on a collapsed bar therefore opens the bar instead of reloading.
                mRefreshLayoutVideo.setEnabled(i == 0);
                // The offset runs from 0 when expanded to minus the scroll range when collapsed.
                // With a range of 200 and i = -100, alpha is 0.5, squared to 0.25, so the header
                // fades faster than the bar collapses.
                float alpha = 1 - (Math.abs(i) * 1f / appBarLayout.getTotalScrollRange());
                mLlVideofgtTop.setAlpha(alpha * alpha);
            }
        });

        EverStarApplication.userInfo.addListener(userInfoListener = new AbstractUserStateListener() {
            @Override
            public void onLogout() {
                super.onLogout();
                reloadData();
            }

            @Override
            public void onUserChanged(UserInfo userInfo) {
                super.onUserChanged(userInfo);
                reloadData();
            }
        });

        // The spinner is switched on 100 ms later through the view's queue, while the first load
        // starts at once below. deliverResult switches it off 500 ms after a result.
        mRefreshLayoutVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayoutVideo.setRefreshing(true);
            }
        }, 100);

        // Each load is a fresh loader not managed by a LoaderManager. forceLoad runs
        // loadInBackground on a worker thread and hands its return value to deliverResult.
        new HomePageLoader(EverStarApplication.getInstance(), true).forceLoad();
    }

    /**
     * Callers include EventBus background subscribers and the user-state listener. This method
     * moves to the main thread before creating and starting the loader.
     */
    private void reloadData() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new HomePageLoader(EverStarApplication.getInstance(), true).forceLoad();
            }
        });
    }

    /**
     * BACKGROUND mode runs this off the main thread, so the one-second wait before reloading does
     * not block the UI. Only orders with Success status cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onOrderMessage(OrderMessage msg) {
        if (msg != null && msg.getStatus() == OrderMessage.Status.Success) {
            SystemClock.sleep(1000);
            reloadData();
        }
    }

    /**
     * Any non-null play-info message causes a reload after the same one-second wait. The reload
     * re-sorts the user's courses by their latest play time.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVideoPlayInfoMessage(VideoPlayInfoMessage msg) {
        if (msg != null) {
            SystemClock.sleep(1000);
            reloadData();
        }
    }


    @OnClick({R.id.ll_video_ppt, R.id.ll_video_answerboard, R.id.ll_video_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_video_ppt:
                ActivityUtils.startActivity(getActivity(), CourseWareActivity.class);
                break;
            case R.id.ll_video_answerboard:
                String url;
                // Logged-in users get a URL built by loginWithCallbackUrl from their phone number
                // and device value, with the answer index page as its callback. Other users get
                // the answer index page appended to a fixed base address.
                if (EverStarApplication.userInfo.hasLogin()) {
                    url = ApiUrls.loginWithCallbackUrl(EverStarApplication.userInfo.getPhoneNum(), EverStarApplication.userInfo.getTmDevice(), "", ApiUrls.answerIndexUrl(""));
                } else {
                    url = "http://www.website.example" + ApiUrls.answerIndexUrl("");
                }
                Browser2Activity.start(context, new Browser2DoorBell("", url));

                break;
            case R.id.ll_video_download:
                VideoDownloadActivity.start(getContext(), 0);
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video2, null);
        // Views must be bound before initViews, which reads every bound field.
        ButterKnife.bind(this, root);

        initViews();

        EventBus.getDefault().register(this);

        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. HomePageLoader checks mRefreshLayoutVideo for null to
        // tell that the view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        EverStarApplication.userInfo.removeListener(userInfoListener);
    }

    /**
     * An inner class, so it reads and writes the fragment's homePage and views directly.
     */
    public class HomePageLoader extends AsyncTaskLoader {
        /**
         * When true, the cached response for the URL is removed before fetching. Every caller here
         * passes true.
         */
        private boolean clearCache = false;

        public HomePageLoader(Context context, boolean clearCache) {
            super(context);
            this.clearCache = clearCache;
        }


        /**
         * 按照播放时间对数据排序，播放时间离当前时间越近，排在最前面，否则则继续按照服务端所给的排序方式往后排列
         */
        private void sortVipsByPlayTime() {
            if (homePage != null) {
                List<VipsBean> vips = homePage.getVips();
                if (!CollectionUtils.isEmpty(vips)) {
                    for (VipsBean vipsBean : vips) {
                        // Each course's newest local play record is looked up by its price id,
                        // then stored on the course for the comparator below.
                        vipsBean.setLastVideoPlayInfoBean(VideoDbManager.getInstance(getContext().getApplicationContext()).findLatestPlayInfo("" + vipsBean.getPrice().getId()));
                    }

                    Collections.sort(vips, new Comparator<VipsBean>() {

                        // Courses without a play record get -1, so they sort after every played
                        // course.
                        private long playTimeOf(VipsBean vipsBean) {
                            if (vipsBean == null || vipsBean.getLastVideoPlayInfoBean() == null) {
                                return -1;
                            } else {
                                return vipsBean.getLastVideoPlayInfoBean().getUpdataTime();
                            }
                        }

                        @Override
                        public int compare(VipsBean left, VipsBean right) {
                            // This is right's time minus left's, so later play times come first.
                            // For example, left 5000 and right 8000 give 3000, placing right
                            // first. The long result goes through Math.round(float), which clamps
                            // to the int range but keeps the sign. Collections.sort is stable, so
                            // ties, such as all unplayed courses, keep the server's order.
                            return Math.round(-playTimeOf(left) + playTimeOf(right));
                        }
                    });
                }
            }
        }

        /**
         * Sections are built in a fixed order: the user's courses, courses for sale, then books.
         * Each non-empty section gets a divider first, and empty sections are left out. With no
         * user courses, the product appears alone only if it has a free video. A new layout
         * manager and adapter replace the previous list each time.
         */
        private void buildItems() {
            ArrayList<VideoHomePageBean.BaseVideoHomeItemBeanDef> mObjects = new ArrayList<>();
            final ProductBean product = homePage.getProduct();
            final List<VipsBean> vips = homePage.getVips();
            final List<PricesBean> prices = homePage.getPrices();
            final List<BooksBean> books = homePage.getBooks();

            if (CollectionUtils.isEmpty(vips)) {
                if (product != null && !TextUtils.isEmpty(product.getFreeVedio())) {
                    mObjects.add(0, product);
                }
            } else {
                mObjects.add(new VideoDividerBean(R.string.myCourse, R.drawable.ic_mycourse_small));
                mObjects.addAll(vips);
            }

            if (!CollectionUtils.isEmpty(prices)) {
                mObjects.add(new VideoDividerBean(R.string.buyCourse, R.drawable.ic_buycourse_small));
                mObjects.addAll(prices);
            }

            if (!CollectionUtils.isEmpty(books)) {
                VideoDividerBean dividerBean = new VideoDividerBean(R.string.buyBook, R.drawable.ic_buycourse_small);
                dividerBean.setNeedLine(false);
                mObjects.add(dividerBean);
                mObjects.addAll(books);
            }


            mRecyclerviewVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerviewVideo.setAdapter(new VideoHomeAdapter(mObjects, homePage.getBasepath()));
        }

        private void showRetrySnackbar() {
            // The Snackbar is anchored to the app bar, and its action starts another reload.
            Snackbar.make(mAppbar, "", Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            }).show();
        }

        @Override
        public void deliverResult(Object data) {
            super.deliverResult(data);
            if (mRefreshLayoutVideo != null) {

                mRefreshLayoutVideo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the view may be unbound during the 500 ms delay.
                        if (mRefreshLayoutVideo != null) {
                            mRefreshLayoutVideo.setRefreshing(false);
                        }
                    }
                }, 500);

                // A null page here means no load has succeeded yet. Later failures rebuild the
                // list from the previous page.
                if (homePage == null) {
                    showRetrySnackbar();
                } else {
                    buildItems();
                }
            }
        }

        @Override
        public Object loadInBackground() {
            try {
                LogUtils.logInfo(TAG, "loadData Start" + System.currentTimeMillis());
                String url = ApiUrls.pricesAndAdsUrl("", EverStarApplication.userInfo.getPhoneNum());

                if (clearCache) {
                    NetUtil.obtain(getContext().getApplicationContext()).removeCache(NetUtil.CachePolicy.CacheFirst, url);
                }

                // The network-first fetch follows the cache removal above. Empty text leaves
                // homePage unchanged.
                String data = NetUtil.obtain(getContext().getApplicationContext()).fetchString(NetUtil.CachePolicy.NetFirst, url);
                if (!TextUtils.isEmpty(data)) {
                    homePage = VideoHomePageBean.objectFromData(data);
                }
                sortVipsByPlayTime();
            } catch (Exception e) {
                LogUtils.logStackTrace(TAG, e);
            }
            return homePage;
        }
    }
}
