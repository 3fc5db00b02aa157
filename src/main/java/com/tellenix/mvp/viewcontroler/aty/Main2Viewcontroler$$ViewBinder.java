/*
 * Connects a Main2Viewcontroler to its views. bind looks up the main frame layout and the radio
 * group by id in the source, casts each to its field's type and stores it on the target. unbind
 * clears both fields again. The string passed with each lookup names the field it is for.
 */
package com.tellenix.mvp.viewcontroler.aty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class Main2Viewcontroler$$ViewBinder<T extends com.tellenix.mvp.viewcontroler.aty.Main2Viewcontroler> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_layout_main, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frame_layout_main, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.RadioGroup1, "field 'mRadioGroup1'");
    target.mRadioGroup1 = finder.castView(view, R.id.RadioGroup1, "field 'mRadioGroup1'");
  }

  @Override public void unbind(T target) {
    target.mFrameLayout = null;
    target.mRadioGroup1 = null;
  }
}
