/*
 * ButterKnife binder for the medal dialog. bind assigns three view fields and routes clicks on the
 * wall image and the close text to the dialog's onClick(View), which tells them apart by id.
 */
package com.tellenix.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class MedalGetDialog$$ViewBinder<T extends MedalGetDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_goto_wall, "field 'mIvGotoWall' and method 'onClick'");
        target.mIvGotoWall = finder.castView(view, R.id.iv_goto_wall, "field 'mIvGotoWall'");
        // Each clickable view gets its own debouncing listener that passes the clicked view, which
        // onClick receives as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
        target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is a display-only field, so it gets no listener.
        view = finder.findRequiredView(source, R.id.tv_medal_getCount, "field 'mTvMedalGetCount'");
        target.mTvMedalGetCount = finder.castView(view, R.id.tv_medal_getCount, "field 'mTvMedalGetCount'");
    }

    @Override public void unbind(T target) {
        // Clears the field references only; the listeners remain on the views.
        target.mIvGotoWall = null;
        target.mTvClose = null;
        target.mTvMedalGetCount = null;
    }
}
