/*
 * Connects MedalRewardDialog's annotated fields and click handler to its inflated layout. bind
 * looks up four views by id, stores each in the dialog's matching field, and sends clicks on the
 * share text and the close button to the dialog's onClick. unbind clears those fields again.
 */
package com.tellenix.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class MedalRewardDialog$$ViewBinder<T extends MedalRewardDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in source; the quoted text only names, in that
    // error, what was being bound.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClick'");
    target.mTvShare = finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // again after the first, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_close_dialog, "field 'mIbCloseDialog' and method 'onClick'");
    target.mIbCloseDialog = finder.castView(view, R.id.ib_close_dialog, "field 'mIbCloseDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reward image and congratulation text are looked up and cast like the others, but they
    // get no click listener.
    view = finder.findRequiredView(source, R.id.iv_reward, "field 'mIvReward'");
    target.mIvReward = finder.castView(view, R.id.iv_reward, "field 'mIvReward'");
    view = finder.findRequiredView(source, R.id.tv_congratulate, "field 'mTvCongratulate'");
    target.mTvCongratulate = finder.castView(view, R.id.tv_congratulate, "field 'mTvCongratulate'");
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared here; the listeners set in bind stay attached to their
    // views.
    target.mTvShare = null;
    target.mIbCloseDialog = null;
    target.mIvReward = null;
    target.mTvCongratulate = null;
  }
}
