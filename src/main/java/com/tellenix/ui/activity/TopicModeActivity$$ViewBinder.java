/*
 * Wires the views of TopicModeActivity's layout into its fields and click handlers, then clears
 * those fields again. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on target. unbind sets the same twelve fields back to null. bind must
 * run after the layout is set, because every lookup is required and fails when an id is missing.
 */
package com.tellenix.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * Fields are written directly on target, so they must stay non-private in TopicModeActivity or any
 * subclass bound here.
 */
public class TopicModeActivity$$ViewBinder< T extends com.tellenix.ui.activity.TopicModeActivity > implements ButterKnife.ViewBinder<T>
{

	/**
	 * The description passed with each id only names the field or method in the error raised when
	 * a view is missing or has the wrong type.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
		target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
		view = finder.findRequiredView(source, R.id.tv_chapername, "field 'mTvChapername'");
		target.mTvChapername = (TextView) finder.castView(view, R.id.tv_chapername, "field 'mTvChapername'");
		view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
		target.mTvYear = (TextView) finder.castView(view, R.id.tv_year, "field 'mTvYear'");
		view = finder.findRequiredView(source, R.id.tv_total_score, "field 'mTvTotalScore'");
		target.mTvTotalScore = (TextView) finder.castView(view, R.id.tv_total_score, "field 'mTvTotalScore'");
		view = finder.findRequiredView(source, R.id.tv_howmuchpeople_done, "field 'mTvDoneCount'");
		target.mTvDoneCount = (TextView) finder.castView(view, R.id.tv_howmuchpeople_done, "field 'mTvDoneCount'");
		view = finder.findRequiredView(source, R.id.tv_topic_type, "field 'mTvTopicType'");
		target.mTvTopicType = (TextView) finder.castView(view, R.id.tv_topic_type, "field 'mTvTopicType'");
		view = finder.findRequiredView(source, R.id.tv_service_provider, "field 'mTvServiceProvider'");
		target.mTvServiceProvider = (TextView) finder.castView(view, R.id.tv_service_provider, "field 'mTvServiceProvider'");
		view = finder.findRequiredView(source, R.id.tv_howmuchcomments, "field 'mTvCollectCount'");
		target.mTvCollectCount = (TextView) finder.castView(view, R.id.tv_howmuchcomments, "field 'mTvCollectCount'");
		// The test and practice buttons both go to onClick(View), which tells them apart by view
		// id. DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open
		// the topic twice.
		view = finder.findRequiredView(source, R.id.btn_test, "field 'mBtnTest' and method 'onClick'");
		target.mBtnTest = (Button) finder.castView(view, R.id.btn_test, "field 'mBtnTest'");
		view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View v) { target.onClick(v); } });
		view = finder.findRequiredView(source, R.id.btn_practice, "field 'mBtnPractice' and method 'onClick'");
		target.mBtnPractice = (Button) finder.castView(view, R.id.btn_practice, "field 'mBtnPractice'");
		view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View v) { target.onClick(v); } });
		view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
		target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
		// The back arrow calls the no-argument onClick, a separate overload that only finishes the
		// activity, so the clicked view is not passed on.
		view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(android.view.View v) { target.onClick(); } });
		view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
		target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
	}

	/**
	 * Only the fields are cleared here; the click listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target)
	{
		target.mTvTitle = null;
		target.mTvChapername = null;
		target.mTvYear = null;
		target.mTvTotalScore = null;
		target.mTvDoneCount = null;
		target.mTvTopicType = null;
		target.mTvServiceProvider = null;
		target.mTvCollectCount = null;
		target.mBtnTest = null;
		target.mBtnPractice = null;
		target.mIvBack = null;
		target.mSwipeRefresh = null;
	}
}
