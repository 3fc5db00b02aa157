/*
 * Shows one downloaded video in a list row. bindItem fills in the thumbnail, the title, a line
 * joining duration and file size, and a playback line that comes from an optional play record.
 * bindItem also registers the holder as the download info's image-URL observer. When the stored
 * image URL is not an http URL, loadImage asks the download info to fetch it again, and
 * onImageUrlReady reloads the image on the UI thread. Taps and long taps go to a listener set
 * through setItemListener, and the selection callbacks show, hide or check the checkbox icon.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.ui.c.BaseViewHolder;
import com.tellenix.ui.c.OnItemLongClickListener;
import com.tellenix.ui.viewholder.base.ClickableViewHolder;
import com.tellenix.util.TextUtil;
import com.tellenix.util.TimeFormatUtils;
import com.tellenix.video.model.DownloadedVideoInfo;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoDownloadedViewHolder extends ClickableViewHolder<DownloadedVideoInfo> implements VideoDownloadInfo.ImageUrlObserver {


    @Bind(R.id.iv_image)
    ImageView mIvImage;

    @Bind(R.id.cb_select)
    ImageView mCheckBox;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_video_desc)
    TextView mTvVideoDesc;
    @Bind(R.id.tv_play_progress)
    TextView mTvPlayProgress;

    /**
     * Receives row taps and, only when it also implements OnItemLongClickListener, long taps.
     * onItemClick calls it whenever an item is bound, so set it before the row can be tapped.
     */
    private BaseViewHolder itemListener;

    public VideoDownloadedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Reads the holder's current item rather than a parameter, so the observer callback can call
     * it again later. With no download info, nothing is loaded or requested.
     */
    private void loadImage() {
        VideoDownloadInfo downloadInfo = item.getDownloadInfo();
        if (null == downloadInfo) {
            return;
        }
        // Without an http URL nothing is loaded here. downloadImageUrlAgaing is asked to obtain
        // one, and onImageUrlReady loads the image if it is notified.
        if (!TextUtil.isHttpUrl(downloadInfo.getImgUrl())) {
            downloadInfo.downloadImageUrlAgaing();
        }else {
            // Placeholder and error use the same drawable, so a slow load and a failed load look
            // alike.
            Picasso.with(mIvImage.getContext())
                    .load(downloadInfo.getImgUrl())
                    .placeholder(R.drawable.place_download_video_image)
                    .error(R.drawable.place_download_video_image)
                    .into(mIvImage);
        }
    }

    @Override
    public void onItemClick() {
        if (null != item)
            itemListener.onItemClick(item, getAdapterPosition(), 0);
    }

    public void setItemListener(BaseViewHolder listener) {
        this.itemListener = listener;
    }

    @Override
    protected void bindItem(DownloadedVideoInfo item) {
        VideoDownloadInfo downloadInfo = item.getDownloadInfo();
        loadImage();
        mTvTitle.setText(null != downloadInfo ? downloadInfo.getTitle() : "");
        // The duration starts from the download info, or 0 without one, and is replaced by the
        // play record's duration when a record exists.
        long durationLong = null != downloadInfo ? downloadInfo.getDuration() : 0;
        if (null != downloadInfo) {
            // Registers this holder so that a refreshed image URL calls back into onImageUrlReady.
            downloadInfo.setOnImageUrlAlreadyObserver(this);
        }

        VideoPlayInfoBean videoPlayInfoBean = this.item.getVideoPlayInfoBean();
        if(videoPlayInfoBean!=null){
            durationLong = videoPlayInfoBean.getDuration();
            mTvPlayProgress.setText("播放至"+TimeFormatUtils.formatDuration(videoPlayInfoBean.getPosition()));
            // Selected is false when a play record exists and true for the not-watched text, so
            // the layout can style the two cases differently.
            mTvPlayProgress.setSelected(false);
        }else{
            mTvPlayProgress.setText(R.string.HasNotWatch);
            mTvPlayProgress.setSelected(true);
        }
        // The duration and the size text are joined as "<duration> | <size>". Without download
        // info the size part is empty, which leaves the separator at the end.
        mTvVideoDesc.setText(String.format("%s | %s",TimeFormatUtils.formatDuration(durationLong),null != downloadInfo ? downloadInfo.getFielSizeDesc(mTvVideoDesc.getContext()) : ""));
    }

    @Override
    public void onImageUrlReady(VideoDownloadInfo downloadInfo) {
        if (null != mIvImage) {
            // post defers loadImage to the view's message queue, so a callback from another thread
            // touches the ImageView only on the UI thread.
            mIvImage.post(new Runnable() {
                @Override
                public void run() {
                    loadImage();
                }
            });
        }
    }


    @Override
    public void onEnabledChanged(boolean enabled) {
        if(enabled){
            mCheckBox.setVisibility(View.VISIBLE);
        }else{
            // Clearing the selected state before hiding stops a stale check mark from showing when
            // selection mode is turned back on.
            mCheckBox.setSelected(false);
            mCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        mCheckBox.setSelected(selected);
    }

    @Override
    public boolean onItemLongClick() {
        if(null == item) return false;

        // A long tap is consumed only when the listener implements OnItemLongClickListener and
        // returns true. Otherwise false lets the default handling run.
        if(itemListener instanceof OnItemLongClickListener){
          return ((OnItemLongClickListener) itemListener).onItemLongClick(item, getAdapterPosition(), 0);
        }

        return false;
    }
}
