/*
 * RecyclerView item for one VIP course. A parent header holder sits in one container, and one
 * child holder per catalog sits in the other. bind fills the parent and builds fresh child holders
 * from the data. refresh then redraws the parent and re-adds each child's view. New data appears
 * only after bind is followed by refresh.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.util.CollectionUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * VIP课程视频项的ViewHolder，由一个父视图和若干子视图组成
 */
public class VipVideoFgtViewHolder extends SimpleRecyclerViewHolder {
    @Bind(R.id.ll_parentview_container)
    LinearLayout mLlParentviewContainer;
    @Bind(R.id.ll_childernview_container)
    LinearLayout mLlChildernviewContainer;
    private MyCourseParentViewHolder parentHolder;

    public static VipVideoFgtViewHolder create(View parent) {
        // The layout is inflated with a null root, so the parent view only supplies the Context.
        return new VipVideoFgtViewHolder(View.inflate(parent.getContext(), R.layout.item_video_fgt_vip, null));
    }

    public VipVideoFgtViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Binding must come first, because setupParentView adds the header into
        // mLlParentviewContainer.
        setupParentView(itemView);
    }

    private void setupParentView(View rootView) {
        // The header holder is created once per item holder and reused across binds. Only its data
        // changes.
        parentHolder = new MyCourseParentViewHolder(rootView.getContext());
        mLlParentviewContainer.addView(parentHolder.getRootView(), new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    private VideoHomePageBean.VipsBean vip;
    private String imageBaseUrl;
    private ArrayList<MyCourseChildViewHolder> childHolders = new ArrayList<>();


    @Override
    public void refresh() {
        parentHolder.refresh();
        // Removing every child first lets the same child views be added again on each refresh.
        // Adding a view that still has a parent throws.
        mLlChildernviewContainer.removeAllViews();
        for (MyCourseChildViewHolder childViewHolder : childHolders) {
            childViewHolder.refresh();
            mLlChildernviewContainer.addView(childViewHolder.getRootView(), new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
    }


    public void bind(VideoHomePageBean.VipsBean vip, String imageBaseUrl, int position) {
        this.vip = vip;
        this.imageBaseUrl = imageBaseUrl;
        // A null vip is stored, but the parent data and the earlier child holders stay as they
        // were.
        if (vip == null) {
            return;
        }
        // The last argument is true only for the item at position 0.
        parentHolder.setData(vip.getPrice(), vip.getLastVideoPlayInfoBean(), imageBaseUrl, position == 0);
        List<VideoHomePageBean.VipsBean.CatalogsBean> catalogs = vip.getCatalogs();
        // The list is cleared before the empty check, so a vip with no catalogs shows no children
        // after the next refresh.
        childHolders.clear();
        if (CollectionUtils.isEmpty(catalogs)) {
            return;
        }
        for (int i = 0; i < catalogs.size(); i++) {
            VideoHomePageBean.VipsBean.CatalogsBean catalogsBean = catalogs.get(i);
            // Child holders are built new on every bind instead of being reused from the last one.
            MyCourseChildViewHolder childHolder = new MyCourseChildViewHolder(itemView.getContext());
            // The last argument marks the final catalog. With 3 catalogs, only index 2 gets true.
            childHolder.setData(vip.getPrice(), catalogsBean, i == catalogs.size() - 1);
            childHolders.add(childHolder);
        }
    }
}
