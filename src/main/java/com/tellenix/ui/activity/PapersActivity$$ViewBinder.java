/*
 * Binds the papers screen's toolbar and container onto the activity's fields, then clears them in
 * unbind. mFrameLayout is found through the fl_papers id, not frame_layout.
 */
package com.tellenix.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

// Generated code from Butter Knife. Do not modify!
public class PapersActivity$$ViewBinder<T extends com.tellenix.ui.activity.PapersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fl_papers, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_papers, "field 'mFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mFrameLayout = null;
  }
}
