/*
 * Binds the title and both divider views of MyCourseChildViewHolder on bind and clears all three
 * on unbind.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class MyCourseChildViewHolder$$ViewBinder<T extends MyCourseChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The divider fields are typed as plain View, so the found view is assigned without castView
    // and only its presence is checked.
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.divider_solider, "field 'mDividerSolider'");
    target.mDividerSolider = view;
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mDivider = null;
    target.mDividerSolider = null;
  }
}
