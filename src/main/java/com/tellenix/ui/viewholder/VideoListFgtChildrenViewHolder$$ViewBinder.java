/*
 * Attaches VideoListFgtChildrenViewHolder's eight view fields to its chapter-row layout through
 * ButterKnife's ViewBinder contract, and routes taps on the action area to the holder's onClick.
 * bind looks up each required id in the source and casts the view to its field type, and unbind
 * clears the fields.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoListFgtChildrenViewHolder$$ViewBinder<T extends VideoListFgtChildrenViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_video_list_item, "field 'mLlVideoItem'");
        target.mLlVideoItem = finder.castView(view, R.id.ll_video_list_item, "field 'mLlVideoItem'");
        view = finder.findRequiredView(source, R.id.tb_left_top, "field 'mTbLeftTop'");
        target.mTbLeftTop = finder.castView(view, R.id.tb_left_top, "field 'mTbLeftTop'");
        view = finder.findRequiredView(source, R.id.tb_left_center, "field 'mTbLeftCenter'");
        target.mTbLeftCenter = finder.castView(view, R.id.tb_left_center, "field 'mTbLeftCenter'");
        view = finder.findRequiredView(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
        target.mTbLeftBottom = finder.castView(view, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
        view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
        target.mTvCentre = finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
        // The action area is both stored in a field and given a click listener, matching the
        // holder's @OnClick handler for the same id.
        view = finder.findRequiredView(source, R.id.item_action, "field 'mRlaction' and method 'onClick'");
        target.mRlaction = finder.castView(view, R.id.item_action, "field 'mRlaction'");
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_action, "field 'mTVAction'");
        target.mTVAction = finder.castView(view, R.id.tv_action, "field 'mTVAction'");
        view = finder.findRequiredView(source, R.id.progress_arc, "field 'mProgressArc'");
        target.mProgressArc = finder.castView(view, R.id.progress_arc, "field 'mProgressArc'");
    }

    /**
     * Only the fields are cleared; the click listener set in bind stays on the view.
     */
    @Override public void unbind(T target) {
        target.mLlVideoItem = null;
        target.mTbLeftTop = null;
        target.mTbLeftCenter = null;
        target.mTbLeftBottom = null;
        target.mTvCentre = null;
        target.mRlaction = null;
        target.mTVAction = null;
        target.mProgressArc = null;
    }
}
