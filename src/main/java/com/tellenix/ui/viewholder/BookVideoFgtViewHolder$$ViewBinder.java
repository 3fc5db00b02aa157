/*
 * Wires a BookVideoFgtViewHolder to its item layout: bind looks up each required view by id, casts
 * it into the matching holder field and routes clicks on the whole item row to the holder's
 * onClick, while unbind nulls the same six fields so the holder no longer points at the views.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class BookVideoFgtViewHolder$$ViewBinder<T extends BookVideoFgtViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a layout missing any of these ids breaks binding at once instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_howmuchpeople_learn, "field 'tvHowmuchpeopleLearn'");
    target.tvHowmuchpeopleLearn = finder.castView(view, R.id.tv_howmuchpeople_learn, "field 'tvHowmuchpeopleLearn'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
    target.tvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
    view = finder.findRequiredView(source, R.id.tv_origin_price, "field 'tvOriginPrice'");
    target.tvOriginPrice = finder.castView(view, R.id.tv_origin_price, "field 'tvOriginPrice'");
    view = finder.findRequiredView(source, R.id.rl_item_video_fgt, "field 'rlItemVideoFgt' and method 'onClick'");
    target.rlItemVideoFgt = finder.castView(view, R.id.rl_item_video_fgt, "field 'rlItemVideoFgt'");
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvHowmuchpeopleLearn = null;
    target.tvCurrentPrice = null;
    target.tvOriginPrice = null;
    target.rlItemVideoFgt = null;
  }
}
