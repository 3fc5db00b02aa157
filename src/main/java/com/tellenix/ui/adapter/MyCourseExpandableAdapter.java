/*
 * Feeds an ExpandableListView with the user's courses as groups and each course's catalogs as
 * children, all read from one MyCourseAtyBean. Both kinds of row reuse the holder kept in a
 * recycled view's tag, pass the course price along with the row data, and call refresh. Group and
 * child ids are plain positions within their level.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.MyCourseAtyBean;
import com.tellenix.ui.adapter.base.StableExpandableAdapter;
import com.tellenix.ui.viewholder.MyCourseChildViewHolder;
import com.tellenix.ui.viewholder.MyCourseParentViewHolder;

public class MyCourseExpandableAdapter extends StableExpandableAdapter {

    private MyCourseAtyBean courseData;

    public MyCourseExpandableAdapter(MyCourseAtyBean myCourseAtyBean) {
        courseData = myCourseAtyBean;
    }

    @Override
    public int getGroupCount() {
        // Null data or an empty list gives zero groups. This is the only null guard: the other
        // methods read courseData unchecked and rely on being asked only for positions this count
        // allows.
        return courseData == null || courseData.getList().isEmpty() ? 0 : courseData.getList().size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Assumes every course has a non-null catalog list.
        return courseData.getList().get(i).getCatalogs().size();
    }

    @Override
    public Object getGroup(int i) {
        return courseData.getList().get(i);
    }

    @Override
    public Object getChild(int i, int i2) {
        return courseData.getList().get(i).getCatalogs().get(i2);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are positions, so they follow the row, not the course.
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        return i2;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        MyCourseParentViewHolder parentViewHolder = null;
        if (convertView == null) {
            parentViewHolder = new MyCourseParentViewHolder(viewGroup.getContext());
            convertView = parentViewHolder.getRootView();
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (MyCourseParentViewHolder) convertView.getTag();
        }
        MyCourseAtyBean.CourseBean courseGroupBean = courseData.getList().get(i);
        // As on the video home, only the first course hides its divider.
        parentViewHolder.setData(courseGroupBean.getPrice(), courseGroupBean.getLastVideoPlayInfoBean(), null, i == 0);
        parentViewHolder.refresh();
        return convertView;
    }

    @Override
    public View getChildView(int i, int i2, boolean b, View convertView, ViewGroup viewGroup) {
        MyCourseChildViewHolder childViewHolder = null;
        if (convertView == null) {
            childViewHolder = new MyCourseChildViewHolder(viewGroup.getContext());
            convertView = childViewHolder.getRootView();
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (MyCourseChildViewHolder) convertView.getTag();
        }
        // The child row gets its course's price together with the catalog. b is the list's
        // isLastChild flag, which drives the divider choice noted below.
        final MyCourseAtyBean.CourseBean.CatalogsBean catalogsBean = courseData.getList().get(i).getCatalogs().get(i2);
        // The last catalog of a course gets the solid divider.
        childViewHolder.setData(courseData.getList().get(i).getPrice(), catalogsBean, b);
        childViewHolder.refresh();

        return convertView;
    }
}
