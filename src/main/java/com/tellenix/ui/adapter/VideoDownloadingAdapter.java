/*
 * Drives the list of in-progress video downloads. RecyclerView binds rows through the payload
 * overload, which passes the row's VideoDownloadInfo to bind together with a flag read from the
 * first payload. This lets a change be posted as a partial update. Every holder gets the same
 * callback when created, and the list is read by reference.
 */
package com.tellenix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.ui.c.BaseViewHolder;
import com.tellenix.ui.viewholder.VideoDownloadingViewHolder;
import com.tellenix.util.CollectionUtils;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

/**
 * 下载界面、“正在下载”列表
 */
public class VideoDownloadingAdapter extends BaseRecyclerAdapter<VideoDownloadingViewHolder> {

    private List<VideoDownloadInfo> downloadingVideos;

    private final BaseViewHolder callback;

    public VideoDownloadingAdapter(List<VideoDownloadInfo> downloadingVideos, BaseViewHolder callback) {
        this.downloadingVideos = downloadingVideos;
        this.callback = callback;
    }

    @Override
    public VideoDownloadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_downloading, parent, false);
        VideoDownloadingViewHolder viewHolder = new VideoDownloadingViewHolder(itemView);
        viewHolder.setItemListener(callback);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VideoDownloadingViewHolder holder, int position) {
        holder.setItem(downloadingVideos.get(position));
    }

    @Override
    public void onBindViewHolder(VideoDownloadingViewHolder holder, int position, List<Object> payloads) {
        // Defaults to false when there are no payloads or the first one is not a Boolean. For
        // example, notifyItemChanged(position, true) yields true, while a plain
        // notifyItemChanged(position) arrives with an empty payload list and yields false.
        boolean bindProgressAndStatus = false;
        // 取第一个payload作为布尔标记
        if (!CollectionUtils.isEmpty(payloads)) {
            Object tag = payloads.get(0);
            if (tag != null && tag instanceof Boolean) {
                bindProgressAndStatus = ((Boolean) tag);
            }
        }

        holder.bind(downloadingVideos.get(position), bindProgressAndStatus);
    }

    @Override
    public int getItemCount() {
        return downloadingVideos.size();
    }
}
