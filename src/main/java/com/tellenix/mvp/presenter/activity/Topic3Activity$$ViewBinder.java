/*
 * Binds the five view fields of a Topic3Activity to views looked up by id in the given source, and
 * clears them again on unbind. Each view is looked up as required, so an absent id fails with the
 * quoted field name in its message, and is then cast to the field's declared type.
 */
package com.tellenix.mvp.presenter.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tellenix.ui.widget.TopicTimer;
import com.tellenix.xiaoxuejiaoshizg.R;

public class Topic3Activity$$ViewBinder<T extends Topic3Activity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The single local is reused for all five lookups. Each lookup is followed at once by the
		// cast into its field.
		view = finder.findRequiredView(source, R.id.toobar_topic3, "field 'mToobarTopic3'");
		target.mToobarTopic3 = finder.castView(view, R.id.toobar_topic3, "field 'mToobarTopic3'");
		view = finder.findRequiredView(source, R.id.rl_topic3, "field 'rlTop'");
		target.rlTop = finder.castView(view, R.id.rl_topic3, "field 'rlTop'");
		view = finder.findRequiredView(source, R.id.timer_topic, "field 'mTimer'");
		target.mTimer = finder.castView(view, R.id.timer_topic, "field 'mTimer'");
		view = finder.findRequiredView(source, R.id.fl_main_topic3, "field 'mFlMainTopic3'");
		target.mFlMainTopic3 = finder.castView(view, R.id.fl_main_topic3, "field 'mFlMainTopic3'");
		view = finder.findRequiredView(source, R.id.fl_bottom_topic3, "field 'mFlBottomTopic3'");
		target.mFlBottomTopic3 = finder.castView(view, R.id.fl_bottom_topic3, "field 'mFlBottomTopic3'");
	}

	@Override
	public void unbind(T target) {
		// Nulls exactly the five fields that bind set, so the activity no longer refers to those
		// views after unbinding.
		target.mToobarTopic3 = null;
		target.rlTop = null;
		target.mTimer = null;
		target.mFlMainTopic3 = null;
		target.mFlBottomTopic3 = null;
	}
}
