/*
 * Draws one child row of a two-level courseware list. setData stores the item and whether it is
 * the last child. refresh shows the item title and swaps the right-hand marker and the left dot
 * according to the item's clicked flag. It also hides the bottom connector line for the last
 * child. The layout comes from getLayoutId and is bound in the constructor against the root view
 * from LayoutViewHolder. setData must run before refresh, which reads the item without a null
 * check.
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

public class PptChildrenViewHolder extends LayoutViewHolder {
    @Bind(R.id.tb_left_top)//代表上面竖线
            ImageView tbLeftTop;
    @Bind(R.id.tb_left_center)//代表中间的圆点
            ImageView tbLeftCenter;
    @Bind(R.id.tv_centre)
    TextView mTvCentre;
    @Bind(R.id.tb_left_bottom)//代表底部竖线
            ImageView tbLeftBottom;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.tb_right)
    ImageView tbRight;//表示下标位置,有下标表示选中状态
    private boolean lastItem;//是否是最后一个
    private CourseWareBean.ListBean.ItemsBean item;

    public PptChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getRootView());
    }

    @Override
    public void refresh() {
        // Selection is read from the root view's own selected state, not from the item.
        int color = getRootView().isSelected() ? getRootView().getResources().getColor(R.color.textColorBlue) : getRootView().getResources().getColor(R.color.textColorBlack);
        mTvCentre.setTextColor(color);
        mTvCentre.setText(item.getTitle());
        // The clicked flag drives both images together, so the marker and the dot always show the
        // same state.
        if (item.isHasClick()) {
            tbRight.setImageResource(R.drawable.ic_ppt_selected);
            tbLeftCenter.setImageResource(R.drawable.circle_solid_blue);
        } else {
            tbRight.setImageResource(R.drawable.ic_ppt_default);
            tbLeftCenter.setImageResource(R.drawable.cirle_blue_small);
        }
        if (lastItem) {
            // INVISIBLE keeps the space the line takes up, so only the line disappears and the row
            // layout does not shift.
            tbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            tbLeftBottom.setVisibility(View.VISIBLE);
        }
        //统一字体颜色
        // This runs last, so the text ends up black whatever colour the selection state chose
        // above.
        mTvCentre.setTextColor(context.getResources().getColor(R.color.textColorBlack));
    }

    public void setData(CourseWareBean.ListBean.ItemsBean itemsBean, boolean isLastItem) {
        this.item = itemsBean;
        this.lastItem = isLastItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ppt_children;
    }
}
