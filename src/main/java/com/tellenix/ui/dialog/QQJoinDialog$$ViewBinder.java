/*
 * Connects a QQJoinDialog's layout to its fields and click handler. bind looks up four views by id
 * and stores them in the dialog's package-visible fields, then routes clicks on three of them to
 * the dialog's onClick. unbind clears the fields so the dialog no longer references destroyed
 * views.
 */
package com.tellenix.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class QQJoinDialog$$ViewBinder<T extends QQJoinDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // the layout ids and these fields must stay in step.
    view = finder.findRequiredView(source, R.id.tv_congratulate, "field 'tvCongratulate'");
    target.tvCongratulate = finder.castView(view, R.id.tv_congratulate, "field 'tvCongratulate'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    // The debouncing listener turns a burst of rapid taps into a single onClick call; the same
    // wiring repeats for the other two buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_joined, "field 'tvJoined' and method 'onClick'");
    target.tvJoined = finder.castView(view, R.id.tv_joined, "field 'tvJoined'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_close_dialog, "field 'ibCloseDialog' and method 'onClick'");
    target.ibCloseDialog = finder.castView(view, R.id.ib_close_dialog, "field 'ibCloseDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvCongratulate = null;
    target.tvShare = null;
    target.tvJoined = null;
    target.ibCloseDialog = null;
  }
}
