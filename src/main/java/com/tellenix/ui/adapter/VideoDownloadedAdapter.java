/*
 * Lists downloaded videos in a RecyclerView on top of SelectableRecyclerAdapter, filling its
 * onCreateItem and onBindItem hooks instead of the usual create and bind methods. Every row holder
 * gets the same long-click callback and is bound to the DownloadedVideoInfo at its position. The
 * list is read by reference.
 */
package com.tellenix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.ui.adapter.base.SelectableRecyclerAdapter;
import com.tellenix.ui.c.OnItemLongClickListener;
import com.tellenix.ui.viewholder.VideoDownloadedViewHolder;
import com.tellenix.video.model.DownloadedVideoInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class VideoDownloadedAdapter extends SelectableRecyclerAdapter<VideoDownloadedViewHolder> {

    private final OnItemLongClickListener callback;

    private List<DownloadedVideoInfo> downloadedVideos;

    public VideoDownloadedAdapter(List<DownloadedVideoInfo> downloadedVideos, OnItemLongClickListener callback) {
        this.downloadedVideos = downloadedVideos;
        this.callback = callback;
    }
    @Override
    public VideoDownloadedViewHolder onCreateItem(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_downloaded, parent, false);
        VideoDownloadedViewHolder viewHolder = new VideoDownloadedViewHolder(itemView);
        // Set once for each created holder, so a recycled holder keeps the callback without it
        // being set again.
        viewHolder.setItemListener(callback);
        return viewHolder;
    }

    @Override
    public void onBindItem(VideoDownloadedViewHolder holder, int position) {
        DownloadedVideoInfo downloadedVideoInfo = downloadedVideos.get(position);
        holder.setItem(downloadedVideoInfo);
    }

    @Override
    public int getItemCount() {
        return downloadedVideos.size();
    }

    @Override
    public boolean isSelectable(int position) {
        // Every row can be selected.
        return true;
    }
}
