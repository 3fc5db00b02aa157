/*
 * Wires the twelve views of the book order card into a BookOrderParentViewHolder and routes taps
 * on the route toggle and the tracking number to its onClick; unbind clears every field. The two
 * divider lines are plain View fields and are assigned without a cast.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class BookOrderParentViewHolder$$ViewBinder<T extends BookOrderParentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup throws, naming the quoted field, when the layout lacks the ID, and castView
        // throws on a type mismatch.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_status_desc, "field 'mTvStatusDesc'");
        target.mTvStatusDesc = finder.castView(view, R.id.tv_status_desc, "field 'mTvStatusDesc'");
        view = finder.findRequiredView(source, R.id.tv_receive_detail, "field 'mTvReceiveDetail'");
        target.mTvReceiveDetail = finder.castView(view, R.id.tv_receive_detail, "field 'mTvReceiveDetail'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mViewLine = view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.view_line2, "field 'mViewLine2'");
        target.mViewLine2 = view;
        // The description names both the field and the method because this view also gets a click
        // listener below.
        view = finder.findRequiredView(source, R.id.ctv_rounter, "field 'mCtvRounter' and method 'onClick'");
        target.mCtvRounter = finder.castView(view, R.id.ctv_rounter, "field 'mCtvRounter'");
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
        // main thread after the previous one, so a quick double tap does not flip the panel twice;
        // target is final so the listener can reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logistics_name, "field 'mTvLogisticsName'");
        target.mTvLogisticsName = finder.castView(view, R.id.tv_logistics_name, "field 'mTvLogisticsName'");
        view = finder.findRequiredView(source, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'");
        target.mTvLogisticsStatus = finder.castView(view, R.id.tv_logistics_status, "field 'mTvLogisticsStatus'");
        view = finder.findRequiredView(source, R.id.tv_logistics_number, "field 'mTvLogisticsNumber' and method 'onClick'");
        target.mTvLogisticsNumber = finder.castView(view, R.id.tv_logistics_number, "field 'mTvLogisticsNumber'");
        // Same single onClick as the toggle; that method tells the two views apart by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_router_detail, "field 'mLlRouterDetail'");
        target.mLlRouterDetail = finder.castView(view, R.id.ll_router_detail, "field 'mLlRouterDetail'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all twelve fields, the clickable ones included, drops the holder's hold on the
        // card's views; the listeners stay on the views themselves.
        target.mIvImage = null;
        target.mTvTitle = null;
        target.mTvStatusDesc = null;
        target.mTvReceiveDetail = null;
        target.mViewLine = null;
        target.mTvPrice = null;
        target.mViewLine2 = null;
        target.mCtvRounter = null;
        target.mTvLogisticsName = null;
        target.mTvLogisticsStatus = null;
        target.mTvLogisticsNumber = null;
        target.mLlRouterDetail = null;
    }
}
