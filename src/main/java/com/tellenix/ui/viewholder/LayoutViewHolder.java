/*
 * Base for holders that inflate their own layout from a Context with no parent. The constructor
 * calls getLayoutId before any subclass fields are set, so that method must return a fixed id.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;

/**
 * 从Layout加载子视图
 */
public abstract class LayoutViewHolder<T extends LayoutViewHolder> {
    protected Context context;
    private View rootView;

    /**
     * @param context 上下文对象
     */
    public LayoutViewHolder(Context context) {
        this.context = context;
        rootView = View.inflate(context, getLayoutId(), null);
    }


    public abstract void refresh();

    public abstract int getLayoutId();

    public View getRootView() {
        return rootView;
    }
}
