/*
 * Connects an OrderViewControler to its layout. bind looks up twenty view ids in source through
 * the Finder, casts each view to its field's type and stores it on the target, and unbind clears
 * the same twenty fields. Three views, the reduce-price row, the mail-info row and the pay button,
 * also get a click listener that forwards to target.onClick. bind has to run after the layout
 * exists, because every lookup is required.
 */
package com.tellenix.mvp.viewcontroler.aty;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class OrderViewControler$$ViewBinder<T extends com.tellenix.mvp.viewcontroler.aty.OrderViewControler> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws an exception naming the quoted field when the id is absent from
   * source, so a layout missing any of these views stops binding partway. The quoted description
   * only feeds that error text. One local view variable is reused for every lookup, which is why
   * each listener is attached right after its lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_order, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_order, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_reduce_price, "field 'mRlReducePrice' and method 'onClick'");
    target.mRlReducePrice = finder.castView(view, R.id.rl_reduce_price, "field 'mRlReducePrice'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap on this row reaches onClick once. OrderViewControler.bindView later replaces this
    // listener on the same view with one that toggles the reduce-price checkbox.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'mTvClassname'");
    target.mTvClassname = finder.castView(view, R.id.tv_classname, "field 'mTvClassname'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'mOrderId'");
    target.mOrderId = finder.castView(view, R.id.order_id, "field 'mOrderId'");
    view = finder.findRequiredView(source, R.id.tv_mail_username, "field 'mTvMailUsername'");
    target.mTvMailUsername = finder.castView(view, R.id.tv_mail_username, "field 'mTvMailUsername'");
    view = finder.findRequiredView(source, R.id.tv_mail_phonenum, "field 'mTvMailPhonenum'");
    target.mTvMailPhonenum = finder.castView(view, R.id.tv_mail_phonenum, "field 'mTvMailPhonenum'");
    view = finder.findRequiredView(source, R.id.tv_mail_address, "field 'mTvMailAddress'");
    target.mTvMailAddress = finder.castView(view, R.id.tv_mail_address, "field 'mTvMailAddress'");
    view = finder.findRequiredView(source, R.id.rl_mail_info, "field 'mLlMainInfo' and method 'onClick'");
    target.mLlMainInfo = finder.castView(view, R.id.rl_mail_info, "field 'mLlMainInfo'");
    // bindView also replaces this forwarding listener and makes the activity itself the row's
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_line_colorful, "field 'mIvLineColorful'");
    target.mIvLineColorful = finder.castView(view, R.id.iv_line_colorful, "field 'mIvLineColorful'");
    view = finder.findRequiredView(source, R.id.tv_escoin_reduce_price, "field 'mTvEscoinReducePrice'");
    target.mTvEscoinReducePrice = finder.castView(view, R.id.tv_escoin_reduce_price, "field 'mTvEscoinReducePrice'");
    view = finder.findRequiredView(source, R.id.tv_prefix, "field 'mTvPrefix'");
    target.mTvPrefix = finder.castView(view, R.id.tv_prefix, "field 'mTvPrefix'");
    view = finder.findRequiredView(source, R.id.tv_pay_count, "field 'mTvPayCount'");
    target.mTvPayCount = finder.castView(view, R.id.tv_pay_count, "field 'mTvPayCount'");
    view = finder.findRequiredView(source, R.id.tv_discount_info, "field 'mTvDiscountInfo'");
    target.mTvDiscountInfo = finder.castView(view, R.id.tv_discount_info, "field 'mTvDiscountInfo'");
    view = finder.findRequiredView(source, R.id.alipay_icon, "field 'mAlipayIcon'");
    target.mAlipayIcon = finder.castView(view, R.id.alipay_icon, "field 'mAlipayIcon'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'mTvAlipay'");
    target.mTvAlipay = finder.castView(view, R.id.tv_alipay, "field 'mTvAlipay'");
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'mRbAlipay'");
    target.mRbAlipay = finder.castView(view, R.id.rb_alipay, "field 'mRbAlipay'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    // The pay button keeps this listener, so its taps reach OrderViewControler.onClick and from
    // there the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_reduce_price, "field 'mCheckBoxRecucePrice'");
    target.mCheckBoxRecucePrice = finder.castView(view, R.id.cb_reduce_price, "field 'mCheckBoxRecucePrice'");
    view = finder.findRequiredView(source, R.id.ll_userinfo_top, "field 'mLlUserInfoTop'");
    target.mLlUserInfoTop = finder.castView(view, R.id.ll_userinfo_top, "field 'mLlUserInfoTop'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
  }

  /**
   * Nulling the fields lets the views be released with the target. The click listeners set in bind
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRlReducePrice = null;
    target.mTvClassname = null;
    target.mOrderId = null;
    target.mTvMailUsername = null;
    target.mTvMailPhonenum = null;
    target.mTvMailAddress = null;
    target.mLlMainInfo = null;
    target.mIvLineColorful = null;
    target.mTvEscoinReducePrice = null;
    target.mTvPrefix = null;
    target.mTvPayCount = null;
    target.mTvDiscountInfo = null;
    target.mAlipayIcon = null;
    target.mTvAlipay = null;
    target.mRbAlipay = null;
    target.mBtnPay = null;
    target.mCheckBoxRecucePrice = null;
    target.mLlUserInfoTop = null;
    target.mLlRoot = null;
  }
}
