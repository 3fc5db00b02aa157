/*
 * Connects the fragment's layout to its fields and its click handler. bind looks up each view by
 * id in the source, casts it and stores it in the matching field of the target. For every
 * clickable view it attaches a debouncing listener that forwards the click to the single
 * target.onClick method. unbind later clears the same eleven fields, and the fragment relies on
 * this when it checks for null views after its screen closes.
 */
package com.tellenix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class TopicLib2Fragment$$ViewBinder<T extends com.tellenix.ui.fragment.TopicLib2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * All seventeen lookups use findRequiredView, so a layout missing any of these ids makes binding
   * fail with an error naming the quoted field or method, rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each cast and listener call refers only to
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.cp_circle_progress, "field 'mCpCircleProgress'");
    target.mCpCircleProgress = finder.castView(view, R.id.cp_circle_progress, "field 'mCpCircleProgress'");
    view = finder.findRequiredView(source, R.id.tv_topic_progress, "field 'mTvTopicProgress'");
    target.mTvTopicProgress = finder.castView(view, R.id.tv_topic_progress, "field 'mTvTopicProgress'");
    view = finder.findRequiredView(source, R.id.tv_chapter_progress, "field 'mTvChapterProgress'");
    target.mTvChapterProgress = finder.castView(view, R.id.tv_chapter_progress, "field 'mTvChapterProgress'");
    // The description names both the field and the click method, so an error for this id reports
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = finder.castView(view, R.id.tv_collect, "field 'mTvCollect'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
    // passes the clicked view on so onClick can branch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wrong, "field 'mTvWrong' and method 'onClick'");
    target.mTvWrong = finder.castView(view, R.id.tv_wrong, "field 'mTvWrong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'mTvNotes' and method 'onClick'");
    target.mTvNotes = finder.castView(view, R.id.tv_notes, "field 'mTvNotes'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_rotate_state, "field 'mivRotate'");
    target.mivRotate = finder.castView(view, R.id.iv_rotate_state, "field 'mivRotate'");
    view = finder.findRequiredView(source, R.id.tv_join_test_count, "field 'mTvJoinTestCount'");
    target.mTvJoinTestCount = finder.castView(view, R.id.tv_join_test_count, "field 'mTvJoinTestCount'");
    view = finder.findRequiredView(source, R.id.rl_last_dotopicinfo, "field 'mRlLastTopicInfo' and method 'onClick'");
    target.mRlLastTopicInfo = finder.castView(view, R.id.rl_last_dotopicinfo, "field 'mRlLastTopicInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // These six ids are bound only for clicks and are not stored in any field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_chapter_practice, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_calendar_year_exams, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_high_exams, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_forecast_exams, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_practice_exam, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_paper_test, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the eleven stored fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mBanner = null;
    target.mCpCircleProgress = null;
    target.mTvTopicProgress = null;
    target.mTvChapterProgress = null;
    target.mTvCollect = null;
    target.mTvWrong = null;
    target.mTvNotes = null;
    target.mTvPay = null;
    target.mivRotate = null;
    target.mTvJoinTestCount = null;
    target.mRlLastTopicInfo = null;
  }
}
