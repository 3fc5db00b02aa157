/*
 * Binds a RouteMessageListDialog's logo image, data-source text and recycler view into its fields
 * by id. None of them gets a click handler. unbind nulls all three so the dialog holds no views
 * after its view is destroyed.
 */
package com.tellenix.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class RouteMessageListDialog$$ViewBinder<T extends RouteMessageListDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.tv_datafrom, "field 'mTvDatafrom'");
    target.mTvDatafrom = finder.castView(view, R.id.tv_datafrom, "field 'mTvDatafrom'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.mIvLogo = null;
    target.mTvDatafrom = null;
    target.mRecyclerview = null;
  }
}
