/*
 * Feeds an ExpandableListView with video chapters as groups and their videos as children, marking
 * the video whose polyv id matches selectedPolyvId. A group row is flagged when any video in its
 * chapter matches, and a child row when its own video matches; both compare ignoring case. Each
 * child row also gets that video's download record from the shared downloadInfos map, looked up by
 * polyv id. Views are recycled through the holder stored in each root view's tag.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.VideoDetail;
import com.tellenix.ui.adapter.base.StableExpandableAdapter;
import com.tellenix.ui.viewholder.VideoListFgtChildrenViewHolder;
import com.tellenix.ui.viewholder.VideoListFgtParentViewHolder;
import com.tellenix.util.TextUtil;
import com.tellenix.video.model.VideoDownloadInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChapterExpandableAdapter2 extends StableExpandableAdapter {

    private List<VideoDetail.VideoCategory.ChaptersBean> chapters;

    /**
     * Download records keyed by polyv id. The map is shared with the caller, so rows see entries
     * added after construction the next time they are bound.
     */
    private ConcurrentHashMap<String, VideoDownloadInfo> downloadInfos;

    /**
     * 当前正在观看视频的polyvID
     */
    private String selectedPolyvId;

    public ChapterExpandableAdapter2(String selectedPolyvId, List<VideoDetail.VideoCategory.ChaptersBean> chapters, ConcurrentHashMap<String, VideoDownloadInfo> downloadInfos) {
        this.selectedPolyvId = selectedPolyvId;
        this.chapters = chapters;
        this.downloadInfos = downloadInfos;
    }

    public String getSelectedPolyvId() {
        return selectedPolyvId;
    }

    /**
     * Only updates the field. Rows show the new selection once they are rebound, because
     * getGroupView and getChildView read the field on every call.
     */
    public void setSelectedPolyvId(String selectedPolyvId) {
        this.selectedPolyvId = selectedPolyvId;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((VideoDetail.VideoCategory.ChaptersBean) getGroup(groupPosition)).getVideos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        VideoDetail.VideoCategory.ChaptersBean chaptersBean = (VideoDetail.VideoCategory.ChaptersBean) getGroup(groupPosition);
        return chaptersBean.getVideos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids come from the chapter id, while child ids are just positions within the
        // chapter.
        return chapters.get(groupPosition).getCharpterId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VideoListFgtParentViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VideoListFgtParentViewHolder(parent.getContext());
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoListFgtParentViewHolder) convertView.getTag();
        }

        VideoDetail.VideoCategory.ChaptersBean groupItem = (VideoDetail.VideoCategory.ChaptersBean) getGroup(groupPosition);

        // Stays false for a chapter with no videos.
        boolean contains = false;
        List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> chapterVideos = groupItem.getVideos();
        for (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean video : chapterVideos) {
            // When TextUtil.isNullText flags the selection, the scan stops at the first video
            // without a match, so no chapter is flagged.
            if (TextUtil.isNullText(selectedPolyvId)) {
                contains = false;
                break;
            } else if (video.getPolyvId().equalsIgnoreCase(selectedPolyvId)) {
                contains = true;
                break;
            }
        }

        viewHolder.setData(groupItem.getCharpterName(), isExpanded, contains);
        viewHolder.refresh();

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VideoListFgtChildrenViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VideoListFgtChildrenViewHolder(parent.getContext());
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoListFgtChildrenViewHolder) convertView.getTag();
        }

        VideoDetail.VideoCategory.ChaptersBean.VideoItemBean videoItemBean = (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean) getChild(groupPosition, childPosition);


        // The selected flag is false whenever isNullText flags the selection. The null check
        // before the map lookup matters because ConcurrentHashMap.get throws on a null key, so a
        // video without a polyv id gets a null download record instead.
        viewHolder.setData(isLastChild
                , TextUtil.isNullText(selectedPolyvId) ? false : selectedPolyvId.equalsIgnoreCase(videoItemBean.getPolyvId())
                , videoItemBean
                , videoItemBean.getPolyvId() == null ? null : downloadInfos.get(videoItemBean.getPolyvId()));

        viewHolder.refresh();
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }
}
