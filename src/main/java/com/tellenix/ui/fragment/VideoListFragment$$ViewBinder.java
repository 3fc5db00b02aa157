/*
 * ButterKnife binder for VideoListFragment. bind finds three required views by id in source, casts
 * each one and assigns it to the matching field on the target, and routes clicks on ll_top to
 * target.onClick. unbind sets the three fields back to null.
 */
package com.tellenix.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_category_title, "field 'mTvCategoryTitle'");
    target.mTvCategoryTitle = finder.castView(view, R.id.tv_category_title, "field 'mTvCategoryTitle'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop' and method 'onClick'");
    target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
    // The DebouncingOnClickListener wrapper forwards clicks to target.onClick while it drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.expandablelistview, "field 'mExpandableListView'");
    target.mExpandableListView = finder.castView(view, R.id.expandablelistview, "field 'mExpandableListView'");
  }

  @Override public void unbind(T target) {
    target.mTvCategoryTitle = null;
    target.mLlTop = null;
    target.mExpandableListView = null;
  }
}
