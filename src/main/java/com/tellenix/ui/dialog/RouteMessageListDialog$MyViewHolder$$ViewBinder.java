/*
 * Looks up a route message row's description and timestamp views by id and stores them in the
 * holder's fields. A missing id fails with the quoted field description, and unbind clears both
 * references.
 */
package com.tellenix.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class RouteMessageListDialog$MyViewHolder$$ViewBinder<T extends RouteMessageListDialog.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'mTvTimestamp'");
    target.mTvTimestamp = finder.castView(view, R.id.tv_timestamp, "field 'mTvTimestamp'");
  }

  @Override
  public void unbind(T target) {
    target.mTvDesc = null;
    target.mTvTimestamp = null;
  }
}
