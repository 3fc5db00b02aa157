/*
 * Connects a TestInfoViewHolder to its item layout: bind looks up six views by id in source, casts
 * each to its field's type and stores it in target, and unbind clears the same six fields.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class TestInfoViewHolder$$ViewBinder<T extends TestInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent, so the
        // layout must contain every id used here.
        view = finder.findRequiredView(source, R.id.iv_sliding, "field 'mSlideImage'");
        target.mSlideImage = finder.castView(view, R.id.iv_sliding, "field 'mSlideImage'");
        view = finder.findRequiredView(source, R.id.tv_info_title, "field 'mInfoTitle'");
        target.mInfoTitle = finder.castView(view, R.id.tv_info_title, "field 'mInfoTitle'");
        view = finder.findRequiredView(source, R.id.tv_info_describe, "field 'mInfoDescribe'");
        target.mInfoDescribe = finder.castView(view, R.id.tv_info_describe, "field 'mInfoDescribe'");
        view = finder.findRequiredView(source, R.id.view_blue_line, "field 'mBlueLine'");
        // mBlueLine and mBottomView are plain View fields, so they need no cast.
        target.mBlueLine = view;
        view = finder.findRequiredView(source, R.id.rl_test_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.rl_test_content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'mBottomView'");
        target.mBottomView = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the holder no longer references the views once unbound.
        target.mSlideImage = null;
        target.mInfoTitle = null;
        target.mInfoDescribe = null;
        target.mBlueLine = null;
        target.mContent = null;
        target.mBottomView = null;
    }
}
