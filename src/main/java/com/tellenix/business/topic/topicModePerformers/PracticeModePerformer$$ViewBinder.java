/*
 * Binds PracticeModePerformer's views after the parent binder runs. It looks up each required view
 * in the source by id and casts it into the matching field. The two arrow buttons and the
 * topic-card, collect and answer views send their clicks through a debouncing listener to
 * target.onClick. unbind first runs the parent's unbind, then clears the same six fields.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class PracticeModePerformer$$ViewBinder<T extends PracticeModePerformer> extends BasePracticeModePerformer$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds its own fields first, so they are set before this class's views are looked
    // up.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the source, and this text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.ib_left, "field 'mIbLeft' and method 'onClick'");
    target.mIbLeft = finder.castView(view, R.id.ib_left, "field 'mIbLeft'");
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled, so a quick double tap calls onClick once.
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
    // rlTopicAnswer is bound only as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.rl_topic_answer, "field 'rlTopicAnswer'");
    target.rlTopicAnswer = finder.castView(view, R.id.rl_topic_answer, "field 'rlTopicAnswer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Once unbound, each view field is null, which is the case updateNavigationButtons guards
    // against.
    target.mIbLeft = null;
    target.mTvTopicCard = null;
    target.mTvCollect2 = null;
    target.mTvAnswer = null;
    target.mIbRight = null;
    target.rlTopicAnswer = null;
  }
}
