/*
 * Links the parent and child container layouts of the VIP video item to the holder's fields, and
 * nulls them on unbind.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class VipVideoFgtViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.VipVideoFgtViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a wrong view type fails here with the quoted field name.
        view = finder.findRequiredView(source, R.id.ll_parentview_container, "field 'mLlParentviewContainer'");
        target.mLlParentviewContainer = (LinearLayout) finder.castView(view, R.id.ll_parentview_container, "field 'mLlParentviewContainer'");
        view = finder.findRequiredView(source, R.id.ll_childernview_container, "field 'mLlChildernviewContainer'");
        target.mLlChildernviewContainer = (LinearLayout) finder.castView(view, R.id.ll_childernview_container, "field 'mLlChildernviewContainer'");
    }

    @Override public void unbind(T target) {
        target.mLlParentviewContainer = null;
        target.mLlChildernviewContainer = null;
    }
}
