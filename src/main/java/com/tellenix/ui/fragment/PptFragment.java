/*
 * Expandable list of courseware slides taken from the CourseWareBean passed as an argument;
 * nothing is fetched. Tapping a slide flattens every slide of every group into one page list,
 * finds the tapped slide's index, and opens Browser2Activity at that index. It then switches the
 * row's icons to the viewed state.
 */
package com.tellenix.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.oblelio.ccvideo.R;
import com.tellenix.bean.CourseWareBean;
import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.ui.adapter.PptExpandableAdapter;
import com.tellenix.ui.fragment.base.BaseExpandableFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class PptFragment extends BaseExpandableFragment implements ExpandableListView.OnChildClickListener {

    /**
     * Set only in onCreateView, and only when the "data" argument is a CourseWareBean;
     * createAdapter and the click handling both read it.
     */
    private CourseWareBean courseWare;

    public static PptFragment newInstance(CourseWareBean data) {
        Bundle bundle = new Bundle();
        PptFragment fragment = new PptFragment();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseExpandableListAdapter createAdapter() {
        return new PptExpandableAdapter(courseWare.getList());
    }

    @Override
    public Object loadData() {
        // Returns a fixed non-null value; the data already sits in courseWare, so there is nothing
        // to fetch.
        return "date";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty course list hides the list view and leaves the click listener unset.
        if (courseWare.getList().isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setOnChildClickListener(this);
            listView.setChildDivider(new ColorDrawable(0));
            listView.setDividerHeight(0);
            listView.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Cleared and rebuilt on every child click, then handed to the browser.
     */
    private ArrayList<Browser2DoorBell.PageNode> pageNodes = new ArrayList<Browser2DoorBell.PageNode>();

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CourseWareBean.ListBean.ItemsBean itemsBean = (CourseWareBean.ListBean.ItemsBean) adapter.getChild(groupPosition, childPosition);
        // Marks the tapped item as clicked on the bean itself.
        itemsBean.setHasClick(true);
        int position = 0;
        boolean beforeClickedItem = true;
        // position counts the items before the first one whose URL matches the tapped item, across
        // all groups in order. For example, groups [a, b] and [c] with c tapped give 2. Every item
        // is still added, so the browser gets the whole list, and with duplicate URLs the first
        // match wins.
        pageNodes.clear();
        for (CourseWareBean.ListBean list : courseWare.getList()) {
            for (CourseWareBean.ListBean.ItemsBean item : list.getItems()) {
                // Each page's address is the course base path followed by the item's relative URL.
                Browser2DoorBell.PageNode pageNode = new Browser2DoorBell.PageNode(courseWare.getBasepath() + item.getUrl(), item.getTitle());
                pageNodes.add(pageNode);
                if (!item.getUrl().equals(itemsBean.getUrl()) && beforeClickedItem) {
                    position = position + 1;
                    continue;
                }
                beforeClickedItem = false;

            }

        }
        Browser2Activity.start(getActivity(), new Browser2DoorBell(pageNodes, position));
        ((ImageView) v.findViewById(com.tellenix.xiaoxuejiaoshizg.R.id.tb_right)).setImageResource(com.tellenix.xiaoxuejiaoshizg.R.drawable.ic_ppt_selected);
        ((ImageView) v.findViewById(com.tellenix.xiaoxuejiaoshizg.R.id.tb_left_center)).setImageResource(com.tellenix.xiaoxuejiaoshizg.R.drawable.circle_solid_blue);

        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Serializable object = getArguments().getSerializable("data");
        if (object instanceof CourseWareBean) {
            courseWare = (CourseWareBean) object;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
