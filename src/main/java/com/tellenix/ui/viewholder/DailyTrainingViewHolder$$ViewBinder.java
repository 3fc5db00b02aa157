/*
 * Binds a DailyTrainingViewHolder to its row layout: each required view is found by id and cast
 * into the matching holder field, and unbind clears those six fields again. No click listener is
 * attached here; the holder installs its own on the join row in refresh.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class DailyTrainingViewHolder$$ViewBinder<T extends DailyTrainingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_count, "field 'mTvTopicCount'");
    target.mTvTopicCount = finder.castView(view, R.id.tv_topic_count, "field 'mTvTopicCount'");
    view = finder.findRequiredView(source, R.id.tv_join_count, "field 'mTvJoinCount'");
    target.mTvJoinCount = finder.castView(view, R.id.tv_join_count, "field 'mTvJoinCount'");
    // The iv_join_state id is cast to a TextView because the holder field is a TextView; castView
    // fails with the field description if the view there has another type.
    view = finder.findRequiredView(source, R.id.iv_join_state, "field 'mTvJoinState'");
    target.mTvJoinState = finder.castView(view, R.id.iv_join_state, "field 'mTvJoinState'");
    view = finder.findRequiredView(source, R.id.tv_title_date, "field 'mTestDate'");
    target.mTestDate = finder.castView(view, R.id.tv_title_date, "field 'mTestDate'");
    view = finder.findRequiredView(source, R.id.rl_join, "field 'mRlJoinLayout'");
    target.mRlJoinLayout = finder.castView(view, R.id.rl_join, "field 'mRlJoinLayout'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvTopicCount = null;
    target.mTvJoinCount = null;
    target.mTvJoinState = null;
    target.mTestDate = null;
    target.mRlJoinLayout = null;
  }
}
