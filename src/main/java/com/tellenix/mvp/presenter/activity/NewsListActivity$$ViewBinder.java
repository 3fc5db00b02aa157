/*
 * Sets NewsListActivity's mToolbar from the R.id.toolbar view through ButterKnife's finder when
 * bind is called, and clears it on unbind; findRequiredView fails at bind time when that view is
 * missing.
 */
package com.tellenix.mvp.presenter.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
