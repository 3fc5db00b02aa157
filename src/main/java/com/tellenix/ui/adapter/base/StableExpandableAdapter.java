/*
 * Fixes two BaseExpandableListAdapter answers for subclasses: ids are reported as stable, and
 * every child row can be selected.
 */
package com.tellenix.ui.adapter.base;

import android.widget.BaseExpandableListAdapter;

/**
 * 继承了父类的关于Stable的方法实现（增加Child赤裸能被选择的能力）
 * 定义子类时，不需要实现父类的关于Stable的方法。
 */

public abstract class StableExpandableAdapter extends BaseExpandableListAdapter {
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
