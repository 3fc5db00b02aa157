/*
 * Binds the order list screen's toolbar and fragment container onto the activity's fields, and
 * clears both in unbind. The toolbar field and id keep the spelling toobar used by the activity
 * and layout.
 */
package com.tellenix.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

// Generated code from Butter Knife. Do not modify!
public class OrderListActivity$$ViewBinder<T extends com.tellenix.ui.activity.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toobar, "field 'mToobar'");
    target.mToobar = finder.castView(view, R.id.toobar, "field 'mToobar'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frame_layout, "field 'mFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mToobar = null;
    target.mFrameLayout = null;
  }
}
