/*
 * Connects the eight view fields of TopicPayActivity to views found by id in the given source, and
 * sends clicks on six of them to the activity's single onClick method. bind looks up each view,
 * casts it to the field's type and stores it, adding a debouncing click listener where a click
 * handler is declared. unbind sets the same fields back to null so the activity no longer holds
 * the views.
 */
package com.tellenix.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * Being generic on T lets the binder write the activity's package-visible fields directly, for
 * TopicPayActivity or any subclass of it.
 */
public class TopicPayActivity$$ViewBinder<T extends com.tellenix.ui.activity.TopicPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source, so every id here must exist in the bound layout. The string names both
    // the field and the onClick binding that the view serves.
    view = finder.findRequiredView(source, R.id.tv_over_years, "field 'mOverYearText' and method 'onClick'");
    target.mOverYearText = finder.castView(view, R.id.tv_over_years, "field 'mOverYearText'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap reaches target.onClick once. The clicked view is passed through so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_simulation_test, "field 'mSimulationText' and method 'onClick'");
    target.mSimulationText = finder.castView(view, R.id.tv_simulation_test, "field 'mSimulationText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_high_test, "field 'mHighTestText' and method 'onClick'");
    target.mHighTestText = finder.castView(view, R.id.tv_high_test, "field 'mHighTestText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rank_test, "field 'mTopicRankText' and method 'onClick'");
    target.mTopicRankText = finder.castView(view, R.id.tv_rank_test, "field 'mTopicRankText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chapter_practice, "field 'mPracticeText' and method 'onClick'");
    target.mPracticeText = finder.castView(view, R.id.tv_chapter_practice, "field 'mPracticeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The content text and the pager are bound as plain fields, with no click listener.
    view = finder.findRequiredView(source, R.id.tv_pay_content, "field 'mPayContent'");
    target.mPayContent = finder.castView(view, R.id.tv_pay_content, "field 'mPayContent'");
    view = finder.findRequiredView(source, R.id.vp_pay_title, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_pay_title, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mPayText' and method 'onClick'");
    target.mPayText = finder.castView(view, R.id.tv_pay, "field 'mPayText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields that bind set are cleared; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mOverYearText = null;
    target.mSimulationText = null;
    target.mHighTestText = null;
    target.mTopicRankText = null;
    target.mPracticeText = null;
    target.mPayContent = null;
    target.mViewPager = null;
    target.mPayText = null;
  }
}
