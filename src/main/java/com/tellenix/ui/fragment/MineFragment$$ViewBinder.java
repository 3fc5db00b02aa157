/*
 * Connects a MineFragment's layout to its fields. bind looks up each required view id in source,
 * casts it into the matching field, and gives nine of those views a debouncing click listener that
 * forwards to target.onClick. unbind sets all sixteen fields back to null. The two calls form a
 * pair: bind runs once the layout exists, and unbind runs when that layout is released, so the
 * fragment keeps no view references past its view's lifetime.
 */
package com.tellenix.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.ui.widget.UserIcon;
import com.tellenix.xiaoxuejiaoshizg.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each listener below is attached to the
    // view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_mime, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_mime, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so quick double taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onClick can tell the nine sources apart by
        // their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vip_icon, "field 'ivVipIcon'");
    target.ivVipIcon = finder.castView(view, R.id.iv_vip_icon, "field 'ivVipIcon'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_profession, "field 'tvProfession'");
    target.tvProfession = finder.castView(view, R.id.tv_profession, "field 'tvProfession'");
    view = finder.findRequiredView(source, R.id.tv_coins_count, "field 'tvCoinsCount'");
    target.tvCoinsCount = finder.castView(view, R.id.tv_coins_count, "field 'tvCoinsCount'");
    view = finder.findRequiredView(source, R.id.rl_coins, "field 'rlCoins' and method 'onClick'");
    target.rlCoins = finder.castView(view, R.id.rl_coins, "field 'rlCoins'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onClick'");
    target.rlReport = finder.castView(view, R.id.rl_report, "field 'rlReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_list, "field 'rlOrderList' and method 'onClick'");
    target.rlOrderList = finder.castView(view, R.id.rl_order_list, "field 'rlOrderList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only fill fields and get no click listener.
    view = finder.findRequiredView(source, R.id.home_update_product, "field 'homeUpdateProduct'");
    target.homeUpdateProduct = finder.castView(view, R.id.home_update_product, "field 'homeUpdateProduct'");
    view = finder.findRequiredView(source, R.id.iv_update_tips, "field 'ivUpdateTips'");
    target.ivUpdateTips = finder.castView(view, R.id.iv_update_tips, "field 'ivUpdateTips'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_product_update, "field 'rlProductUpdate' and method 'onClick'");
    target.rlProductUpdate = finder.castView(view, R.id.rl_product_update, "field 'rlProductUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_more_product, "field 'rlMoreProduct' and method 'onClick'");
    target.rlMoreProduct = finder.castView(view, R.id.rl_more_product, "field 'rlMoreProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_agent, "field 'rlAgent' and method 'onClick'");
    target.rlAgent = finder.castView(view, R.id.rl_agent, "field 'rlAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.userIcon = null;
    target.ivVipIcon = null;
    target.tvAccount = null;
    target.tvProfession = null;
    target.tvCoinsCount = null;
    target.rlCoins = null;
    target.rlReport = null;
    target.rlOrderList = null;
    target.rlShare = null;
    target.homeUpdateProduct = null;
    target.ivUpdateTips = null;
    target.tvVersion = null;
    target.rlProductUpdate = null;
    target.rlMoreProduct = null;
    target.rlAgent = null;
  }
}
