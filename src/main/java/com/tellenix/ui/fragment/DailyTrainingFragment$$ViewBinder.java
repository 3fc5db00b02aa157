/*
 * Attaches DailyTrainingFragment's view fields to views found by id in its inflated layout and
 * detaches them again. bind runs one findRequiredView and castView pair per field, so each field
 * gets the view with its id, cast to the field's declared type. unbind sets the same fifteen
 * fields back to null. The fragment calls ButterKnife.bind on its root view when the success view
 * is created and ButterKnife.unbind in onDestroyView, so the fields hold views only between those
 * two calls.
 */
package com.tellenix.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.tellenix.xiaoxuejiaoshizg.R;

public class DailyTrainingFragment$$ViewBinder<T extends DailyTrainingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. Every lookup is required, so a layout
   * missing any of these ids makes binding fail instead of leaving a null field. The quoted field
   * text only names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_join_state, "field 'mTvJoinState'");
    target.mTvJoinState = finder.castView(view, R.id.tv_join_state, "field 'mTvJoinState'");
    view = finder.findRequiredView(source, R.id.tv_test_rank, "field 'mTvTestRank'");
    target.mTvTestRank = finder.castView(view, R.id.tv_test_rank, "field 'mTvTestRank'");
    view = finder.findRequiredView(source, R.id.ll_line_view, "field 'mLlLineView'");
    target.mLlLineView = finder.castView(view, R.id.ll_line_view, "field 'mLlLineView'");
    view = finder.findRequiredView(source, R.id.iv_circle_top, "field 'mIvCircleTop'");
    target.mIvCircleTop = finder.castView(view, R.id.iv_circle_top, "field 'mIvCircleTop'");
    view = finder.findRequiredView(source, R.id.iv_circle, "field 'mIvCircle'");
    target.mIvCircle = finder.castView(view, R.id.iv_circle, "field 'mIvCircle'");
    view = finder.findRequiredView(source, R.id.tv_right_count, "field 'mTvRightCount'");
    target.mTvRightCount = finder.castView(view, R.id.tv_right_count, "field 'mTvRightCount'");
    view = finder.findRequiredView(source, R.id.tv_test_time, "field 'mTvTestTime'");
    target.mTvTestTime = finder.castView(view, R.id.tv_test_time, "field 'mTvTestTime'");
    view = finder.findRequiredView(source, R.id.tv_right_rate, "field 'mTvRightRate'");
    target.mTvRightRate = finder.castView(view, R.id.tv_right_rate, "field 'mTvRightRate'");
    view = finder.findRequiredView(source, R.id.iv_test_state, "field 'mIvTestState'");
    target.mIvTestState = finder.castView(view, R.id.iv_test_state, "field 'mIvTestState'");
    // Field names do not follow the ids here: mSlideView takes ll_test_competition,
    // mTestInfoLayout takes ll_person_info and mDayTestList takes rc_everyday_list.
    view = finder.findRequiredView(source, R.id.ll_test_competition, "field 'mSlideView'");
    target.mSlideView = finder.castView(view, R.id.ll_test_competition, "field 'mSlideView'");
    view = finder.findRequiredView(source, R.id.ll_person_info, "field 'mTestInfoLayout'");
    target.mTestInfoLayout = finder.castView(view, R.id.ll_person_info, "field 'mTestInfoLayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rc_everyday_list, "field 'mDayTestList'");
    target.mDayTestList = finder.castView(view, R.id.rc_everyday_list, "field 'mDayTestList'");
    view = finder.findRequiredView(source, R.id.ll_local, "field 'mLocalLayout'");
    target.mLocalLayout = finder.castView(view, R.id.ll_local, "field 'mLocalLayout'");
    view = finder.findRequiredView(source, R.id.iv_dash_line, "field 'mIvDashLine'");
    target.mIvDashLine = finder.castView(view, R.id.iv_dash_line, "field 'mIvDashLine'");
  }

  /**
   * Nulling the fields lets the fragment's null checks on mLlLineView and mDayTestList detect a
   * torn-down view.
   */
  @Override public void unbind(T target) {
    target.mTvJoinState = null;
    target.mTvTestRank = null;
    target.mLlLineView = null;
    target.mIvCircleTop = null;
    target.mIvCircle = null;
    target.mTvRightCount = null;
    target.mTvTestTime = null;
    target.mTvRightRate = null;
    target.mIvTestState = null;
    target.mSlideView = null;
    target.mTestInfoLayout = null;
    target.mSwipyRefreshLayout = null;
    target.mDayTestList = null;
    target.mLocalLayout = null;
    target.mIvDashLine = null;
  }
}
