/*
 * Displays one video download that is still in progress and lets the user toggle it.
 * bindDownloadInfo fills in the thumbnail, status icon, title and progress, while bind can refresh
 * only progress and status for frequent updates. The item is kept in the base class's untyped item
 * field and cast to VideoDownloadInfo wherever it is read. A tap first notifies the listener.
 * Then, if the download belongs to the logged-in user, it asks DownloadService to cancel or resume
 * the task according to its status. A long tap goes to the listener when the listener supports
 * long clicks.
 */
package com.tellenix.ui.viewholder;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoDetailBean;
import com.tellenix.business.download.DownloadActions;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.EverStarApplication;
import com.tellenix.service.DownloadService;
import com.tellenix.ui.c.BaseViewHolder;
import com.tellenix.ui.c.OnItemLongClickListener;
import com.tellenix.ui.viewholder.base.DataViewHolder;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 视频文件下载项ViewHolder
 */
public class VideoDownloadingViewHolder extends DataViewHolder implements View.OnClickListener, View.OnLongClickListener, VideoDownloadInfo.ImageUrlObserver {

    @Bind(R.id.iv_status)
    ImageView mIvStatus;

    @Bind(R.id.iv_image)
    ImageView mIvImage;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.pb_downloading)
    ProgressBar mPbDownloading;

    @Bind(R.id.tv_progress_desc)
    TextView mTvProgressDesc;

    @Bind(R.id.tv_downloading_speed)
    TextView mTvDownloadingSpeed;

    private BaseViewHolder itemListener;

    /**
     * The whole row handles both taps and long taps, with the holder as the listener for each.
     */
    public VideoDownloadingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    private void updateStatus() {
        DownloadStatus downloadStatus = ((VideoDownloadInfo) item).getDownloadStatus();
        // The tag caches the last status shown. Icon and progress-bar selection change only when
        // the status differs, and an untagged view differs from any non-null status, so the first
        // call applies it.
        if (downloadStatus != mIvStatus.getTag()) {
            mIvStatus.setImageResource(downloadStatus.getDrawbleRes());
            mPbDownloading.setSelected(downloadStatus == DownloadStatus.Downloading);
            mIvStatus.setTag(downloadStatus);
        }
    }

    private void loadImage() {
        if (null == item) return;
        // A non-http URL makes the download info fetch it again instead of loading anything, and
        // onImageUrlReady reloads the image if it is notified.
        if (!TextUtil.isHttpUrl(((VideoDownloadInfo) item).getImgUrl())) {
            ((VideoDownloadInfo) item).downloadImageUrlAgaing();
        }else {
            Picasso.with(mIvImage.getContext())
                    .load(((VideoDownloadInfo) item).getImgUrl())
                    .placeholder(R.drawable.place_download_video_image)
                    .error(R.drawable.place_download_video_image)
                    .into(mIvImage);
        }
    }

    private void updateProgress(VideoDownloadInfo downloadInfo) {
        mPbDownloading.setProgress(downloadInfo.getProgress());
        mTvProgressDesc.setText(downloadInfo.getProgressText(mTvProgressDesc.getContext()));

        // While downloading, zero speed shows the connecting string. Otherwise it shows a size
        // from Formatter.formatFileSize followed by "/s". Any other status shows that status's own
        // string.
        if (downloadInfo.getDownloadStatus() == DownloadStatus.Downloading) {
            if (downloadInfo.getDownloadSpeed() == 0) {
                mTvDownloadingSpeed.setText(R.string.conecting);
            } else {
                mTvDownloadingSpeed.setText(Formatter.formatFileSize(mTvDownloadingSpeed.getContext(), downloadInfo.getDownloadSpeed()) + "/s");
            }
        } else {
            mTvDownloadingSpeed.setText(downloadInfo.getDownloadStatus().getStrRes());
        }
    }

    public void setItemListener(BaseViewHolder listener) {
        this.itemListener = listener;
    }

    @Override
    public void onImageUrlReady(VideoDownloadInfo downloadInfo) {
        if (null != mIvImage) {
            mIvImage.post(new Runnable() {
                @Override
                public void run() {
                    loadImage();
                }
            });
        }
    }

    public void bind(VideoDownloadInfo downloadInfo,boolean bindProgressAndStatus) {
        // Assigned first because updateStatus and loadImage read the item field rather than a
        // parameter.
        item = downloadInfo;
        // With true, only the progress and status views are refreshed, skipping the image, the
        // title and the observer registration. With false, the info is passed to setItem instead.
        if(bindProgressAndStatus){
            updateProgress(downloadInfo);
            updateStatus();
        }else{
            setItem(downloadInfo);
        }
    }

    @Override
    protected void bindItem(Object item) {
        bindDownloadInfo((VideoDownloadInfo) item);
    }

    /**
     * loadImage and updateStatus read the item field, so item must already hold downloadInfo when
     * this runs.
     */
    protected void bindDownloadInfo(VideoDownloadInfo downloadInfo) {
        loadImage();
        updateStatus();
        mTvTitle.setText(downloadInfo.getTitle());
        updateProgress(downloadInfo);
        downloadInfo.setOnImageUrlAlreadyObserver(this);
    }

    @Override
    public void onClick(View v) {
        if (null == item) return;

        // The listener is notified before the account check, so it sees every tap on a bound row,
        // even when no download action follows.
        itemListener.onItemClick(item, getAdapterPosition(), 0);

        // A download started under another account is left alone, and the user only gets a toast.
        if (!((VideoDownloadInfo) item).isUsernameMatch(EverStarApplication.userInfo.getUsername())) {
            ToastUtil.showToastDuration(mIvImage.getResources().getString(R.string.downloadinfoVideoAccountNotMatch), false);
            return;
        }

        // Cancel is the default, so any status not listed, such as Waiting or Finished, also sends
        // Cancel. Paused and Error resume with download.
        DownloadActions.TaskAction action = DownloadActions.TaskAction.Cancel;
        switch (((VideoDownloadInfo) item).getDownloadStatus()) {
            case Downloading:
                action = DownloadActions.TaskAction.Cancel;
                break;
            case Paused:
                action = DownloadActions.TaskAction.download;
                break;
            case Error:
                action = DownloadActions.TaskAction.download;
                break;
        }

        Intent intent = new Intent();
        VideoDetailBean.VideoBean videoBean = VideoDetailBean.VideoBean.create((VideoDownloadInfo) item);
        intent.putExtra(VideoDetailBean.VideoBean.class.getSimpleName(), videoBean);
        // The service receives a video bean built from the download info, together with the chosen
        // action.
        DownloadService.startVideoAction(itemView.getContext(), videoBean, action);
    }

    @Override
    public boolean onLongClick(View v) {
        if(null == item) return false;

        // A long tap counts as handled only when the listener implements OnItemLongClickListener
        // and returns true.
        if(itemListener instanceof OnItemLongClickListener){
            return ((OnItemLongClickListener) itemListener).onItemLongClick(item, getAdapterPosition(), 0);
        }

        return false;
    }
}
