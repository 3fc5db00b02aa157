/*
 * Wires an OverTestViewHolder to its item layout. bind looks up six required views by resource id,
 * casts each into the matching holder field, and attaches a debounced click listener to the
 * rl_paper_test_over container that forwards to the holder's onClick. unbind nulls the six view
 * fields so the holder no longer references those views. It does not remove the click listener,
 * which stays on the container view.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class OverTestViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.OverTestViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from source, so
        // each of these views must exist in the item layout.
        view = finder.findRequiredView(source, R.id.tv_title_date, "field 'mTvTitleDate'");
        target.mTvTitleDate = finder.castView(view, R.id.tv_title_date, "field 'mTvTitleDate'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right_rate, "field 'mTvRightRate'");
        target.mTvRightRate = finder.castView(view, R.id.tv_right_rate, "field 'mTvRightRate'");
        view = finder.findRequiredView(source, R.id.tv_join_rank, "field 'mTvJoinRank'");
        target.mTvJoinRank = finder.castView(view, R.id.tv_join_rank, "field 'mTvJoinRank'");
        view = finder.findRequiredView(source, R.id.tv_use_time, "field 'mTvUseTime'");
        target.mTvUseTime = finder.castView(view, R.id.tv_use_time, "field 'mTvUseTime'");
        view = finder.findRequiredView(source, R.id.iv_small_medal, "field 'mSmallMedal'");
        target.mSmallMedal = finder.castView(view, R.id.iv_small_medal, "field 'mSmallMedal'");
        // The container is looked up only to attach its listener and is not stored in a field, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_paper_test_over, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        // The clicked view is passed through so the holder's switch on the view id
                        // can pick its branch.
                        target.onClick(clickedView);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mTvTitleDate = null;
        target.mTvTitle = null;
        target.mTvRightRate = null;
        target.mTvJoinRank = null;
        target.mTvUseTime = null;
        target.mSmallMedal = null;
    }
}
