/*
 * Connects VideoDownloadingViewHolder's six view fields to the status icon, thumbnail, title,
 * progress bar, progress text and speed text of its row layout, following ButterKnife's ViewBinder
 * contract. bind finds each id in the source and casts the view to the field type, and unbind sets
 * those same fields back to null.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoDownloadingViewHolder$$ViewBinder<T extends VideoDownloadingViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is required, so a layout missing any of them makes binding fail with a message
        // naming the field.
        view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
        target.mIvStatus = finder.castView(view, R.id.iv_status, "field 'mIvStatus'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
        target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.pb_downloading, "field 'mPbDownloading'");
        target.mPbDownloading = finder.castView(view, R.id.pb_downloading, "field 'mPbDownloading'");
        view = finder.findRequiredView(source, R.id.tv_progress_desc, "field 'mTvProgressDesc'");
        target.mTvProgressDesc = finder.castView(view, R.id.tv_progress_desc, "field 'mTvProgressDesc'");
        view = finder.findRequiredView(source, R.id.tv_downloading_speed, "field 'mTvDownloadingSpeed'");
        target.mTvDownloadingSpeed = finder.castView(view, R.id.tv_downloading_speed, "field 'mTvDownloadingSpeed'");
    }

    /**
     * Nulling the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.mIvStatus = null;
        target.mIvImage = null;
        target.mTvTitle = null;
        target.mPbDownloading = null;
        target.mTvProgressDesc = null;
        target.mTvDownloadingSpeed = null;
    }
}
