/*
 * Links the five views of the video-list group row to the holder's fields by id, following
 * ButterKnife's binder contract, and clears those fields again on unbind.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoListFgtParentViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.VideoListFgtParentViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when an id is missing from the layout.
        // castView then checks the view against the field's declared type, so each id must match
        // both the layout and the field.
        view = finder.findRequiredView(source, R.id.iv_left_top, "field 'mIvLeftTop'");
        target.mIvLeftTop = (ImageView) finder.castView(view, R.id.iv_left_top, "field 'mIvLeftTop'");
        view = finder.findRequiredView(source, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
        target.mIvLeftBottom = (ImageView) finder.castView(view, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
        view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
        target.mTvCentre = (TextView) finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
        view = finder.findRequiredView(source, R.id.tb_right, "field 'mTbRight'");
        target.mTbRight = (ImageView) finder.castView(view, R.id.tb_right, "field 'mTbRight'");
        view = finder.findRequiredView(source, R.id.this_item, "field 'mThisItem'");
        target.mThisItem = (FrameLayout) finder.castView(view, R.id.this_item, "field 'mThisItem'");
    }

    /**
     * Nulls every field set in bind, so the holder no longer points at the views. Calling refresh
     * after this would dereference null views.
     */
    @Override public void unbind(T target) {
        target.mIvLeftTop = null;
        target.mIvLeftBottom = null;
        target.mTvCentre = null;
        target.mTbRight = null;
        target.mThisItem = null;
    }
}
