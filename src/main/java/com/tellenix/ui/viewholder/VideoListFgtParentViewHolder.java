/*
 * Group header row of a video list. setData stores a title and two flags, and refresh writes them
 * into the bound views. The views change only when refresh runs, so callers call setData and then
 * refresh. The base constructor inflates the layout, and ButterKnife binds the fields right after
 * that.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 视频课程列表Fragment的分组ViewHolder
 */
public class VideoListFgtParentViewHolder extends LayoutViewHolder {
    @Bind(R.id.iv_left_top)
    ImageView mIvLeftTop;
    @Bind(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;
    @Bind(R.id.tv_centre)
    TextView mTvCentre;
    @Bind(R.id.tb_right)
    ImageView mTbRight;
    @Bind(R.id.this_item)
    FrameLayout mThisItem;
    private boolean expanded;
    private boolean highlighted;
    private String title;

    public VideoListFgtParentViewHolder(Context context) {
        super(context);
        // This must run after super() has inflated the layout, because binding looks up the
        // annotated ids inside the root view.
        ButterKnife.bind(this, getRootView());
    }

    @Override
    public void refresh() {
        mTvCentre.setText(title);
        int colorId;
        // A highlighted title takes colorPrimary from another package's R class. Otherwise the
        // title is black.
        if (highlighted) {
            colorId = com.oblelio.ccvideo.R.color.colorPrimary;
        } else {
            colorId = R.color.textColorBlack;
        }
        mTvCentre.setTextColor(context.getResources().getColor(colorId));
        final int arrowResId;
        final int leftTopResId;
        final int leftBottomVisibility;
        // An expanded group shows a down arrow, a minus icon and the lower-left icon. A collapsed
        // group shows a right arrow and a plus icon, and hides the lower-left icon with INVISIBLE,
        // so its space stays reserved.
        if (expanded) {
            arrowResId = R.drawable.ic_arrow_down;
            leftBottomVisibility = View.VISIBLE;
            leftTopResId = R.drawable.ic_minus_arrow;
        } else {
            arrowResId = R.drawable.ic_arrow_right_small;
            leftBottomVisibility = View.INVISIBLE;
            leftTopResId = R.drawable.ic_plus_with_arrow;
        }
        mTbRight.setImageResource(arrowResId);
        mIvLeftTop.setImageResource(leftTopResId);
        mIvLeftBottom.setVisibility(leftBottomVisibility);
    }


    /**
     * 更新信息数据
     *
     * @param title       视频列表分组(视频View是属于GroupView中的)
     * @param expanded    视频列表分组是否扩展显示子视频
     * @param highlighted 该分组是否已经设置为高亮状态
     */
    public void setData(String title, boolean expanded, boolean highlighted) {
        // These values only take effect on the next refresh.
        this.title = title;
        this.expanded = expanded;
        this.highlighted = highlighted;
    }




    @Override
    public int getLayoutId() {
        return R.layout.item_videolist_fgt_parent;
    }
}
