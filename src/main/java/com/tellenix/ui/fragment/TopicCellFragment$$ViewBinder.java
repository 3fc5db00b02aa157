/*
 * Connects the views of the inflated topic layout to the fragment's fields and click handling.
 * bind looks up each of eighteen view ids in source and casts each view to the type of the
 * matching field on the target. It stores the view in that field and gives it a debouncing click
 * listener that forwards to the target's single onClick, which then dispatches by view id. unbind
 * clears the same eighteen fields. The fragment calls ButterKnife.bind after inflating its layout
 * and ButterKnife.unbind when its view is destroyed, so the fields hold views only between those
 * two calls.
 */
package com.tellenix.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * T is bounded by TopicCellFragment, so the binder can assign that class's package-private view
 * fields and call its onClick directly; this works because both classes are in the same package.
 */
public class TopicCellFragment$$ViewBinder<T extends TopicCellFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every block follows the same three steps: find the view, cast and assign it, then attach the
   * listener. findRequiredView throws when the id is absent from source, so a layout missing any
   * one of these ids cannot be bound at all. castView throws in the same way when the view's class
   * does not match the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message when lookup or cast fails; it names
    // both the field and the onClick method that this view feeds.
    view = finder.findRequiredView(source, R.id.tv_topic_type, "field 'mTvTopicType' and method 'onClick'");
    target.mTvTopicType = finder.castView(view, R.id.tv_topic_type, "field 'mTvTopicType'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onClick once. This same forwarding listener goes on
    // every bound view, including the many views whose ids onClick ignores.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topic_progress, "field 'mTvTopicProgress' and method 'onClick'");
    target.mTvTopicProgress = finder.castView(view, R.id.tv_topic_progress, "field 'mTvTopicProgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'mTvTopic' and method 'onClick'");
    target.mTvTopic = finder.castView(view, R.id.tv_topic, "field 'mTvTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_topic_main, "field 'mLlTopicMain' and method 'onClick'");
    target.mLlTopicMain = finder.castView(view, R.id.ll_topic_main, "field 'mLlTopicMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRatingbar' and method 'onClick'");
    target.mRatingbar = finder.castView(view, R.id.ratingbar, "field 'mRatingbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'mTvComments' and method 'onClick'");
    target.mTvComments = finder.castView(view, R.id.tv_comments, "field 'mTvComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer' and method 'onClick'");
    target.mTvAnswer = finder.castView(view, R.id.tv_answer, "field 'mTvAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_true_answer, "field 'mTvTrueAnswer' and method 'onClick'");
    target.mTvTrueAnswer = finder.castView(view, R.id.tv_true_answer, "field 'mTvTrueAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_answer, "field 'mTvMyAnswer' and method 'onClick'");
    target.mTvMyAnswer = finder.castView(view, R.id.tv_my_answer, "field 'mTvMyAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'mTvCollectCount' and method 'onClick'");
    target.mTvCollectCount = finder.castView(view, R.id.tv_collect_count, "field 'mTvCollectCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wrong_rate, "field 'mTvWrongRate' and method 'onClick'");
    target.mTvWrongRate = finder.castView(view, R.id.tv_wrong_rate, "field 'mTvWrongRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.analyse, "field 'mAnalyse' and method 'onClick'");
    target.mAnalyse = finder.castView(view, R.id.analyse, "field 'mAnalyse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_analysis, "field 'mTvAnalysis' and method 'onClick'");
    target.mTvAnalysis = finder.castView(view, R.id.tv_analysis, "field 'mTvAnalysis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addnote, "field 'mTvAddnote' and method 'onClick'");
    target.mTvAddnote = finder.castView(view, R.id.tv_addnote, "field 'mTvAddnote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_note, "field 'mTvMyNote' and method 'onClick'");
    target.mTvMyNote = finder.castView(view, R.id.tv_my_note, "field 'mTvMyNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feedback_error, "field 'mBtnFeedbackError' and method 'onClick'");
    target.mBtnFeedbackError = finder.castView(view, R.id.btn_feedback_error, "field 'mBtnFeedbackError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_down, "field 'mLlDown' and method 'onClick'");
    target.mLlDown = finder.castView(view, R.id.ll_down, "field 'mLlDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This one id comes from a different R class than the rest, so that class must define it and
    // the fragment's layout must use that same id.
    view = finder.findRequiredView(source, com.oblelio.ccvideo.R.id.scrollView, "field 'mScrollView' and method 'onClick'");
    target.mScrollView = finder.castView(view, com.oblelio.ccvideo.R.id.scrollView, "field 'mScrollView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the eighteen field references are cleared; the click listeners attached in bind stay on
   * the views. Any fragment code that reads one of these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.mTvTopicType = null;
    target.mTvTopicProgress = null;
    target.mTvTopic = null;
    target.mLlTopicMain = null;
    target.mRatingbar = null;
    target.mTvComments = null;
    target.mTvAnswer = null;
    target.mTvTrueAnswer = null;
    target.mTvMyAnswer = null;
    target.mTvCollectCount = null;
    target.mTvWrongRate = null;
    target.mAnalyse = null;
    target.mTvAnalysis = null;
    target.mTvAddnote = null;
    target.mTvMyNote = null;
    target.mBtnFeedbackError = null;
    target.mLlDown = null;
    target.mScrollView = null;
  }
}
