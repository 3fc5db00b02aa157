/*
 * Wires VideoDownloadedViewHolder's five view fields to their views in the row layout through
 * ButterKnife's ViewBinder contract. bind looks up each id in the source and casts the view to the
 * field's type, and unbind clears the same fields so the holder no longer references the views.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoDownloadedViewHolder$$ViewBinder<T extends VideoDownloadedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout that lacks one of these ids makes bind fail with a
        // message naming the field.
        view = finder.findRequiredView(source, R.id.cb_select, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.cb_select, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_video_desc, "field 'mTvVideoDesc'");
        target.mTvVideoDesc = finder.castView(view, R.id.tv_video_desc, "field 'mTvVideoDesc'");
        view = finder.findRequiredView(source, R.id.tv_play_progress, "field 'mTvPlayProgress'");
        target.mTvPlayProgress = finder.castView(view, R.id.tv_play_progress, "field 'mTvPlayProgress'");
    }

    @Override public void unbind(T target) {
        target.mCheckBox = null;
        target.mIvImage = null;
        target.mTvTitle = null;
        target.mTvVideoDesc = null;
        target.mTvPlayProgress = null;
    }
}
