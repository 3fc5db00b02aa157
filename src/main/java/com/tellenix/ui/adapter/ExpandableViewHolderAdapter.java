/*
 * Base for expandable lists that keeps one holder object in each row view's tag. getChildView and
 * getGroupView call the abstract create methods only when no recycled view is offered, store the
 * holder as the root view's tag, and then call the matching bind method for every row, new or
 * recycled. Subclasses must therefore build the view fully in create and set all per-row state in
 * bind. Ids are declared stable, and children are not selectable unless a subclass overrides that.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.ui.viewholder.BindableViewHolder;

public abstract class ExpandableViewHolderAdapter <VHP extends BindableViewHolder,VHC extends BindableViewHolder> extends BaseExpandableListAdapter {


    /**
     * Called only for a fresh row; the returned holder's root view becomes the row view.
     */
    public abstract VHC createChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView,  ViewGroup parent);

    public abstract VHP createGroupViewHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract void bindChildViewHolder(VHC holder, int groupPosition, int childPosition, boolean isLastChild, View convertView,  ViewGroup parent);

    public abstract void bindGroupViewHolder(VHP holder, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,  ViewGroup parent) {
        BindableViewHolder holder ;
        View rootView;
        // A recycled view from this adapter carries the holder stored at the tag line below, so
        // the cast in the else branch depends on every row passing through this path.
        if (convertView == null) {
            holder = createChildViewHolder(groupPosition, childPosition, isLastChild, convertView, parent);
            rootView = holder.getRootView();
            rootView.setTag(holder);
        }else{
            holder = (BindableViewHolder) convertView.getTag();
            rootView = convertView;
        }
        // Bind runs for new and recycled rows alike, so it must overwrite whatever the previous
        // row left in the holder.
        bindChildViewHolder((VHC) holder, groupPosition, childPosition, isLastChild, rootView, parent);
        return rootView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BindableViewHolder holder ;
        View rootView;
        if (convertView == null) {
            holder = createGroupViewHolder(groupPosition, isExpanded, convertView, parent);
            rootView = holder.getRootView();
            rootView.setTag(holder);
        }else{
            holder = (BindableViewHolder) convertView.getTag();
            rootView = convertView;
        }
        // Same create-or-reuse then bind sequence as getChildView, for group rows.
        bindGroupViewHolder((VHP) holder, groupPosition, isExpanded, rootView, parent);
        return rootView;
    }

    @Override
    public boolean hasStableIds() {
        // With stable ids, ExpandableListView matches rows across data changes by the ids from
        // getGroupId and getChildId, so subclasses must return ids that stay fixed per item.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
