/*
 * Attaches a VIPTopicParentViewHolder to its expandable parent row: bind finds seven required
 * views by id and casts each into target's matching field, and unbind clears them. Every id must
 * exist in the layout, or bind stops with a message naming the field.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VIPTopicParentViewHolder$$ViewBinder<T extends VIPTopicParentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
        target.mTvCentre = finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
        view = finder.findRequiredView(source, R.id.tv_hardness, "field 'mTvHardness'");
        target.mTvHardness = finder.castView(view, R.id.tv_hardness, "field 'mTvHardness'");
        view = finder.findRequiredView(source, R.id.tv_total_score, "field 'mTvTotalScore'");
        target.mTvTotalScore = finder.castView(view, R.id.tv_total_score, "field 'mTvTotalScore'");
        view = finder.findRequiredView(source, R.id.tb_right, "field 'mTvRight'");
        // The id tb_right is stored in mTvRight; castView checks that the view is a TextView, as
        // the field type requires.
        target.mTvRight = finder.castView(view, R.id.tb_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.iv_left_top, "field 'mIvLeftTop'");
        target.mIvLeftTop = finder.castView(view, R.id.iv_left_top, "field 'mIvLeftTop'");
        view = finder.findRequiredView(source, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
        target.mIvLeftBottom = finder.castView(view, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
        target.mLlLeft = finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, refresh would hit null views, so the holder must be bound again before
        // use.
        target.mTvCentre = null;
        target.mTvHardness = null;
        target.mTvTotalScore = null;
        target.mTvRight = null;
        target.mIvLeftTop = null;
        target.mIvLeftBottom = null;
        target.mLlLeft = null;
    }
}
