/*
 * Supplies group and child rows to an expandable list from a group-name array and a parallel
 * two-dimensional child array, where childNames[g] holds the children of group g. Every call
 * inflates a fresh row and ignores convertView. The one-argument constructor leaves both arrays
 * null, so the count and item methods throw a NullPointerException when the list asks for them.
 */
package com.tellenix.util.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

/***
 * 构造函数有两种：<br/>
 * ExpandableAdapter(Context context)<br/>
 * ExpandableAdapter(Context context,String[] groupNames,String[][] childNames)
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {

    private String[] groupNames;
    private String[][] childNames;
    private Context context = null;

    public ExpandableAdapter(Context context) {
        this.context = context;
    }

    public ExpandableAdapter(Context context, String[] groupNames, String[][] childNames) {
        this.context = context;
        this.groupNames = groupNames;
        this.childNames = childNames;
    }

    private TextView createChildTextView() {
        AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView childTextView = new TextView(context);
        childTextView.setLayoutParams(lparams);
        childTextView.setTextSize(17);
        childTextView.setGravity(Gravity.CENTER_VERTICAL
                | Gravity.LEFT);
        childTextView.setPadding(45, 8, 3, 3);
        return childTextView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions index the arrays directly, so an out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        return childNames[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so child ids restart at 0 in each group: the second child of any
        // group has id 1.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null root, the layout parameters declared on the item layout's root are not
        // applied.
        View view = layoutInflater.inflate(R.layout.child_item, null);
        TextView text = (TextView) view.findViewById(R.id.item_tv);
        text.setText(getChild(groupPosition, childPosition).toString());
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childNames[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupNames alone, so childNames needs at least that many rows
        // or getChildrenCount throws.
        return groupNames.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.generic_item, null);
        // setPadding replaces all four paddings: left becomes 8 pixels and the rest become 0.
        view.setPadding(8, 0, 0, 0);
        TextView text = (TextView) view.findViewById(R.id.guide_title);
        text.setText(getGroup(groupPosition).toString());
        ImageView narrow = (ImageView) view.findViewById(R.id.narrow);
        // The arrow shows narrow while collapsed and narrow_select while expanded, and it is set
        // again each time the group row is rebuilt.
        if (!isExpanded) {
            narrow.setImageDrawable(context.getResources().getDrawable(R.drawable.narrow));
        } else {
            narrow.setImageDrawable(context.getResources().getDrawable(R.drawable.narrow_select));
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
