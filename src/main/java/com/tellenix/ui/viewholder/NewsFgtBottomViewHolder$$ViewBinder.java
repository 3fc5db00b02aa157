/*
 * Binds the seven views of the news row onto a NewsFgtBottomViewHolder by id and casts each to its
 * field type. The row container rl_item_news_fgt also gets a debounced click listener that calls
 * the target's onClick. unbind nulls the same seven fields. Any missing id makes findRequiredView
 * throw with the quoted field name.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class NewsFgtBottomViewHolder$$ViewBinder<T extends NewsFgtBottomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.iv_type, "field 'mIvType'");
    // This container is the only click source in the row; its description names the field and
    // onClick together.
    view = finder.findRequiredView(source, R.id.rl_item_news_fgt, "field 'mRlItemNewsFgt' and method 'onClick'");
    target.mRlItemNewsFgt = finder.castView(view, R.id.rl_item_news_fgt, "field 'mRlItemNewsFgt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // tv_comments is looked up after the listener is set; the order does not matter because each
    // lookup is independent.
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'mTvComments'");
    target.mTvComments = finder.castView(view, R.id.tv_comments, "field 'mTvComments'");
  }

  /**
   * Only the fields are nulled; the click listener stays on the container view.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvDate = null;
    target.mIvType = null;
    target.mRlItemNewsFgt = null;
    target.mTvComments = null;
  }
}
