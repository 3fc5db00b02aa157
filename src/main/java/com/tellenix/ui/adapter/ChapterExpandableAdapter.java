/*
 * Feeds an ExpandableListView with units as groups and each unit's TKItem entries as children,
 * reading straight from the list handed to the constructor. Group and child rows either reuse the
 * holder stored in a recycled view's tag or build a new holder and tag its root view with it. In
 * both cases the row's data is then pushed into the holder and refresh is called.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.ui.viewholder.FreeTopicChildrenViewHolder;
import com.tellenix.ui.viewholder.FreeTopicParentViewHolder;

import java.util.List;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied; every count and lookup reads it directly.
     */
    private List<UnitTopicBean> units;

    /**
     * Raw List parameter; its elements are treated as UnitTopicBean wherever they are read.
     */
    public ChapterExpandableAdapter(List units) {
        this.units = units;
    }

    @Override
    public int getGroupCount() {
        return units.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return units.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return units.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return units.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the item's own id, while group ids are plain positions. hasStableIds
        // returns true, so the list relies on these ids staying tied to the same rows.
        return ((TKItem) getChild(groupPosition, childPosition)).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FreeTopicParentViewHolder parentViewHolder = null;
        if (convertView == null) {
            parentViewHolder = new FreeTopicParentViewHolder(parent.getContext());
            convertView = parentViewHolder.getRootView();
            convertView.setTag(parentViewHolder);
        } else {
            // A recycled group view carries the holder tagged in the branch above, because every
            // group view is created there.
            parentViewHolder = ((FreeTopicParentViewHolder) convertView.getTag());
        }
        parentViewHolder.setData(units.get(groupPosition), isExpanded);
        parentViewHolder.refresh();
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FreeTopicChildrenViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new FreeTopicChildrenViewHolder(parent.getContext());
            convertView = childViewHolder.getRootView();
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = ((FreeTopicChildrenViewHolder) convertView.getTag());
        }
        // Besides the item, the child holder gets its parent unit and whether it is the last child
        // in the group.
        final TKItem childItem = (TKItem) getChild(groupPosition, childPosition);
        childViewHolder.setData(units.get(groupPosition), childItem, isLastChild);
        childViewHolder.refresh();
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
