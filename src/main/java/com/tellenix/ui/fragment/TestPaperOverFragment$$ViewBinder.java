/*
 * Connects TestPaperOverFragment to its layout. bind looks up the list and the swipe layout by id,
 * casts them into the fragment's fields, and attaches a debounced click listener that forwards
 * taps on tv_wrong_answer to the fragment's onClick. unbind nulls only the two fields and leaves
 * the click listener on its view.
 */
package com.tellenix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TestPaperOverFragment$$ViewBinder<T extends TestPaperOverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_join_competition, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_join_competition, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.sr_get_Test, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipyRefreshLayout) finder.castView(view, R.id.sr_get_Test, "field 'mSwipeRefreshLayout'");
    // The description string names the onClick method, so a missing view is reported against that
    // method rather than a field.
    view = finder.findRequiredView(source, R.id.tv_wrong_answer, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
