/*
 * Renders one video entry inside a course chapter list, with a marker column, a title and a
 * download action control. setData stores the entry, two position flags and an optional download
 * record, and refresh must follow to apply them to the views. The action area shows audition for
 * entries whose role is 0 or 2. Otherwise it shows an arc and state text when the record matches
 * the entry's video id, or a plain download prompt. A tap on it sends cancel or download to
 * DownloadService based on the record's status. With no record, a role-1 tap starts a download and
 * any other role becomes a tap on the row.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.VideoDetail;
import com.tellenix.bean.VideoDetailBean;
import com.tellenix.business.download.DownloadActions;
import com.tellenix.service.DownloadService;
import com.tellenix.ui.view.ProgressArc;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 课程列表 视频子目录条目
 */
public class VideoListFgtChildrenViewHolder extends LayoutViewHolder {
    @Bind(R.id.ll_video_list_item)
    LinearLayout mLlVideoItem;
    @Bind(R.id.tb_left_top)
    ImageView mTbLeftTop;
    @Bind(R.id.tb_left_center)
    ImageView mTbLeftCenter;
    @Bind(R.id.tb_left_bottom)
    ImageView mTbLeftBottom;
    @Bind(R.id.tv_centre)
    TextView mTvCentre;
    @Bind(R.id.item_action)
    RelativeLayout mRlaction;
    @Bind(R.id.tv_action)
    TextView mTVAction;
    @Bind(R.id.progress_arc)
    ProgressArc mProgressArc;

    /**
     * isFirst hides the bottom-left image; isCurrent highlights the center marker and the title.
     */
    private boolean isFirst;
    private boolean isCurrent;
    private VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean;
    @Nullable
    private VideoDownloadInfo downloadInfo;

    public VideoListFgtChildrenViewHolder(Context context) {
        super(context);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this, getRootView());
        initViews();
    }

    private void updateDownloadState(VideoDownloadInfo downloadInfo) {
        //试听
        if (videoItemBean.getRole() == 0 || videoItemBean.getRole() == 2) {
            mProgressArc.setForegroundResource(R.drawable.ic_audition_blue);
            mProgressArc.setStyle(-1);
            mTVAction.setText(R.string.audition);
        } else {
            // A record counts only when its video id equals the entry's id, ignoring case; a
            // record for another video is treated as absent. This branch also makes the action
            // clickable again after a finished state turned clicking off.
            if (downloadInfo != null && downloadInfo.getVideoId().equalsIgnoreCase(videoItemBean.getPolyvId())) {
                mRlaction.setClickable(true);
                updateProgressState(downloadInfo);
            } else {
                mProgressArc.setForegroundResource(R.drawable.ic_download);
                mProgressArc.setStyle(-1);
                mTVAction.setText(R.string.app_state_download);
            }
        }
    }

    private void updateProgressState(VideoDownloadInfo downloadInfo) {
        // The switch uses the numeric state, not getDownloadStatus. A value other than 0, 100,
        // 400, 4, 300 or 200 leaves the views unchanged apart from this tag.
        mProgressArc.setTag(downloadInfo.getState());
        switch (downloadInfo.getState()) {
            case 0:
                //未下载
                mProgressArc.setForegroundResource(R.drawable.ic_download);
                mProgressArc.setStyle(-1);
                mTVAction.setText(R.string.app_state_download);
                break;
            case 100:
                //等待下载
                mProgressArc.setForegroundResource(R.drawable.ic_pause);
                mProgressArc.setStyle(1);
                mProgressArc.setProgress(downloadInfo.getProgress(), false);
                mTVAction.setText(R.string.app_state_waiting);
                break;
            case 400:
                //下载完成
                mProgressArc.setForegroundResource(R.drawable.ic_download_finish);
                mProgressArc.setStyle(-1);
                mTVAction.setText(R.string.app_state_downloaded);
                // A finished download makes the action area unclickable until updateDownloadState
                // next shows a matching record.
                mRlaction.setClickable(false);
                break;
            case 4:
                //下载出错
                mProgressArc.setForegroundResource(R.drawable.ic_redownload);
                mProgressArc.setStyle(-1);
                mTVAction.setText(R.string.app_state_error);
                break;
            case 300:
                //下载已暂停
                mProgressArc.setForegroundResource(R.drawable.ic_resume);
                mProgressArc.setStyle(-1);
                mTVAction.setText(R.string.app_state_paused);
                break;
            case 200:
                //下载中
                mProgressArc.setForegroundResource(R.drawable.ic_pause);
                mProgressArc.setStyle(0);
                // For example, progress 37 becomes 0.37 for the arc and "37%" for the text.
                mProgressArc.setProgress(downloadInfo.getProgress() / 100.0f, false);
                mTVAction.setText(downloadInfo.getProgress() + "%");
                break;
        }
    }

    private void handleDownloadAction(VideoDownloadInfo downloadInfo) {
        // Waiting and Downloading cancel; Paused, Error and Canceled request a download; Finished
        // forwards to the row click. Any other status does nothing.
        switch (downloadInfo.getDownloadStatus()) {
            case Waiting:
                DownloadService.startVideoAction(context, toVideoBean(), DownloadActions.TaskAction.Cancel);
                break;

            case Downloading:
                DownloadService.startVideoAction(context, toVideoBean(), DownloadActions.TaskAction.Cancel);
                break;

            case Paused:
                DownloadService.startVideoAction(context, toVideoBean(), DownloadActions.TaskAction.download);
                break;

            case Finished:
                // performClick runs the row's own click handling, so a finished download behaves
                // like a tap on the row.
                mLlVideoItem.performClick();
                break;

            case Error:
                DownloadService.startVideoAction(context, toVideoBean(), DownloadActions.TaskAction.download);
                break;

            case Canceled:
                DownloadService.startVideoAction(context, toVideoBean(), DownloadActions.TaskAction.download);
                break;
        }
    }

    private void initViews() {
        // getDimension returns pixels as a float, and the cast truncates it, so 40.5 becomes 40.
        // These defaults hold until refresh applies the entry's own state.
        int width = (int) context.getResources().getDimension(R.dimen.progress_arc_width);
        mProgressArc.setArcDiameter(width);
        mProgressArc.setProgressColor(context.getResources().getColor(R.color.downloadProgress));
        mProgressArc.setForegroundResource(R.drawable.ic_download);
        mProgressArc.setStyle(-1);
        mTVAction.setText(R.string.app_state_download);
    }

    @Override
    public void refresh() {
        // Both branches set visibility explicitly, so a refresh after new setData never keeps the
        // previous entry's value.
        if (isFirst) mTbLeftBottom.setVisibility(View.INVISIBLE);
        else mTbLeftBottom.setVisibility(View.VISIBLE);
        if (isCurrent) {
            //设置蓝圈
            mTbLeftCenter.setImageResource(R.drawable.circle_solid_blue);
            //设置标题颜色
            mTvCentre.setTextColor(context.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        } else {
            mTbLeftCenter.setImageResource(R.drawable.cirle_blue_small);
            mTvCentre.setTextColor(context.getResources().getColor(R.color.textColorBlack));
        }
        mTvCentre.setText(videoItemBean.getTitle());
        // The stored record may be null, which falls back to the download prompt unless the role
        // shows audition.
        updateDownloadState(downloadInfo);
    }

    /**
     * Only stores values; nothing on screen changes until refresh is called. refresh and onClick
     * both read videoItemBean, so it must be set first.
     */
    public void setData(boolean isFirst, boolean isCurrent, VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean, @Nullable VideoDownloadInfo downloadInfo) {
        this.isFirst = isFirst;
        this.isCurrent = isCurrent;
        this.videoItemBean = videoItemBean;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_videolist_fgt_children;
    }

    public VideoDetailBean.VideoBean toVideoBean() {
        // Built from the list entry rather than the download record, so commands target the
        // entry's video.
        return VideoDetailBean.VideoBean.create(this.videoItemBean);
    }

    @OnClick({R.id.item_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_action:
                // With a record, its download status decides the command.
                if (downloadInfo != null) {
                    handleDownloadAction(downloadInfo);
                } else {
                    //走到这里就说明downloadInfo一定为空
                    if (videoItemBean.getRole() == 1) {
                        DownloadService.startVideoAction(context, toVideoBean(), DownloadActions.TaskAction.download);
                    } else {
                        mLlVideoItem.performClick();
                    }
                }
                break;
        }
    }
}
