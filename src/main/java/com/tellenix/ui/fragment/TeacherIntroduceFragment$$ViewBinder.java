/*
 * Looks up the required rcv_bottom view in the given source and stores it in the fragment's
 * mRcvBottom field; unbind sets that field back to null so the fragment keeps no view reference
 * after teardown.
 */
package com.tellenix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class TeacherIntroduceFragment$$ViewBinder<T extends TeacherIntroduceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_bottom, "field 'mRcvBottom'");
    target.mRcvBottom = finder.castView(view, R.id.rcv_bottom, "field 'mRcvBottom'");
  }

  @Override public void unbind(T target) {
    target.mRcvBottom = null;
  }
}
