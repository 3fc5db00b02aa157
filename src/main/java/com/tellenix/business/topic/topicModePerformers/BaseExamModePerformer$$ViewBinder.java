/*
 * Connects BaseExamModePerformer fields to views in an inflated layout. bind looks up each
 * required view by id, casts it into the target's field, and routes clicks on the four buttons to
 * the target's single onClick method. unbind clears the same seven fields.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

// Generated code from Butter Knife. Do not modify!
public class BaseExamModePerformer$$ViewBinder<T extends BaseExamModePerformer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from source, so the layout must contain every
    // id used here. DebouncingOnClickListener drops rapid repeat clicks before calling onClick.
    view = finder.findRequiredView(source, R.id.btn_topic_card, "field 'mBtnTopicCard' and method 'onClick'");
    target.mBtnTopicCard = finder.castView(view, R.id.btn_topic_card, "field 'mBtnTopicCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_answer, "field 'mBtnAnswer' and method 'onClick'");
    target.mBtnAnswer = finder.castView(view, R.id.btn_answer, "field 'mBtnAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect' and method 'onClick'");
    target.mBtnCollect = finder.castView(view, R.id.btn_collect, "field 'mBtnCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three containers are bound without click handlers.
    target.mRlTopicCard = finder.castView((View)finder.findRequiredView(source, R.id.rl_topic_card, "field 'mRlTopicCard'"), R.id.rl_topic_card, "field 'mRlTopicCard'");
    target.mRlTopicAnswer = finder.castView((View)finder.findRequiredView(source, R.id.rl_topic_answer, "field 'mRlTopicAnswer'"), R.id.rl_topic_answer, "field 'mRlTopicAnswer'");
    target.mRlSubmit = finder.castView((View)finder.findRequiredView(source, R.id.rl_submit, "field 'mRlSubmit'"), R.id.rl_submit, "field 'mRlSubmit'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBtnTopicCard = null;
    target.mBtnAnswer = null;
    target.mBtnCollect = null;
    target.mBtnSubmit = null;
    target.mRlTopicCard = null;
    target.mRlTopicAnswer = null;
    target.mRlSubmit = null;
  }
}
