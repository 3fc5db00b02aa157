/*
 * Binds a ShareDialog's four share buttons by id into its fields. Clicks on each go through a
 * debouncing listener to the dialog's single onClick, which tells them apart by view id. unbind
 * nulls the four fields.
 */
package com.tellenix.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing, so the inflated
    // share layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.ib_qq_share, "field 'mIbQqShare' and method 'onClick'");
    target.mIbQqShare = finder.castView(view, R.id.ib_qq_share, "field 'mIbQqShare'");
    // Each listener captures the final target, so clicks always reach the dialog bound in this
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_qqzone_share, "field 'mIbQqzoneShare' and method 'onClick'");
    target.mIbQqzoneShare = finder.castView(view, R.id.ib_qqzone_share, "field 'mIbQqzoneShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_wechat, "field 'mIbWechat' and method 'onClick'");
    target.mIbWechat = finder.castView(view, R.id.ib_wechat, "field 'mIbWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_wechat_friend, "field 'mIbWechatFriend' and method 'onClick'");
    target.mIbWechatFriend = finder.castView(view, R.id.ib_wechat_friend, "field 'mIbWechatFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing the fields drops the view references, while the listeners stay set on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIbQqShare = null;
    target.mIbQqzoneShare = null;
    target.mIbWechat = null;
    target.mIbWechatFriend = null;
  }
}
