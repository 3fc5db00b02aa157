/*
 * Base holder that inflates the layout named by the subclass at construction and passes data to
 * bindData only when the data is not null.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

public abstract class BindableViewHolder<T> {
    protected T data;

    public abstract int getLayoutId();

    protected View rootView;

    public BindableViewHolder(ViewGroup parent) {
        rootView = View.inflate(parent.getContext(), getLayoutId(), null);
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void bindData(T data);
    public void setData(T data){
        this.data=data;
        if (data != null) {
            bindData(data);
        }
    }
}
