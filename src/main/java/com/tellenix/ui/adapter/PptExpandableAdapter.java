/*
 * Backs an expandable list of course ware groups, each with the child items from getItems(). A row
 * view is created only when none is recycled and keeps its holder in the tag; every call then
 * re-binds data and calls refresh, so no row state carries over. Group and child ids are the raw
 * positions.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.bean.CourseWareBean;
import com.tellenix.ui.viewholder.PptChildrenViewHolder;
import com.tellenix.ui.viewholder.PptParentViewHolder;

import java.util.List;

public class PptExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list by reference; each group's getItems() is read by index for every child
     * call.
     */
    private List<CourseWareBean.ListBean> groups;

    public PptExpandableAdapter(List<CourseWareBean.ListBean> groups) {
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so children in different groups share ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PptChildrenViewHolder viewHolder;
        // No recycled view: build the holder and tag its root so later calls can fetch it back.
        if (convertView == null) {
            viewHolder = new PptChildrenViewHolder(parent.getContext());
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PptChildrenViewHolder) convertView.getTag();
        }
        // The last-child flag goes to the holder with the item, then refresh applies it.
        viewHolder.setData(groups.get(groupPosition).getItems().get(childPosition), isLastChild);
        viewHolder.refresh();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids equal positions, combined with hasStableIds returning true.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PptParentViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PptParentViewHolder(parent.getContext());
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PptParentViewHolder) convertView.getTag();
        }
        // The expanded flag is passed so the holder can show the open or closed state on refresh.
        viewHolder.setData(groups.get(groupPosition), isExpanded);
        viewHolder.refresh();
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so child clicks reach the list's listener.
        return true;
    }

}
