/*
 * Draws one group row of a two-level courseware list. setData stores the group and its expanded
 * flag. refresh shows the group's channel name and switches the arrow, the plus/minus icon and the
 * lower connector line between the expanded and collapsed looks. setData has to come before
 * refresh, since refresh reads the group without checking it.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.CourseWareBean;
import com.tellenix.xiaoxuejiaoshizg.R;

public class PptParentViewHolder extends LayoutViewHolder {
    @Bind(R.id.tv_centre)
    TextView mTvCentre;
    @Bind(R.id.tb_right)
    ImageView mIvRight;
    @Bind(R.id.iv_left_top)
    ImageView mIvLeftTop;
    @Bind(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;
    @Bind(R.id.ll_left)
    LinearLayout mLlLeft;
    @Bind(R.id.tv_share2unlock)
    TextView tv_share2Unlock;

    /**
     * Package-visible; within this class only setData sets it, and refresh reads it to choose
     * every expanded-versus-collapsed image.
     */
    boolean expanded;
    private CourseWareBean.ListBean group;

    public PptParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getRootView());
    }

    @Override
    public void refresh() {
        mTvCentre.setText(group.getChannel());
        if (expanded) {
            mIvRight.setImageResource(R.drawable.ic_arrow_down);
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);

        } else {
            mIvRight.setImageResource(R.drawable.ic_arrow_right_small);
            // INVISIBLE keeps the line's space, so a collapsed row keeps the same height as an
            // expanded one.
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }
        // The share-to-unlock label is hidden on every refresh, whatever the expanded state.
        tv_share2Unlock.setVisibility(View.GONE);
    }

    public void setData(CourseWareBean.ListBean group, boolean expanded) {
        this.group = group;
        this.expanded = expanded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_freetopic_parent;
    }
}
