/*
 * Fills the five fields of a CourseWareActivity, namely the pay button, the ad close icon, the ad
 * image, the ad layout and the ChangingFaces status view, with the required views of their ids
 * cast to each field's type. unbind nulls the same five fields. Every lookup is required, so the
 * layout inflated before bind must contain all five ids.
 */
package com.tellenix.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces;
import com.tellenix.ui.view.SpecialHeightImageView;
import com.tellenix.xiaoxuejiaoshizg.R;

public class CourseWareActivity$$ViewBinder<T extends CourseWareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws with the quoted field name if its id is absent from the
   * source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ppt_pay, "field 'mBtnPptPay'");
    target.mBtnPptPay = finder.castView(view, R.id.btn_ppt_pay, "field 'mBtnPptPay'");
    view = finder.findRequiredView(source, R.id.iv_ad_close, "field 'adCloseButton'");
    target.adCloseButton = finder.castView(view, R.id.iv_ad_close, "field 'adCloseButton'");
    view = finder.findRequiredView(source, R.id.imageAd, "field 'adImageView'");
    target.adImageView = finder.castView(view, R.id.imageAd, "field 'adImageView'");
    view = finder.findRequiredView(source, R.id.rl_ad, "field 'mRlAdLayout'");
    target.mRlAdLayout = finder.castView(view, R.id.rl_ad, "field 'mRlAdLayout'");
    view = finder.findRequiredView(source, R.id.changeFaces, "field 'mChangingFaces'");
    target.mChangingFaces = finder.castView(view, R.id.changeFaces, "field 'mChangingFaces'");
  }

  /**
   * Clears exactly the fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.mBtnPptPay = null;
    target.adCloseButton = null;
    target.adImageView = null;
    target.mRlAdLayout = null;
    target.mChangingFaces = null;
  }
}
