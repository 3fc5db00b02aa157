/*
 * Connects the six view fields of FreeTopicParentViewHolder to views in the row layout on bind and
 * clears them on unbind.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class FreeTopicParentViewHolder$$ViewBinder<T extends FreeTopicParentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: a missing view fails with an error naming the field, and a view of the
   * wrong type fails in castView. The tb_right id fills mIvRight, so here the id and field names
   * differ.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_centre, "field 'mTvCentre'");
    target.mTvCentre = finder.castView(view, R.id.tv_centre, "field 'mTvCentre'");
    view = finder.findRequiredView(source, R.id.tv_share2unlock, "field 'mTvShare2Unlock'");
    target.mTvShare2Unlock = finder.castView(view, R.id.tv_share2unlock, "field 'mTvShare2Unlock'");
    view = finder.findRequiredView(source, R.id.tb_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.tb_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.iv_left_top, "field 'mIvLeftTop'");
    target.mIvLeftTop = finder.castView(view, R.id.iv_left_top, "field 'mIvLeftTop'");
    view = finder.findRequiredView(source, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
    target.mIvLeftBottom = finder.castView(view, R.id.iv_left_bottom, "field 'mIvLeftBottom'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
    target.mLlLeft = finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
  }

  /**
   * Clearing all six fields drops the holder's references to the released views.
   */
  @Override public void unbind(T target) {
    target.mTvCentre = null;
    target.mTvShare2Unlock = null;
    target.mIvRight = null;
    target.mIvLeftTop = null;
    target.mIvLeftBottom = null;
    target.mLlLeft = null;
  }
}
