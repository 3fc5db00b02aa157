/*
 * Runs the media play screen. bindView finds the header buttons, top bar, video view and status
 * container, then starts loadVideoDetail. That method reads the activity's saved state on an io
 * thread and chooses, on the main thread, between the error view and the success view. On success,
 * bindSuccessView binds the tabs, pager and stub, and showVideo sets up the player, top-bar
 * animations, the purchase bar for non-VIP detail, and the pages. refreshAfterPurchase repeats the
 * load and refreshes the player; onVideoChanged passes the new video id to the second-to-last
 * page.
 */
package com.tellenix.mvp.viewcontroler.aty;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.api.Availability;
import com.oblelio.mediaplayer.api.MessageListener;
import com.oblelio.mediaplayer.api.StateListener;
import com.oblelio.mediaplayer.play.CCVideoView;
import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoDetail;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.controller.MediaPlayModel;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.mvp.viewcontroler.base.BaseActivityViewcontroler;
import com.tellenix.ui.adapter.FragmentTitleAdapter;
import com.tellenix.ui.fragment.VideoListFragment;
import com.tellenix.ui.view.BaseLoadingLayout;
import com.tellenix.util.Analytics;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.base.BaseSyncLoader;
import com.tellenix.video.api.VideoUrlBuilder;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.video.model.Video;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 播放页面：视频播放器、顶部栏、底部购买栏以及标签页。
 */
public class MediaPlayViewcontroler extends BaseActivityViewcontroler<MediaPlayActivity, MediaPlayModel> {

    public static final String TAG = "MediaPlayViewcontroler";

    ImageView backButton;

    ImageView shareButton;

    RelativeLayout topLayout;

    /**
     * 底部布局
     */
    LinearLayout bottomLayout;

    /**
     * qq
     */
    LinearLayout qqConsultLayout;

    /**
     * 电话咨询
     */
    LinearLayout telConsultLayout;

    /**
     * 立即购买按钮
     */
    LinearLayout buyLayout;

    /**
     * 购买按钮的文本
     */
    TextView buyText;
    /**
     * 播放器
     */
    CCVideoView videoView;

    /**
     * Rebuilt on each showVideo. onVideoChanged reads pages from it and does nothing while it is
     * still null.
     */
    private FragmentTitleAdapter adapter;

    /**
     * These three are bound in bindSuccessView from the success view, not in the constructor, so
     * they are null until a load has succeeded.
     */
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * 底部布局
     */
    @Bind(R.id.viewstub_bottom)
    ViewStub mViewStubBottom;
    /**
     * 初始化显示动画
     */
    private Animation showAnimation;
    /**
     * 消失动画
     */
    private Animation hideAnimation;

    /**
     * Status container that switches between the loading, error, empty and success views. It is
     * set in bindView, which must happen before loadVideoDetail uses it.
     */
    private ChangingFaces changingFaces;

    public MediaPlayViewcontroler(@NonNull MediaPlayActivity activity, @LayoutRes int layoutRes) {
        super(activity, layoutRes);

        // Sets the fixed media play layout; layoutRes is only kept by the base class.
        activity.setContentView(R.layout.activity_mediaplay);
    }

    /**
     * Shows the loading state, then turns the activity's saved state into a failed-or-not flag off
     * the main thread and shows the matching view.
     */
    private void loadVideoDetail(final MediaPlayModel model) {
        changingFaces.showLoading();
        BaseSyncLoader loadSubscriber = new BaseSyncLoader() {
            @Override
            public void onError(Throwable e) {
                showErrorView();
                LogUtils.logStackTrace(TAG, e);
            }

            @Override
            public void onNext(Object o) {
                // The map step below emits the Boolean from isLoadFailed, so this cast matches it.
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean loadFailed) {
                if (loadFailed) {
                    showErrorView();
                } else {
                    changingFaces.showSuccess();
                    // Binding comes first because showVideo uses the pager, tab layout and stub
                    // that bindSuccessView binds.
                    bindSuccessView();
                    showVideo(model);
                }
            }

            public void showErrorView() {
                VideoDetail videoDetail = model.getVideoDetail();
                // A server message, when present, becomes the empty view's text; the network check
                // below then picks which status view is shown.
                if (videoDetail != null && !TextUtils.isEmpty(videoDetail.getMsg())) {
                    changingFaces.updateStatusInfo(ViewStatus.EmptyView, videoDetail.getMsg(), null);
                }
                if (!NetworkUtil.isNetworkAvailable(EverStarApplication.getInstance()))
                    changingFaces.showNetError();
                else
                    changingFaces.showEmpty();
                videoView.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
            }
        };

        // 在后台线程读取数据，结果回到主线程处理
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext(activity.getSavedState());
                subscriber.onCompleted();
            }
        }).map(new Func1() {
            public Boolean isLoadFailed(Object value) {
                return BaseLoadingLayout.isLoadFailed(value);
            }

            @Override
            public Object call(Object value) {
                return isLoadFailed(value);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loadSubscriber);


        activity.getSubscriptions().add(loadSubscriber);
    }

    private void showVideo(final MediaPlayModel model) {
        activity.setupPlayer(videoView);
        videoView.setVisibility(View.VISIBLE);

        // Each time the player asks whether it may play, a present buy bar gets a simulated click,
        // and playback is allowed either way.
        videoView.setPlayListener(new Availability() {
            @Override
            public boolean isAvailable() {
                if (buyLayout != null) {
                    buyLayout.performClick();
                }
                return true;
            }
        });

        videoView.setStateListener(new StateListener() {

            // True while the function panel is open; control-bar changes are ignored then, so they
            // do not hide the top bar that the panel showed.
            private boolean panelShown;

            @Override
            public void onControlBarsVisibilityChanged(boolean visible, boolean fullScreen) {

                // Control-bar changes in full screen are ignored as well, and the top bar is left
                // as it is.
                if (this.panelShown || fullScreen) {
                    return;
                }

                if (visible) {
                    topLayout.startAnimation(showAnimation);
                } else {
                    topLayout.startAnimation(hideAnimation);
                }
                topLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFunctionPanelVisibilityChanged(boolean visible, boolean fullScreen) {
                this.panelShown = visible;
                if (visible) {
                    topLayout.startAnimation(showAnimation);
                    topLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        shareButton.setVisibility(View.VISIBLE);

        // VIP detail hides the purchase bar. Otherwise the stub is inflated only on the first
        // successful load, because bottomLayout stays set afterwards and a ViewStub can be
        // inflated only once.
        if (model.getVideoDetail().isVip()) {
            mViewStubBottom.setVisibility(View.GONE);
        } else if (bottomLayout == null) {
            bottomLayout = (LinearLayout) mViewStubBottom.inflate();

            telConsultLayout = (LinearLayout) bottomLayout
                    .findViewById(R.id.ll_tel_consult);
            buyLayout = (LinearLayout) bottomLayout
                    .findViewById(R.id.ll_buy_btn);
            qqConsultLayout = (LinearLayout) bottomLayout
                    .findViewById(R.id.ll_qq_consult);

            buyText = (TextView) bottomLayout.findViewById(R.id.tv_buy_text);
            // All three buttons send their clicks to the activity, which acts as the click
            // listener.
            qqConsultLayout.setOnClickListener(activity);
            telConsultLayout.setOnClickListener(activity);
            buyLayout.setOnClickListener(activity);
        }

        adapter = null;
        adapter = new FragmentTitleAdapter(activity.getSupportFragmentManager(), model.getPages());
        mViewpager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every tab fragment alive while swiping.
        mViewpager.setOffscreenPageLimit(model.getPages().size());
        mTablayout.setupWithViewPager(mViewpager);
        int defItem = model.getPlayConfig().getPrimaryPage();
        // Starts at the configured primary page. For VIP detail, the first VideoListFragment page
        // is used instead; for example, pages intro, list and comments with primary 0 give index
        // 1.
        int defIndex = defItem;
        if (model.getVideoDetail().isVip()) {
            ArrayList<Pair<String, Fragment>> fragments = model.getPages();
            if (!CollectionUtils.isEmpty(fragments)) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).second instanceof VideoListFragment) {
                        defIndex = i;
                        break;
                    }
                }
            }
        }
        mViewpager.setCurrentItem(defIndex, false);
        mViewpager
                .addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        if (!model.getVideoDetail().isVip() && bottomLayout != null) {
                            // The last page hides the purchase bar: with 3 pages, position 2 hides
                            // it, and positions 0 and 1 show it.
                            if (position == mViewpager.getAdapter()
                                    .getCount() - 1) {
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        // When getDetail().isGoumai() is false, the buy button is disabled, dimmed to alpha 0.6
        // and given the consult-first text.
        if (buyLayout != null && !model.getVideoDetail().getDetail().isGoumai()) {
            buyLayout.setEnabled(false);
            buyText.setText(R.string.pleaseConsultBeforeBuy);
            buyLayout.setAlpha(0.6f);
        }

        // 计入试听信息

        ThreadUtil.runSafely(TAG, new Runnable() {

            @Override
            public void run() {
                // Only non-VIP detail counts as a try-listen.
                if (!model.getVideoDetail().isVip()) {
                    Analytics.reportEvent("LessonTryListen", new HashMap<String, String>());
                }
            }
        });
    }

    private void bindSuccessView() {
        // 只绑定一次：底部的ViewStub加载后就不在布局里了
        if (mViewStubBottom == null) {
            // mViewStubBottom is null only before the first bind; afterwards it keeps the stub
            // object, so later calls skip this step.
            ButterKnife.bind(this, changingFaces.getStatusView(ViewStatus.SuccessView));
        }
        shareButton.setOnClickListener(activity);
        backButton.setOnClickListener(activity);
    }

    public void refreshAfterPurchase() {
        // Runs the whole load again, which rebuilds the pages and checks the VIP and buy state
        // again, before the player is refreshed.
        loadVideoDetail(activity.getMediaModel());

        if (videoView != null) {
            videoView.refresh();
            LogUtils.infoFor(MediaPlayActivity.class, "购买后刷新页面成功");
        }
    }

    public void onVideoChanged(VideoInfo2 mCurrentVideoInfo) {
        if (adapter != null) {
            // The second-to-last page gets the message: with 4 pages, that is index 2.
            Fragment fragment = adapter.getFragment(adapter.getCount() - 2);
            if (fragment != null && fragment instanceof MessageListener) {
                ((MessageListener) fragment).onMessage(mCurrentVideoInfo.getVideoId());
            }
        }
    }

    @Override
    public void bindView(final MediaPlayModel model) {
        // The animations load first because the state listener set in showVideo plays them.
        showAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.cc_top_show);
        hideAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.cc_top_hide);

        backButton = (ImageView) activity.findViewById(R.id.iv_back);
        backButton.setOnClickListener(activity);
        backButton.setVisibility(View.VISIBLE);

        shareButton = (ImageView) activity.findViewById(R.id.iv_share);
        shareButton.setOnClickListener(activity);
        // Hidden until showVideo makes it visible after a successful load.
        shareButton.setVisibility(View.GONE);

        topLayout = (RelativeLayout) activity.findViewById(R.id.rl_top);
        videoView = (CCVideoView) activity.findViewById(R.id.cc_video_view);
        changingFaces = (ChangingFaces) activity.findViewById(R.id.changingfaces_mediaplay);
        // The player stays hidden until the load succeeds, and showErrorView hides it again on
        // failure.
        videoView.setVisibility(View.GONE);
        loadVideoDetail(model);
    }


    /**
     * 设置初始图片
     */
    public void loadCover(String vid) {
        // Skips the request when the video view or its cover image view is missing.
        if (videoView != null && videoView.getCoverImageView() != null) {
            String url = VideoUrlBuilder.getVideoUrl(vid);
            NetUtil.getInstance().requestAsync(NetUtil.CachePolicy.NetFirst, url, new NetUtil.ResultCallback() {
                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onSuccess(String json) {
                    // Drops the result when the activity is finishing, so Picasso does not load
                    // into a closing screen.
                    if (!activity.isFinishing()) {
                        try {
                            Video video = Video.objectFromData(json);
                            if (video != null) {
                                String url = video.getLargeImage();
                                // Only URLs that TextUtil.isHttpUrl accepts are loaded; any other
                                // value leaves the cover as it is.
                                if (TextUtil.isHttpUrl(url))
                                    Picasso.with(activity).load(url).into(videoView.getCoverImageView());
                            }
                        } catch (Exception e) {
                            // Parse or load failures are logged and leave the cover unchanged.
                            LogUtils.exceptionFor(MediaPlayActivity.class, e);
                        }
                    }
                }

                @Override
                public void onCached(String json) {

                }
            });
        }
    }

    /**
     * 设置是否隐藏顶部布局
     */
    public void setTopHidden(boolean isHide) {
        topLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public TabLayout getTabLayout() {
        return mTablayout;
    }

    /**
     * Returns the status container, not the content view.
     */
    public View getStateView() {
        return changingFaces;
    }

    public CCVideoView getVideoView() {
        return videoView;
    }
}
