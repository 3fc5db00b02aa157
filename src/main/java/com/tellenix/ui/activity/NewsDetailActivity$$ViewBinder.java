/*
 * Binds the news detail screen's views onto the activity's fields, then releases them. bind finds
 * each required view by id, casts it to the field's type and stores it. The bottom bar also gets a
 * click listener that forwards to the activity's onClick. unbind clears the same nine fields.
 */
package com.tellenix.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

// Generated code from Butter Knife. Do not modify!
public class NewsDetailActivity$$ViewBinder<T extends com.tellenix.ui.activity.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife fails the bind if any of these ids is absent from the inflated layout. The
    // quoted text names the field, so the error message shows which binding failed.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frame_layout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.rl_ad, "field 'mRlAd'");
    target.mRlAd = finder.castView(view, R.id.rl_ad, "field 'mRlAd'");
    // This id comes from the com.oblelio.ccvideo R class, not the app's own R, so the layout must
    // use that resource id for the scroll view.
    view = finder.findRequiredView(source, com.oblelio.ccvideo.R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, com.oblelio.ccvideo.R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_comments_count, "field 'mTvCommentsCount'");
    target.mTvCommentsCount = finder.castView(view, R.id.tv_comments_count, "field 'mTvCommentsCount'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'onClick'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    // The debouncing listener merges rapid repeated taps into one onClick call. This keeps a
    // double tap from starting two feed lookups or opening two detail screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ad_title, "field 'mTvAdTitle'");
    target.mTvAdTitle = finder.castView(view, R.id.tv_ad_title, "field 'mTvAdTitle'");
    view = finder.findRequiredView(source, R.id.ll_ad_title, "field 'mLlAdTitle'");
    target.mLlAdTitle = finder.castView(view, R.id.ll_ad_title, "field 'mLlAdTitle'");
    view = finder.findRequiredView(source, R.id.rl_ad_area, "field 'mRlAdArea'");
    target.mRlAdArea = finder.castView(view, R.id.rl_ad_area, "field 'mRlAdArea'");
  }

  /**
   * Only the fields are cleared here. The click listener stays set on the bottom bar view itself.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mFrameLayout = null;
    target.mRlAd = null;
    target.mScrollView = null;
    target.mTvCommentsCount = null;
    target.mLlBottom = null;
    target.mTvAdTitle = null;
    target.mLlAdTitle = null;
    target.mRlAdArea = null;
  }
}
