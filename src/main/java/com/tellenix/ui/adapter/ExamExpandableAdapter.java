/*
 * Feeds an expandable list in which each group is an Exam and its children are the Tests in that
 * exam's getTests list. For each group and child row, a view holder is created once per new view
 * and stored in the view's tag. On every later call the holder is pulled back out, given fresh
 * data and refreshed. Group ids are plain positions, while child ids come from each Test's own id.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.Test;
import com.tellenix.ui.viewholder.VIPTopicParentViewHolder;
import com.tellenix.ui.viewholder.VipTopicChildrenViewHolder;

import java.util.List;

/**
 * Exam数据适配器.
 */
public class ExamExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference from the constructor, so every count and lookup reads whatever the list
     * holds at that moment.
     */
    private List<Exam> exams;

    /**
     * Takes a raw List, so elements are cast to Exam only when read; a list holding other types
     * fails with ClassCastException at that point.
     */
    public ExamExpandableAdapter(List exams) {
        this.exams = exams;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return exams.get(groupPosition).getTests().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the Test itself, so they follow the test rather than its row
        // position.
        return ((Test) getChild(groupPosition, childPosition)).getId();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VipTopicChildrenViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new holder builds the view
        // and is stored in its tag; otherwise the holder saved earlier is taken back from the tag.
        if (convertView == null) {
            viewHolder = new VipTopicChildrenViewHolder(parent.getContext());
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VipTopicChildrenViewHolder) convertView.getTag();
        }
        Test item = (Test) getChild(groupPosition, childPosition);
        // The holder also gets the parent Exam and whether this is the group's last child; for
        // example, the third test of a three-test exam gets true.
        viewHolder.setData(exams.get(groupPosition), item, isLastChild);
        viewHolder.refresh();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return exams.get(groupPosition).getTests().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return exams.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return exams.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just the position, unlike child ids, which come from the data.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VIPTopicParentViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VIPTopicParentViewHolder(parent.getContext());
            convertView = viewHolder.getRootView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VIPTopicParentViewHolder) convertView.getTag();
        }
        Exam exam = exams.get(groupPosition);
        viewHolder.setData(exam, isExpanded);
        viewHolder.refresh();
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
