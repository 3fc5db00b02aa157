/*
 * Wires the views of a Video2Fragment layout into that fragment's fields and releases them again.
 * bind looks up each view by its resource id in the given source, casts it to the field's type and
 * stores it on the target. For the courseware, answer-board and download rows, bind also attaches
 * a click listener that forwards to target.onClick. unbind clears the same nine fields, so bind
 * must run before any code reads them, and unbind after the last read.
 */
package com.tellenix.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.ui.view.BaseSwipeRefreshLayout;
import com.tellenix.ui.view.CcRecyclerView;
import com.tellenix.xiaoxuejiaoshizg.R;

public class Video2Fragment$$ViewBinder<T extends Video2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_videofgt_top, "");
    target.mLlVideofgtTop = finder.castView(view, R.id.ll_videofgt_top, "");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.refresh_layout_video, "field 'mRefreshLayoutVideo'");
    target.mRefreshLayoutVideo = finder.castView(view, R.id.refresh_layout_video, "field 'mRefreshLayoutVideo'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_container, "field 'mRlToolbarContainer'");
    target.mRlToolbarContainer = finder.castView(view, R.id.rl_toolbar_container, "field 'mRlToolbarContainer'");
    view = finder.findRequiredView(source, R.id.ll_video_ppt, "field 'mLlVideoCourseware' and method 'onClick'");
    target.mLlVideoCourseware = finder.castView(view, R.id.ll_video_ppt, "field 'mLlVideoCourseware'");
    // The debouncing listener drops further clicks that arrive before the current one has
    // finished, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_answerboard, "field 'mLlVideoAnswerboard' and method 'onClick'");
    target.mLlVideoAnswerboard = finder.castView(view, R.id.ll_video_answerboard, "field 'mLlVideoAnswerboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_download, "field 'mLlVideoDownload' and method 'onClick'");
    target.mLlVideoDownload = finder.castView(view, R.id.ll_video_download, "field 'mLlVideoDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.appbar, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.recyclerview_video, "field 'mRecyclerviewVideo'");
    target.mRecyclerviewVideo = finder.castView(view, R.id.recyclerview_video, "field 'mRecyclerviewVideo'");
  }

  @Override
  public void unbind(T target) {
    target.mLlVideofgtTop = null;
    target.mCollapsingToolbar = null;
    target.mRefreshLayoutVideo = null;
    target.mRlToolbarContainer = null;
    target.mLlVideoCourseware = null;
    target.mLlVideoAnswerboard = null;
    target.mLlVideoDownload = null;
    target.mAppbar = null;
    target.mRecyclerviewVideo = null;
  }
}
