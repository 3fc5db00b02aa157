/*
 * Shows one course row. The image, name and divider are always shown, and then one of two panels:
 * a summary with the memo and learner count when there is no play record, or a record panel with
 * the last played title and position/duration when there is one. setData must run before refresh,
 * because refresh reads only the stored fields and does nothing while the price bean is null.
 * Tapping the row or the continue text opens MediaPlayActivity for the course, with the saved
 * position when a record exists, and playback starts automatically.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.VideoInfo;
import com.tellenix.bean.doorbell.MediaPlayDoorBell;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.util.TextUtil;
import com.tellenix.util.TimeFormatUtils;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;

public class MyCourseParentViewHolder extends LayoutViewHolder<MyCourseParentViewHolder> {

    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_hour_count)
    TextView mTvHourCount;
    // 未学习The tag to display
    @Bind(R.id.rl_hasnot_record)
    RelativeLayout mRlHasnotRecord;
    // 学习, 的tag
    @Bind(R.id.tv_record_title)
    TextView mTvRecordTitle;
    @Bind(R.id.tv_continue)
    TextView mTvContinue;
    @Bind(R.id.rl_has_record)
    RelativeLayout mRlHasRecord;
    // The course brief introduction
    @Bind(R.id.tv_profile)
    TextView mTvProfile;
    // The Playing time
    @Bind(R.id.tv_record_time)
    TextView mTvRecordTime;
    // The divider
    @Bind(R.id.divider)
    View mDivider;

    /**
     * Course data. refresh skips everything while this is null, but playVideo dereferences it
     * without a check, so a click before setData with a non-null bean throws.
     */
    private VideoHomePageBean.PricesBean priceBean;
    /**
     * Null means there is no play record; this selects the summary panel and a start without a
     * saved position.
     */
    private VideoPlayInfoBean playInfo;
    private String imageBaseUrl;
    @Bind(R.id.ll_item)
    LinearLayout mLlItem;
    private boolean hideDivider;

    public MyCourseParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getRootView());
    }

    /**
     * The time text is the formatted position, then File.separator (a slash on Android), then the
     * formatted duration, i.e. position/total.
     */
    private void showRecord() {
        mRlHasnotRecord.setVisibility(View.GONE);
        mRlHasRecord.setVisibility(View.VISIBLE);
        mTvRecordTime.setText(TimeFormatUtils.formatDuration(playInfo.getPosition()) + File.separator + TimeFormatUtils.formatDuration(playInfo.getDuration()));
        mTvRecordTitle.setText(playInfo.getTitle());
    }

    /**
     * The learner count is plain concatenation; for example, a clickNum of 120 shows "120人正在学习".
     */
    private void showNoRecord() {
        mTvProfile.setText(priceBean.getMemo());
        mRlHasnotRecord.setVisibility(View.VISIBLE);
        mRlHasRecord.setVisibility(View.GONE);
        mTvHourCount.setText(priceBean.getClickNum() + "人正在学习");
    }

    @Override
    public void refresh() {
        if (priceBean != null) {
            // A null or empty base URL falls back to a fixed default, so the picture path is never
            // used on its own.
            if (TextUtil.isNullText(imageBaseUrl)) {
                imageBaseUrl = "http://www.courses.example";
            }
            // The adpic path is appended directly, so any separator between base URL and path must
            // already be in one of them.
            String picUrl = imageBaseUrl + priceBean.getAdpic();
            // The same drawable is used while loading and on failure; fit() scales the image to
            // the ImageView's measured size.
            Picasso.with(mIvImage.getContext()).load(picUrl).placeholder(R.drawable.errloading_class)
                    .error(R.drawable.errloading_class).fit().into(mIvImage);
            mTvTitle.setText(priceBean.getName());
            mDivider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
            // Each branch sets both panels, so exactly one of them is visible whichever state the
            // recycled view was in.
            if (playInfo == null) {
                showNoRecord();
            } else {
                showRecord();
            }
        }
    }

    /**
     * Only stores the values; nothing on screen changes until refresh is called.
     */
    public void setData(VideoHomePageBean.PricesBean priceBean, VideoPlayInfoBean playInfo, String imageBaseUrl, boolean hideDivider) {
        this.priceBean = priceBean;
        this.playInfo = playInfo;
        this.imageBaseUrl = imageBaseUrl;
        this.hideDivider = hideDivider;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mycourse_parent;
    }

    /**
     * Both ids fall through to the same playVideo call.
     */
    @OnClick({R.id.tv_continue, R.id.ll_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
            case R.id.ll_item:
                playVideo();
                break;
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        MediaPlayDoorBell mediaPlayDoorBell = new MediaPlayDoorBell();
        // With a record, the course's price id, the recorded title and position, Integer.MAX_VALUE
        // and the recorded video id go into a VideoInfo. Without a record, no VideoInfo is
        // attached.
        if (playInfo != null) {
            VideoInfo videoInfo = new VideoInfo("" + priceBean.getId(),
                    playInfo.getTitle(),
                    playInfo.getPosition(),
                    Integer.MAX_VALUE);
            videoInfo.setVideoId(playInfo.getVideoId());
            mediaPlayDoorBell.setVideoInfo(videoInfo);
        }
        // These settings are the same with or without a record: not local play, primary page 1,
        // auto-play on.
        mediaPlayDoorBell.setLocalPlay(false).
                setPriceId("" + priceBean.getId()).setPrice(priceBean.getPrice())
                .setProduceName(priceBean.getName())
                .setCouldBuyOnPhone(priceBean.isGoumai())
                .setPrimaryPage(1).setAutoPlay(true);
        // context comes from the base class and must be an Activity, otherwise this cast throws
        // ClassCastException.
        MediaPlayActivity.start((Activity) context, mediaPlayDoorBell);
    }
}
