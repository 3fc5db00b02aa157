/*
 * Binds a DividerVideoFgtViewHolder's title text and top line to its layout, and unbind clears
 * both fields again.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class DividerVideoFgtViewHolder$$ViewBinder<T extends DividerVideoFgtViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_video_fgt_divider, "field 'mTvItemVideoFgtDivider'");
    target.mTvItemVideoFgtDivider = finder.castView(view, R.id.tv_item_video_fgt_divider, "field 'mTvItemVideoFgtDivider'");
    view = finder.findRequiredView(source, R.id.view_topLine, "field 'topLineView'");
    // The top line field is a plain View, so it takes the found view directly without a cast.
    target.topLineView = view;
  }

  @Override public void unbind(T target) {
    target.mTvItemVideoFgtDivider = null;
    target.topLineView = null;
  }
}
