/*
 * Shows one course catalog row with its parent name and one of two divider styles, and opens the
 * media play screen for that catalog when the row is tapped. setData stores the price and the
 * catalog, refresh draws them, and the click listener registered in the constructor reads the same
 * fields.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.bean.doorbell.MediaPlayDoorBell;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 根据点击的标题，跳转到视频播放界面
 */
public class MyCourseChildViewHolder extends LayoutViewHolder implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.divider)
    View mDivider;
    @Bind(R.id.divider_solider)
    View mDividerSolider;

    private VideoHomePageBean.PricesBean priceInfo;
    private VideoHomePageBean.VipsBean.CatalogsBean catalog;
    /**
     * When catalog is set, true shows divider_solider and hides divider, and false does the
     * opposite, so exactly one divider is visible after refresh.
     */
    private boolean solidDivider;

    public MyCourseChildViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getRootView());
        getRootView().setOnClickListener(this);
    }

    public void setData(VideoHomePageBean.PricesBean priceInfo, VideoHomePageBean.VipsBean.CatalogsBean catalog, boolean solidDivider) {
        this.priceInfo = priceInfo;
        this.catalog = catalog;
        this.solidDivider = solidDivider;
    }

    @Override
    public void refresh() {
        // A null catalog leaves the title and dividers as an earlier refresh left them.
        if (catalog != null) {
            mTvTitle.setText(catalog.getParentName());

            if (solidDivider) {
                mDivider.setVisibility(View.GONE);
                mDividerSolider.setVisibility(View.VISIBLE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
                mDividerSolider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mycourse_children;
    }


    @Override
    public void onClick(View v) {
        // Taps do nothing until both price and catalog are set. The price id becomes a string
        // through concatenation with an empty string. context must be an Activity, or the cast in
        // the start call fails.
        if (catalog != null && priceInfo != null) {
            MediaPlayDoorBell doorBell = new MediaPlayDoorBell();
            doorBell.setLocalPlay(false)
                    .setPriceId(priceInfo.getId() + "")
                    .setPrice(priceInfo.getPrice())
                    .setProduceName(priceInfo.getName())
                    .setCouldBuyOnPhone(priceInfo.isGoumai())
                    .setVideoCategoryId(catalog.getParentId())
                    .setPrimaryPage(1);

            MediaPlayActivity.start((Activity) context, doorBell);
        }
    }
}
