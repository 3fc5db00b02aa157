/*
 * Binds the single text field of MedalRewardViewHolder to the tv_subs view and clears it on
 * unbind. A missing view or a wrong type fails at bind time with the field named.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class MedalRewardViewHolder$$ViewBinder<T extends MedalRewardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subs, "field 'tvSubs'");
    target.tvSubs = finder.castView(view, R.id.tv_subs, "field 'tvSubs'");
  }

  @Override public void unbind(T target) {
    target.tvSubs = null;
  }
}
