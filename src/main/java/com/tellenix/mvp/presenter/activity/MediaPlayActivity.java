/*
 * Runs a video course screen. onCreate builds a MediaPlayModel from the saved state and binds it
 * to a MediaPlayViewcontroler. When the view passes in a CCVideoView through setupPlayer, the
 * activity attaches a PlayerController. That controller's formatter and listener keep per-video
 * play records in the model matched to the player: stored position, duration and finish flags go
 * into each VideoInfo2 before playback and come back out on start and end events. Clicks handle
 * going back, sharing, consulting and buying, and buying hands off to OrderActivity. EventBus
 * order and login events refresh the view on the UI thread, and lifecycle callbacks pass pause,
 * resume and release on to the video view and the model.
 */
package com.tellenix.mvp.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.enums.PlayPermission;
import com.oblelio.mediaplayer.enums.ScreenMode;
import com.oblelio.mediaplayer.api.Formatter2;
import com.oblelio.mediaplayer.adapter2.PassThroughAdapter;
import com.oblelio.mediaplayer.play.CCVideoView;
import com.oblelio.mediaplayer.play.PlayerController;
import com.tellenix.bean.VideoDetail;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.VideoInfo;
import com.tellenix.bean.doorbell.MediaPlayDoorBell;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.bean.eventbusmsg.OrderMessage;
import com.tellenix.enumerate.OrderType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.controller.MediaPlayModel;
import com.tellenix.mvp.presenter.base.ActivityPresenter;
import com.tellenix.mvp.viewcontroler.aty.MediaPlayViewcontroler;
import com.tellenix.social.qq.QqGroupJoiner;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.Analytics;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.video.storage.VideoPathUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as presenter and as the click listener for the layout's controls. Most callbacks here
 * dereference mediaModel and viewController, which onCreate assigns.
 */
public class MediaPlayActivity extends ActivityPresenter<MediaPlayModel, MediaPlayViewcontroler> implements View.OnClickListener {
    public static final String      TAG             = "MediaPlayActivity";
    /**
     * Stays null until setupPlayer runs; until then playVideo does nothing and returns false.
     */
    private              PlayerController                           player;
    private              MediaPlayViewcontroler viewController;
    private MediaPlayModel mediaModel;

    /**
     * Stores the door bell under the simple name of MediaPlayDoorBell's class, so any code that
     * reads this extra must use the same key.
     */
    public static void start(Activity activity, MediaPlayDoorBell doorBell) {
        Intent intent = new Intent(activity, MediaPlayActivity.class);
        intent.putExtra(MediaPlayDoorBell.class.getSimpleName(), doorBell);
        activity.startActivity(intent);
    }


    /**
     * Runs from the formatter each time the player formats a video. It installs the model's
     * playlist for this video with the second argument false, copies any stored position,
     * duration, audition-finished and watch-finished flags into the video, and then sets the play
     * permission from the course's VIP flag.
     */
    private void applyPlayInfo(VideoInfo2 video) {
        List<VideoInfo> videoList = mediaModel.getVideoList(video);
        player.setPlaylist(videoList, false);
        VideoPlayInfoBean info = mediaModel.getPlayInfo(video);
        // With no stored record, the video keeps whatever position and duration it already
        // carried.
        if (info != null) {
            video.setCurrentPosition(info.getPosition())
                    .setDuration(info.getDuration())
                    .setHasAuditionFinish(info.isHasFinishAudition())
                    .setHasFinish(info.isHasFinishWatch());
        }
        // VIP courses get PlayAndDownload; every other case falls back to Audition.
        if (mediaModel.getVideoDetail().isVip()) {
            video.setVideoPlayRole(PlayPermission.PlayAndDownload);
        } else {
            video.setVideoPlayRole(PlayPermission.Audition);
        }
    }

    public void setupPlayer(CCVideoView videoView) {
        // For each video the formatter first refreshes its play info and permission, then returns
        // what VideoPathUtil.findDownloadedPath gives for it with the application context.
        player = videoView.attach(activity, ScreenMode.Both, new Formatter2() {
            @Override
            public String format(VideoInfo2 videoInfo) {
                applyPlayInfo(videoInfo);
                return VideoPathUtil.findDownloadedPath(videoInfo,
                        getApplicationContext());
            }
        });
        // The listener writes the player's progress back into the model's per-video record on
        // start and end, and reads it back out when the current video changes.
        player.addListener(new PassThroughAdapter() {

            @Override
            public void onVideoError(VideoInfo2 videoInfo, int what, int extra) {

            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                // Hides the top area while in full screen and shows it again on leaving.
                viewController.setTopHidden(fullScreen);
            }


            @Override
            public void onVideoStart(VideoInfo2 videoInfo) {
                // Copies the video's duration, current position and both finish flags into the
                // stored record when playback starts.
                VideoPlayInfoBean playInfoBean = mediaModel.getPlayInfo(videoInfo);
                playInfoBean.setDuration(videoInfo.getDuration()).setPosition(videoInfo.getCurrentPosition()).setHasFinishWatch(videoInfo.isHasFinish()).setHasFinishAudition(videoInfo.isHasAuditionFinish());
            }

            @Override
            public void onVideoEnd(VideoInfo2 videoInfo) {
                // Counts one more completed watch and marks the record as watched.
                VideoPlayInfoBean playInfoBean = mediaModel.getPlayInfo(videoInfo);
                playInfoBean.addWatchEdTiemes();
                playInfoBean.setHasFinishWatch(true);
            }

            @Override
            public void onVideoChanged(VideoInfo2 videoInfo) {
                // Restores the stored position and duration onto the newly selected video before
                // the view controller updates for it.
                VideoPlayInfoBean playInfoBean = mediaModel.getPlayInfo(videoInfo);
                videoInfo.setCurrentPosition(playInfoBean.getPosition()).setDuration(playInfoBean.getDuration());
                viewController.onVideoChanged(videoInfo);
            }
        });
        // Opens the model's current video straight away and starts it only if the video config
        // asks for auto-play.
        playVideo(mediaModel.getCurrentVideo(), mediaModel.getVideoConfig().isAutoPlay());

    }


    /**
     * Runs on an EventBus background thread. It acts only on Success messages whose product id
     * equals this course's price id. It drops the NetFirst cache entry for the price URL built
     * from that price id and the user's phone number, so later price loads do not reuse the old
     * response. The view is then refreshed through runOnUiThread, because view work cannot run on
     * this thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onOrderMessage(OrderMessage message) {
        if (message != null) {
            if (message.getProduceId().equals(mediaModel.getVideoConfig().getPriceId())) {
                if (message.getStatus() == OrderMessage.Status.Success) {
                    String url = ApiUrls.pricesUrl(mediaModel.getVideoConfig().getPriceId(), EverStarApplication.userInfo.getPhoneNum());
                    NetUtil.getInstance().removeCache(NetUtil.CachePolicy.NetFirst,
                            url);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewController.refreshAfterPurchase();
                        }
                    });
                }
            }
        }
    }


    /**
     * Login is the only event handled here, and all others are ignored. It blocks the EventBus
     * background thread for one second, then posts the same purchase refresh to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAccountEvent(UserLoginTask.AccountEvent event) {
        if (event == UserLoginTask.AccountEvent.Login) {
            SystemClock.sleep(1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewController.refreshAfterPurchase();
                }
            });

        }

    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * Returns true only when the player accepted the video. It returns false without doing
     * anything until the view controller has a video view and setupPlayer has created the player.
     */
    public boolean playVideo(final VideoInfo videoInfo, boolean autoPlay) {
        boolean prepared = false;
        if (viewController.getVideoView() != null && player != null) {
            VideoInfo2 currentVideo = player.getCurrentVideo();
            // TextUtils.equals treats two null ids as equal, so a null id on both the current and
            // requested video also counts as already playing and only shows the toast.
            if (currentVideo != null && TextUtils.equals(videoInfo.getVideoId(), currentVideo.getVideoId())) {
                ToastUtil.showToast("当前视频正在播放",Toast.LENGTH_SHORT);
            } else {
                prepared = player.openVideo(videoInfo, autoPlay);
                // The cover is loaded and the play recorded only after openVideo succeeds, so
                // refused videos leave no play record.
                if (prepared) {
                    viewController.loadCover(videoInfo.getVideoId());
                    mediaModel.recordPlay(videoInfo);
                }

            }
        }
        return prepared;
    }

    public MediaPlayModel getMediaModel() {
        return mediaModel;
    }

    /**
     * Returns the model's saved state and then clears the model, so the model is empty after this
     * call.
     */
    public Object getSavedState() {
        Object result = mediaModel.save();
        mediaModel.clear();
        return result;
    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first; the activity only closes when handleBackPress
        // returns false or there is no video view.
        if (viewController != null && viewController.getVideoView() != null) {
            if (!viewController.getVideoView().handleBackPress()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Shares the course's share URL and title using the launcher icon; the remaining
                // arguments go to the dialog unchanged.
                VideoDetail.CourseBean course = mediaModel.getVideoDetail().getCourse();
                ConfirmDialog.showShareDialog(this, course.getSurl(), course.getStitle(), R.drawable.ic_launcher, 4, null);
                break;
            case R.id.ll_qq_consult:
                String cs = EverStarApplication.userInfo.getCs();
                // When user info holds no cs value, the text from R.string.about_tip_mailbox is
                // used instead for both the headline and the consult call.
                if (TextUtil.isNullText(cs)) {
                    cs = getString(R.string.about_tip_mailbox);
                }
                // Copied into a final local so the anonymous Runnable below can capture it.
                final String qqNumber = cs;
                String headLine = "与QQ：" + cs + "咨询";
                // Confirming starts the consult with that number and reports a LessonCounselling
                // event through ThreadUtil.runSafely under TAG; cancelling does nothing.
                ConfirmDialog.showIconDialog(this, R.drawable.ssdk_oks_classic_qq, "QQ咨询", TextUtil.colorText(headLine, getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary)), "咨询", "放弃", new Runnable() {
                    @Override
                    public void run() {
                        QqGroupJoiner.startConsult(activity, qqNumber);
                        ThreadUtil.runSafely(TAG, new Runnable() {
                            @Override
                            public void run() {
                                Analytics.reportEvent("LessonCounselling", new HashMap<String, String>());
                            }
                        });
                    }

                });

                break;

            case R.id.ll_tel_consult:

                // Shows a contact dialog with the hotline label and the phone value from user
                // info.
                ConfirmDialog.showContactDialog(this, getString(R.string.bugHotLine),
                        EverStarApplication.userInfo.getPhone());

                break;
            case R.id.ll_buy_btn:
                // 购买
                if (!EverStarApplication.userInfo.hasLogin()) {
                    // 未登陆
                    // 跳转到登陆页面
                    Login2Activity.start(this);
                } else {
                    // 已登录，允许购买
                    VideoHomePageBean.PricesBean detail = mediaModel.getVideoDetail().getDetail();
                    // Without price details, the tap does nothing for a logged-in user.
                    if (detail != null) {
                        // 购买内容是否包含书或习题
                        boolean hasPractise = mediaModel.getVideoDetail().getDetail().isshu() || mediaModel.getVideoDetail().getDetail().isxiti();
                        OrderDoorBell bell = new OrderDoorBell(OrderType.VideoCourse, mediaModel.getVideoConfig().getPriceId(), detail.getName(), detail.getPrice(), true, hasPractise);
                        // OrderActivity checks this flag to report Lesson analytics events instead
                        // of Tiku ones.
                        bell.setFromVideo(true);
                        OrderActivity.start(activity, bell);
                        ThreadUtil.runSafely(TAG, new Runnable() {
                            @Override
                            public void run() {
                                Analytics.reportEvent("LessonPurchase", new HashMap<String, String>());
                            }
                        });
                    }
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created and restored before the view controller binds to it, and EventBus
        // registration comes last, so both exist before any order or login event can arrive.
        mediaModel = new MediaPlayModel(this);
        mediaModel.restore(savedInstanceState);
        viewController=new MediaPlayViewcontroler(this, R.layout.activity_mediaplay);
        viewController.bindView(mediaModel);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, then releases the video view and lets the model
        // clean up.
        EventBus.getDefault().unregister(this);
        viewController.getVideoView().release();
        mediaModel.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards host pause to the video view, then to the model.
        viewController.getVideoView().onHostPause();
        mediaModel.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the video view is told about resume; the model has no resume hook here.
        viewController.getVideoView().onHostResume();
    }
}
