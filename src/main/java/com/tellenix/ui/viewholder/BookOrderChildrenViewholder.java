/*
 * Fills one stop of a shipment timeline and shapes the connector segments around it. bindData sets
 * the station text and time, while updateState, given the row index and whether it is the last
 * row, decides which segments show and whether the row is highlighted.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 物流信息的展示
 */
public class BookOrderChildrenViewholder extends BindableViewHolder<EbusinessOrderHandleBean.RouteMessage> {
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.tv_timestamp)
    TextView mTvTimestamp;
    @Bind(R.id.tb_left_top)
    View mTbLeftTop;
    @Bind(R.id.tb_left_center)
    View mTbLeftCenter;
    @Bind(R.id.tb_left_bottom)
    View mTbLeftBottom;
    @Bind(R.id.ll_left)
    LinearLayout mLlLeft;
    @Bind(R.id.view_line3)
    View mViewLine3;

    private int position;
    private boolean isLastItem; //是否是最后一个Item

    @Override
    public int getLayoutId() {
        return R.layout.item_routemessage;
    }

    public BookOrderChildrenViewholder(ViewGroup parent) {
        super(parent);
        // rootView comes from the base class; binding here makes the fields usable by updateState
        // and bindData.
        ButterKnife.bind(this, rootView);
    }

    public void updateState(int i, boolean isLastItem) {
        this.position = i;
        this.isLastItem = isLastItem;

        // Example: for three stops, index 0 hides the top segment and is highlighted, index 1
        // shows both, index 2 hides the bottom; a lone stop hides both. INVISIBLE keeps the marker
        // column's width.
        boolean isFirstItem = i == 0;

        if (isFirstItem) {
            mTbLeftTop.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftTop.setVisibility(View.VISIBLE);
        }

        if (isLastItem) {
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftBottom.setVisibility(View.VISIBLE);
        }

        // Selection is set on every call, true or false, so a recycled row does not keep an
        // earlier highlight.
        mTbLeftCenter.setSelected(isFirstItem);
        mTvDesc.setSelected(isFirstItem);
        mTvTimestamp.setSelected(isFirstItem);
    }

    @Override
    public void bindData(EbusinessOrderHandleBean.RouteMessage data) {
        mTvDesc.setText(data.getAcceptStation());
        mTvTimestamp.setText(data.getAcceptTime());
        LogUtils.logDebug(getClass().getSimpleName(),data.toString());
    }


}
