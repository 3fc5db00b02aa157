/*
 * Connects the seven view fields of FreeTopicChildrenViewHolder to views in an inflated row and
 * later releases them. bind looks up each id in source through the finder, then casts the found
 * view to the field's declared type before assigning it. unbind clears the same fields.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class FreeTopicChildrenViewHolder$$ViewBinder<T extends FreeTopicChildrenViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id fails with an error that names the field, so the layout
   * must contain all seven ids. The quoted descriptions only feed those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
    target.mTvCentre = finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
    view = finder.findRequiredView(source, R.id.tb_right, "field 'mTbRight'");
    target.mTbRight = finder.castView(view, R.id.tb_right, "field 'mTbRight'");
    view = finder.findRequiredView(source, R.id.tb_left_top, "field 'mTbLeftTop'");
    target.mTbLeftTop = finder.castView(view, R.id.tb_left_top, "field 'mTbLeftTop'");
    view = finder.findRequiredView(source, R.id.tb_left_center, "field 'mTbLeftCenter'");
    target.mTbLeftCenter = finder.castView(view, R.id.tb_left_center, "field 'mTbLeftCenter'");
    view = finder.findRequiredView(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
    target.mTbLeftBottom = finder.castView(view, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
    target.mLlLeft = finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  /**
   * Nulls every field set in bind, so the holder keeps no references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.mTvCentre = null;
    target.mTbRight = null;
    target.mTbLeftTop = null;
    target.mTbLeftCenter = null;
    target.mTbLeftBottom = null;
    target.mLlLeft = null;
    target.mProgressBar = null;
  }
}
