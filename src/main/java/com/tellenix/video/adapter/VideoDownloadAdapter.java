/*
 * Backs a download list from a list of VideoDownloadInfo, building a DownloadItemView for each
 * row. A recycled row is updated in place only when its title matches the item's title.
 */
package com.tellenix.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.widget.DownloadItemView;

import java.util.List;

/**
 * 简单的下载列表adapter
 */
@Deprecated
public class VideoDownloadAdapter extends BaseAdapter {

    private List<VideoDownloadInfo> downloadInfos;
    private Context context;

    public VideoDownloadAdapter(Context context, List<VideoDownloadInfo> downloadInfos) {
        this.context = context;
        this.downloadInfos = downloadInfos;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes getCount throw a NullPointerException.
        return downloadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        VideoDownloadInfo info = downloadInfos.get(position);

        if (view == null) {
            //为空
            view = new DownloadItemView(context, info.getTitle(), info.getStatusInfo(),
                    info.getProgressText(null), info.getProgress());
            view.setTag(info.getTitle());

        } else if (view instanceof DownloadItemView) {
            DownloadItemView itemView = (DownloadItemView)view;
            // Titles decide reuse: a recycled row titled "A" shown for item "B" is replaced by a
            // new view. A row with a matching title gets its state, progress and progress text
            // updated.
            if (!itemView.getTitle().equals(info.getTitle())) {
                //重置
                view = new DownloadItemView(context, info.getTitle(), info.getStatusInfo(),
                        info.getProgressText(null), info.getProgress());
                view.setTag(info.getTitle());
            } else {
                itemView.setState(info.getStatusInfo());
                itemView.setProgress(info.getProgress());
                itemView.setProgressText(info.getProgressText(null));
            }
        }

        return view;
    }

}
