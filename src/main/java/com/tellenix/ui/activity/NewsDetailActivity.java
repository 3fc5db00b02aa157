/*
 * Shows one news article from a serializable door bell passed in the intent. The article URL is
 * loaded in a browser fragment, and the bottom bar shows the comment count. onCreate reads the
 * door bell, builds the toolbar and fragment, logs the view to a local database, then starts a
 * background load of the article details to fill the ad area. Tapping the bottom bar opens the
 * feed detail screen. When the item carries no feed id, a second background task fetches it first.
 * Both tasks are cancelled when the user leaves the screen.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.tellenix.bean.BannerItemBean;
import com.tellenix.bean.NewsDetailBean;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.doorbell.NewsDetailDoorBell;
import com.tellenix.bean.eslog.UserInfomation;
import com.tellenix.callback.PageListener;
import com.tellenix.database2.LogDbOperator;
import com.tellenix.enumerate.AdType;
import com.tellenix.mvp.presenter.base.ActivityPresenter;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.banner.BannerItemView;
import com.tellenix.ui.fragment.BaseBrowserFragment;
import com.tellenix.ui.fragment.TopicCellFragment;
import com.tellenix.ui.viewholder.NormalVideoFgtViewHolder;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.tools.MessageDialog;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情Activity
 */
public class NewsDetailActivity extends ActivityPresenter implements PageListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @Bind(R.id.rl_ad)
    RelativeLayout mRlAd;
    @Bind(com.oblelio.ccvideo.R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.tv_comments_count)
    TextView mTvCommentsCount;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.tv_ad_title)
    TextView mTvAdTitle;
    @Bind(R.id.ll_ad_title)
    LinearLayout mLlAdTitle;
    @Bind(R.id.rl_ad_area)
    LinearLayout mRlAdArea;

    /**
     * setupToolbarAndFragment, onClick and both tasks read this without checking for null, so the
     * launching intent is expected to carry it.
     */
    private NewsDetailDoorBell doorBell;
    /**
     * Kept so onUserLeaveHint can cancel it. A second onShow call replaces it, so only the most
     * recent task is held here.
     */
    private NewsDetailLoadTask detailTask;

    /**
     * The extra key is the door bell class's simple name, the same key readDoorBellFromIntent
     * reads back.
     */
    public static void start(@NonNull Context context, NewsDetailDoorBell doorBell) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(NewsDetailDoorBell.class.getSimpleName(), doorBell);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        ButterKnife.bind(this);

        // The door bell must be read first, because the toolbar and fragment setup, the view log
        // and the detail load all take their data from it.
        readDoorBellFromIntent();
        setupToolbarAndFragment();
        recordNewsView();
        onShow();
    }

    /**
     * cancel(true) may interrupt the running fetch. A cancelled AsyncTask never calls
     * onPostExecute, so no ad view is added and no screen is opened after the user has left.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        if (feedTask != null) {
            feedTask.cancel(true);
        }
    }

    /**
     * Stores one log row with the news id as a string and the current time in milliseconds.
     * Opening the same article twice stores two rows.
     */
    private void recordNewsView() {
        if (doorBell != null) {
            UserInfomation userInfomation = new UserInfomation();
            userInfomation.setInfoId("" + doorBell.getNewsItem().getId());
            userInfomation.setLogTime(System.currentTimeMillis());
            LogDbOperator.insertLog(getApplicationContext(), userInfomation);
        }
    }

    private void readDoorBellFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            doorBell = (NewsDetailDoorBell) intent.getSerializableExtra(NewsDetailDoorBell.class.getSimpleName());
        }
    }

    private void setupToolbarAndFragment() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.fanhui);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A URL that TextUtil.isHttpUrl rejects is treated as relative. The base URL is
        // concatenated in front exactly as given, so any separator must already be in one of the
        // two parts.
        String realUrl = doorBell.getNewsItem().getUrl();
        if (!TextUtil.isHttpUrl(realUrl)) {
            realUrl = doorBell.getBaseUrl().concat(realUrl);
        }

        BaseBrowserFragment fragment = BaseBrowserFragment.newInstance(realUrl, false);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment, fragment.getClass().getSimpleName()).commit();
        mTvCommentsCount.setText("" + doorBell.getNewsItem().getComments());
        // The ad area starts hidden. Only NewsDetailLoadTask makes it visible, and only once it
        // has built an ad view.
        mRlAdArea.setVisibility(View.GONE);
    }

    @Override
    public void onPageSelected(int fragIndex) {

    }

    /**
     * Each call starts a fresh detail load. onCreate makes the first call directly.
     */
    @Override
    public void onShow() {
        detailTask = new NewsDetailLoadTask();
        detailTask.execute();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * When the item already has a feed id, the detail screen opens at once. Otherwise
     * FeedIdLoadTask fetches the id, and the screen opens from that task's onPostExecute.
     */
    @OnClick(R.id.ll_bottom)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                //跳转到互动详情
                String feedId = doorBell.getNewsItem().getFeedId();
                if (TextUtils.isEmpty(feedId)) {
                    feedTask = new FeedIdLoadTask();
                    feedTask.execute();
                } else {
                    Intent intent = new Intent(mActivity, FeedDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Uses the same "feed_id" key as FeedIdLoadTask.onPostExecute, so both paths
                    // start FeedDetailActivity the same way.
                    bundle.putString("feed_id", feedId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the article detail network-first on a background thread and parses it. On empty data
     * or a parse error it returns null, and onPostExecute then leaves the ad area hidden.
     */
    private class NewsDetailLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            NewsDetailBean newsDetailBean = null;
            String detailUrl = ApiUrls.qinfomationContentUrl("XIAOXUEJIAOSHIZG", "" + doorBell.getNewsItem().getId());
            String data = NetUtil.obtain(getApplicationContext()).fetchString(
                    NetUtil.CachePolicy.NetFirst,
                    detailUrl);
            if (!TextUtils.isEmpty(data)) {
                try {
                    newsDetailBean = NewsDetailBean.objectFromData(data);
                } catch (Exception e) {
                    LogUtils.exceptionFor(this.getClass(), e);
                }
            }
            return newsDetailBean;
        }

        @Override
        protected void onPostExecute(Object o) {
            if (o == null) {
                return;
            }

            NewsDetailBean newsDetailBean = (NewsDetailBean) o;
            // Stays null unless one of the two ad branches builds a view. An unknown type or a
            // failed cast leaves nothing shown.
            View adView = null;
            // valueOf throws for an ad type name outside AdType; such a detail is logged and shows
            // no ad.
            AdType adType;
            try {
                adType = AdType.valueOf(newsDetailBean.getAdtype());
            } catch (Exception e) {
                LogUtils.exceptionFor(this.getClass(), e);
                return;
            }
            switch (adType) {
                // The ad info is cast to a course price bean and drawn with the course list view
                // holder, inflated with mFrameLayout as its parent. A mismatched ad info type
                // lands in the catch and is only logged.
                case COURSE:
                    try {
                        VideoHomePageBean.PricesBean pricesBean = (VideoHomePageBean.PricesBean) newsDetailBean.getAdInfo();
                        NormalVideoFgtViewHolder holder = NormalVideoFgtViewHolder.createViewHolder(mFrameLayout);
                        holder.setData(pricesBean, newsDetailBean.getBasepath());
                        holder.refresh();
                        adView = holder.itemView;
                    } catch (Exception e) {
                        LogUtils.exceptionFor(this.getClass(), e);
                    }
                    break;

                // The ad info is cast to a banner item and shown through a BannerItemView. Cast or
                // bind errors are logged and leave adView null.
                case AD:
                    //banner广告
                    try {
                        BannerItemBean adInfo = (BannerItemBean) newsDetailBean.getAdInfo();
                        BannerItemView bannerView = new BannerItemView(mActivity);
                        bannerView.bind(adInfo, newsDetailBean.getBasepath());
                        bannerView.refresh();
                        adView = bannerView.getView();
                    } catch (Exception e) {
                        LogUtils.exceptionFor(this.getClass(), e);
                    }
                    break;

                default:
                    break;
            }
            // The section title comes from the ad type's description, and the ad view is stretched
            // to fill mRlAd in both directions.
            if (adView != null) {
                mRlAdArea.setVisibility(View.VISIBLE);
                mTvAdTitle.setText(adType.getDesc());
                mRlAd.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Held so onUserLeaveHint can cancel an in-flight feed id lookup.
     */
    private FeedIdLoadTask feedTask;

    /**
     * Opens the feed detail screen once the news item's feed id is known. onPreExecute shows a
     * loading dialog on the UI thread, and doInBackground fetches the id. onPostExecute dismisses
     * the dialog, then opens the screen or shows a network error snackbar.
     */
    public class FeedIdLoadTask extends AsyncTask {

        /**
         * Created together with the task, so each lookup has its own dialog bound to the current
         * activity.
         */
        private MessageDialog progressDialog = new MessageDialog(mActivity);

        @Override
        protected Object doInBackground(Object[] objects) {
            String feedUrl = ApiUrls.feedUrl("" + doorBell.getNewsItem().getId());
            // The cached entry for the feed URL is dropped before the fetch, so the fetch starts
            // with no stored copy of it.
            NetUtil.obtain(getApplicationContext()).removeCache(NetUtil.CachePolicy.NetFirst, feedUrl);
            String data = NetUtil.obtain(getApplicationContext()).fetchString(
                    NetUtil.CachePolicy.NetFirst,
                    feedUrl);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when the "feedId" key is missing. That is
                    // logged, and the method returns null.
                    return jsonObject.getString("feedId");
                } catch (JSONException e) {
                    LogUtils.exceptionFor(TopicCellFragment.class, e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // A null result casts to a null String. It then takes the snackbar branch, as does an
            // empty id.
            String feedId = (String) o;
            progressDialog.dismiss();
            if (!TextUtils.isEmpty(feedId)) {
                Intent intent = new Intent(mActivity, FeedDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("feed_id", feedId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Snackbar.make(mActivity.getWindow().getDecorView(), "网络错误，请稍后试试", Snackbar.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog.showDialog("加载中...");
        }
    }
}
