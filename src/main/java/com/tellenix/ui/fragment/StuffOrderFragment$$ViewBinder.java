/*
 * Fills StuffOrderFragment's single ChangingFaces field from its required view id in bind, and
 * clears that field to null in unbind.
 */
package com.tellenix.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblelio.views.ChangingFaces;
import com.tellenix.xiaoxuejiaoshizg.R;

public class StuffOrderFragment$$ViewBinder<T extends StuffOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.changingfaces_stufforder, "field 'mChangingfacesStufforder'");
    target.mChangingfacesStufforder = finder.castView(view, R.id.changingfaces_stufforder, "field 'mChangingfacesStufforder'");
  }

  @Override
  public void unbind(T target) {
    target.mChangingfacesStufforder = null;
  }
}
