/*
 * Connects the practice-mode bottom bar to a BasePracticeModePerformer. bind finds each required
 * view in the source and casts it into the matching field on the target. Five of the six views
 * also get a click listener that forwards to target.onClick. unbind sets the same six fields back
 * to null. The fields therefore hold views only between a bind and the next unbind, and the quoted
 * description is the text ButterKnife reports if a required id is absent from the layout.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class BasePracticeModePerformer$$ViewBinder<T extends BasePracticeModePerformer>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The views are bound in a fixed order, and each one reuses the local view variable for its cast
   * and its listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_left, "field 'mIbLeft' and method 'onClick'");
    target.mIbLeft = finder.castView(view, R.id.ib_left, "field 'mIbLeft'");
    // The debouncing listener drops a second tap that arrives right after another click. This
    // means a double tap on a toggle does not flip it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topic_card, "field 'mTvTopicCard' and method 'onClick'");
    target.mTvTopicCard = finder.castView(view, R.id.tv_topic_card, "field 'mTvTopicCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect2' and method 'onClick'");
    target.mTvCollect2 = finder.castView(view, R.id.tv_collect, "field 'mTvCollect2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer' and method 'onClick'");
    target.mTvAnswer = finder.castView(view, R.id.tv_answer, "field 'mTvAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_right, "field 'mIbRight' and method 'onClick'");
    target.mIbRight = finder.castView(view, R.id.ib_right, "field 'mIbRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_topic_answer is bound as a field only and gets no listener, because it is not in the
    // target's @OnClick id list.
    view = finder.findRequiredView(source, R.id.rl_topic_answer, "field 'rlTopicAnswer'");
    target.rlTopicAnswer = finder.castView(view, R.id.rl_topic_answer, "field 'rlTopicAnswer'");
  }

  /**
   * Only fields are cleared here. The listeners stay attached to the views, which are dropped
   * along with the layout.
   */
  @Override public void unbind(T target) {
    target.mIbLeft = null;
    target.mTvTopicCard = null;
    target.mTvCollect2 = null;
    target.mTvAnswer = null;
    target.mIbRight = null;
    target.rlTopicAnswer = null;
  }
}
