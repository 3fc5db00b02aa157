/*
 * Looks up each view of the course row by id, casts it to the field's type and stores it on the
 * MyCourseParentViewHolder target, then clears those same fields in unbind. The two clickable
 * views, tv_continue and ll_item, each get a DebouncingOnClickListener that forwards to the
 * target's onClick, which sends both ids to the same play action. Every lookup uses
 * findRequiredView, so if the inflated layout lacks any of these ids, bind throws with the quoted
 * field description in its message.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class MyCourseParentViewHolder$$ViewBinder<T extends MyCourseParentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hour_count, "field 'mTvHourCount'");
    target.mTvHourCount = finder.castView(view, R.id.tv_hour_count, "field 'mTvHourCount'");
    view = finder.findRequiredView(source, R.id.rl_hasnot_record, "field 'mRlHasnotRecord'");
    target.mRlHasnotRecord = finder.castView(view, R.id.rl_hasnot_record, "field 'mRlHasnotRecord'");
    view = finder.findRequiredView(source, R.id.tv_record_title, "field 'mTvRecordTitle'");
    target.mTvRecordTitle = finder.castView(view, R.id.tv_record_title, "field 'mTvRecordTitle'");
    // The description names both the field and onClick because this one view fills the field and
    // also receives the click listener set just below.
    view = finder.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = finder.castView(view, R.id.tv_continue, "field 'mTvContinue'");
    // The listener goes on the view that was found, not on the cast field; the debouncing wrapper
    // filters rapid repeat clicks before onClick runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_has_record, "field 'mRlHasRecord'");
    target.mRlHasRecord = finder.castView(view, R.id.rl_has_record, "field 'mRlHasRecord'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'mTvProfile'");
    target.mTvProfile = finder.castView(view, R.id.tv_profile, "field 'mTvProfile'");
    view = finder.findRequiredView(source, R.id.tv_record_time, "field 'mTvRecordTime'");
    target.mTvRecordTime = finder.castView(view, R.id.tv_record_time, "field 'mTvRecordTime'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // mDivider is declared as a plain View, so it is stored without a castView step.
    target.mDivider = view;
    // Same pattern as tv_continue: the whole row is both a bound field and a click source routed
    // to onClick.
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem' and method 'onClick'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the view fields are nulled; click listeners stay attached to the views, and the holder's
   * data fields are not touched.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvHourCount = null;
    target.mRlHasnotRecord = null;
    target.mTvRecordTitle = null;
    target.mTvContinue = null;
    target.mRlHasRecord = null;
    target.mTvProfile = null;
    target.mTvRecordTime = null;
    target.mDivider = null;
    target.mLlItem = null;
  }
}
