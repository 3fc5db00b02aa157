/*
 * Connects MedalWallDialog's annotated fields and click handler to its inflated layout. bind looks
 * up the count text, the get-medal row, the prize list, the close button and the empty-state image
 * and stores each in a field. Clicks on the close button, the share text and the get-medal text
 * all go to the dialog's single onClick through debouncing listeners. unbind clears the five
 * stored fields.
 */
package com.tellenix.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class MedalWallDialog$$ViewBinder<T extends MedalWallDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if its id is missing from source; the quoted text only labels
    // that error.
    view = finder.findRequiredView(source, R.id.tv_medal_count, "field 'mTvMedalCount'");
    target.mTvMedalCount = finder.castView(view, R.id.tv_medal_count, "field 'mTvMedalCount'");
    view = finder.findRequiredView(source, R.id.ll_get_medal, "field 'mLlGetMedal'");
    target.mLlGetMedal = finder.castView(view, R.id.ll_get_medal, "field 'mLlGetMedal'");
    view = finder.findRequiredView(source, R.id.rv_medal_list, "field 'mRvMedalList'");
    target.mRvMedalList = finder.castView(view, R.id.rv_medal_list, "field 'mRvMedalList'");
    view = finder.findRequiredView(source, R.id.ib_close_dialog, "field 'mIbCloseDialog' and method 'onClick'");
    target.mIbCloseDialog = finder.castView(view, R.id.ib_close_dialog, "field 'mIbCloseDialog'");
    // A tap that arrives before the main thread has run again after the previous tap is dropped,
    // so onClick cannot be entered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_medal_none, "field 'mIvMedalNone'");
    target.mIvMedalNone = finder.castView(view, R.id.iv_medal_none, "field 'mIvMedalNone'");
    // The share and get-medal views are needed only as click sources, so they get listeners but no
    // field assignment.
    view = finder.findRequiredView(source, R.id.tv_medal_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_medal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields set in bind are nulled; the two listener-only views had nothing stored.
    target.mTvMedalCount = null;
    target.mLlGetMedal = null;
    target.mRvMedalList = null;
    target.mIbCloseDialog = null;
    target.mIvMedalNone = null;
  }
}
