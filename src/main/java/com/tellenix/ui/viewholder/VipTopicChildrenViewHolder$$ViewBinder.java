/*
 * Links the seven views of the VIP topic child row to the holder's fields by id, and nulls them
 * again on unbind.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VipTopicChildrenViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.VipTopicChildrenViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up by id and then cast to the field's type. A missing id or a wrong
        // type fails with the quoted field name. The layout id progressBar feeds the field
        // mProgress, so renaming either one means changing this pair together.
        view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
        target.mTvCentre = (TextView) finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
        view = finder.findRequiredView(source, R.id.tb_right, "field 'mTbRight'");
        target.mTbRight = (ImageView) finder.castView(view, R.id.tb_right, "field 'mTbRight'");
        view = finder.findRequiredView(source, R.id.tb_left_top, "field 'mTbLeftTop'");
        target.mTbLeftTop = (ImageView) finder.castView(view, R.id.tb_left_top, "field 'mTbLeftTop'");
        view = finder.findRequiredView(source, R.id.tb_left_center, "field 'mTbLeftCenter'");
        target.mTbLeftCenter = (ImageView) finder.castView(view, R.id.tb_left_center, "field 'mTbLeftCenter'");
        view = finder.findRequiredView(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
        target.mTbLeftBottom = (ImageView) finder.castView(view, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
        target.mLlLeft = (LinearLayout) finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgress'");
        target.mProgress = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgress'");
    }

    /**
     * Clears every field that bind set. The holder must be refreshed again only after a new bind,
     * since refresh touches these views directly.
     */
    @Override public void unbind(T target) {
        target.mTvCentre = null;
        target.mTbRight = null;
        target.mTbLeftTop = null;
        target.mTbLeftCenter = null;
        target.mTbLeftBottom = null;
        target.mLlLeft = null;
        target.mProgress = null;
    }
}
