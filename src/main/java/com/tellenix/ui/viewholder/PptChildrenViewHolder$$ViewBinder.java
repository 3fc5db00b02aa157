/*
 * Connects a PptChildrenViewHolder to its inflated layout. bind finds six required views by id and
 * casts each into the holder field of the same role, with no click handling. unbind sets all six
 * fields back to null, so the holder must be bound again before refresh touches its views.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class PptChildrenViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.PptChildrenViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup pairs an id with the description reported if that view is missing or has the
        // wrong type, so the layout element and the field type must agree.
        view = finder.findRequiredView(source, R.id.tb_left_top, "field 'tbLeftTop'");
        target.tbLeftTop = finder.castView(view, R.id.tb_left_top, "field 'tbLeftTop'");
        view = finder.findRequiredView(source, R.id.tb_left_center, "field 'tbLeftCenter'");
        target.tbLeftCenter = finder.castView(view, R.id.tb_left_center, "field 'tbLeftCenter'");
        view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
        target.mTvCentre = finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
        view = finder.findRequiredView(source, R.id.tb_left_bottom, "field 'tbLeftBottom'");
        target.tbLeftBottom = finder.castView(view, R.id.tb_left_bottom, "field 'tbLeftBottom'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
        target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
        view = finder.findRequiredView(source, R.id.tb_right, "field 'tbRight'");
        target.tbRight = finder.castView(view, R.id.tb_right, "field 'tbRight'");
    }

    @Override
    public void unbind(T target) {
        target.tbLeftTop = null;
        target.tbLeftCenter = null;
        target.mTvCentre = null;
        target.tbLeftBottom = null;
        target.llLeft = null;
        target.tbRight = null;
    }
}
