/*
 * Binds the nine views of the course introduction row onto a NormalVideoFgtViewHolder, casting
 * each found view to its field type. The row container rl_item_video_fgt is the only click source,
 * and its debounced listener forwards to the target's onClick. unbind clears all nine fields. A
 * layout missing any id makes findRequiredView throw with the quoted field name.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class NormalVideoFgtViewHolder$$ViewBinder<T extends NormalVideoFgtViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_audition, "field 'mTvAudition'");
    target.mTvAudition = finder.castView(view, R.id.tv_audition, "field 'mTvAudition'");
    view = finder.findRequiredView(source, R.id.tv_howmuchpeople_learn, "field 'mTvHowmuchpeopleLearn'");
    target.mTvHowmuchpeopleLearn = finder.castView(view, R.id.tv_howmuchpeople_learn, "field 'mTvHowmuchpeopleLearn'");
    view = finder.findRequiredView(source, R.id.tv_origin_price, "field 'mTvOriginPrice'");
    target.mTvOriginPrice = finder.castView(view, R.id.tv_origin_price, "field 'mTvOriginPrice'");
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    target.mTvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    // mIvSendToplic is bound here, but the holder's refresh shown never changes it.
    view = finder.findRequiredView(source, R.id.iv_send_toplic, "field 'mIvSendToplic'");
    target.mIvSendToplic = finder.castView(view, R.id.iv_send_toplic, "field 'mIvSendToplic'");
    view = finder.findRequiredView(source, R.id.ib_ishot, "field 'mIbIsHot'");
    target.mIbIsHot = finder.castView(view, R.id.ib_ishot, "field 'mIbIsHot'");
    // The field name mRelativeLayout differs from the id rl_item_video_fgt; the description text
    // uses the field name.
    view = finder.findRequiredView(source, R.id.rl_item_video_fgt, "field 'mRelativeLayout' and method 'onClick'");
    target.mRelativeLayout = finder.castView(view, R.id.rl_item_video_fgt, "field 'mRelativeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvAudition = null;
    target.mTvHowmuchpeopleLearn = null;
    target.mTvOriginPrice = null;
    target.mTvCurrentPrice = null;
    target.mIvSendToplic = null;
    target.mIbIsHot = null;
    target.mRelativeLayout = null;
  }
}
