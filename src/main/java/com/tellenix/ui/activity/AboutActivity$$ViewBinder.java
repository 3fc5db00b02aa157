/*
 * Looks up each required view by id in the source through the finder, casts it to the field's
 * declared type and stores it on the AboutActivity target; unbind clears the same eight fields.
 * The quoted field names are what the finder reports when a lookup or cast fails. Because every
 * view is fetched with findRequiredView, the layout must already be inflated and contain all eight
 * ids when bind runs, or ButterKnife throws.
 */
package com.tellenix.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 关于
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines binds one field: the view is found first, then cast to the type of the
   * matching field in AboutActivity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_about_icon, "field 'mIvAboutIcon'");
    target.mIvAboutIcon = finder.castView(view, R.id.iv_about_icon, "field 'mIvAboutIcon'");
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'mTvAboutVersion'");
    target.mTvAboutVersion = finder.castView(view, R.id.tv_about_version, "field 'mTvAboutVersion'");
    view = finder.findRequiredView(source, R.id.tv_about_line4, "field 'mTvAboutLine4'");
    target.mTvAboutLine4 = finder.castView(view, R.id.tv_about_line4, "field 'mTvAboutLine4'");
    view = finder.findRequiredView(source, R.id.txt_about_QQ, "field 'mTxtAboutQQ'");
    target.mTxtAboutQQ = finder.castView(view, R.id.txt_about_QQ, "field 'mTxtAboutQQ'");
    view = finder.findRequiredView(source, R.id.txt_about_mailbox, "field 'mTxtAboutMailbox'");
    target.mTxtAboutMailbox = finder.castView(view, R.id.txt_about_mailbox, "field 'mTxtAboutMailbox'");
    view = finder.findRequiredView(source, R.id.txt_about_www, "field 'mTxtAboutWww'");
    target.mTxtAboutWww = finder.castView(view, R.id.txt_about_www, "field 'mTxtAboutWww'");
    view = finder.findRequiredView(source, R.id.txt_about_coptright, "field 'mTxtAboutCoptright'");
    target.mTxtAboutCoptright = finder.castView(view, R.id.txt_about_coptright, "field 'mTxtAboutCoptright'");
  }

  /**
   * Sets every field bound above back to null, so the activity no longer holds the views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mIvAboutIcon = null;
    target.mTvAboutVersion = null;
    target.mTvAboutLine4 = null;
    target.mTxtAboutQQ = null;
    target.mTxtAboutMailbox = null;
    target.mTxtAboutWww = null;
    target.mTxtAboutCoptright = null;
  }
}
