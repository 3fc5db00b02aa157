/*
 * Wires the seven views of the logistics route row into a BookOrderChildrenViewholder and clears
 * them on unbind; the three timeline segments and the divider are plain View fields, so they are
 * assigned without a cast.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class BookOrderChildrenViewholder$$ViewBinder<T extends BookOrderChildrenViewholder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws, naming the quoted field, when the ID is missing from the layout;
        // castView also throws if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.tv_timestamp, "field 'mTvTimestamp'");
        target.mTvTimestamp = finder.castView(view, R.id.tv_timestamp, "field 'mTvTimestamp'");
        view = finder.findRequiredView(source, R.id.tb_left_top, "field 'mTbLeftTop'");
        target.mTbLeftTop = view;
        view = finder.findRequiredView(source, R.id.tb_left_center, "field 'mTbLeftCenter'");
        target.mTbLeftCenter = view;
        view = finder.findRequiredView(source, R.id.tb_left_bottom, "field 'mTbLeftBottom'");
        target.mTbLeftBottom = view;
        view = finder.findRequiredView(source, R.id.ll_left, "field 'mLlLeft'");
        target.mLlLeft = finder.castView(view, R.id.ll_left, "field 'mLlLeft'");
        view = finder.findRequiredView(source, R.id.view_line3, "field 'mViewLine3'");
        target.mViewLine3 = view;
    }

    @Override
    public void unbind(T target) {
        // Releasing every field lets the holder outlive its views without keeping them.
        target.mTvDesc = null;
        target.mTvTimestamp = null;
        target.mTbLeftTop = null;
        target.mTbLeftCenter = null;
        target.mTbLeftBottom = null;
        target.mLlLeft = null;
        target.mViewLine3 = null;
    }
}
