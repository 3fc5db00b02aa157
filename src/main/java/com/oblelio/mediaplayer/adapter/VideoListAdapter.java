/*
 * Feeds a list of VideoInfo2 items into a ListView, one title row each, and marks the row whose
 * video equals the chosen selection. Rows are recycled through a ViewHolder kept in the view tag.
 * Equality is by video id, so a different object with the same id still counts as selected.
 */
package com.oblelio.mediaplayer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.bean.VideoInfo2;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    /**
     * Kept by reference; a null list gives zero rows.
     */
    private List<VideoInfo2> videos;

    private VideoInfo2 selectedVideo;//当前选中的视频

    public VideoListAdapter setSelectedVideo(VideoInfo2 currentVideoInfo) {
        this.selectedVideo = currentVideoInfo;
        return this;
    }

    public VideoInfo2 getSelectedVideo() {
        return selectedVideo;
    }

    public VideoListAdapter(List<VideoInfo2> videos) {
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the video id's hash, so equal ids give equal row ids.
        return ((VideoInfo2) getItem(position)).getVideoId().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(parent.getContext(), R.layout.cc_item_videolist, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.cc_tv_video_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VideoInfo2 info2 = (VideoInfo2) getItem(position);
        viewHolder.titleView.setText(info2.getTitle());

        // Both branches set the flag because a recycled row may still carry the selected state
        // from its earlier item.
        if (this.selectedVideo != null && this.selectedVideo.equals(info2)) {
            viewHolder.titleView.setSelected(true);
        }else{
            viewHolder.titleView.setSelected(false);
        }

        return convertView;
    }


    public static class ViewHolder {
        public TextView titleView;


    }
}
