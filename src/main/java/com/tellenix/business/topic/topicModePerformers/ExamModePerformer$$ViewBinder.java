/*
 * Extends the base exam binder. super.bind fills the inherited fields first, and then four exam
 * buttons get debouncing listeners that call target.onClick. These buttons are not stored in
 * fields, so unbind has nothing of its own to clear and only defers to the parent.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class ExamModePerformer$$ViewBinder<T extends ExamModePerformer>
    extends BaseExamModePerformer$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent binding runs first so the inherited fields exist before any click can reach onClick.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_topic_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_answer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * No fields of its own were bound, so clearing the parent's fields is all that is needed.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
