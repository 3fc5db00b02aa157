/*
 * Connects a PptParentViewHolder to its layout. bind looks up six required views and casts them
 * into the holder fields, and unbind nulls the same six fields. No listener is set here.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class PptParentViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.PptParentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
        target.mTvCentre = finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
        // The id tb_right fills a field named mIvRight; the quoted text names the field, not the
        // id, so a binding error points at the Java side.
        view = finder.findRequiredView(source, R.id.tb_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.tb_right, "field 'mIvRight'");
        view = finder.findRequiredView(source, R.id.iv_left_top, "field 'mIvLeftTop'");
        target.mIvLeftTop = finder.castView(view, R.id.iv_left_top, "field 'mIvLeftTop'");
        view = finder.findRequiredView(source, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
        target.mIvLeftBottom = finder.castView(view, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
        target.mLlLeft = finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
        // The id spelling tv_share2unlock differs in case from the field tv_share2Unlock, and both
        // must stay as written to match the layout and the holder.
        view = finder.findRequiredView(source, R.id.tv_share2unlock, "field 'tv_share2Unlock'");
        target.tv_share2Unlock = finder.castView(view, R.id.tv_share2unlock, "field 'tv_share2Unlock'");
    }

    @Override
    public void unbind(T target) {
        target.mTvCentre = null;
        target.mIvRight = null;
        target.mIvLeftTop = null;
        target.mIvLeftBottom = null;
        target.mLlLeft = null;
        target.tv_share2Unlock = null;
    }
}
