/*
 * Keeps whatever setItem receives in item, null included, but calls the subclass's bindItem only
 * for non-null data, so a null item leaves the views showing their previous content.
 */
package com.tellenix.ui.viewholder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 能设置数据类型的RecyclerView.ViewHolder,在setItem时会自动调用bindItem(T data)方法
 * 注意：这个方法里有空检查，传入null则不会调用bindItem
 */
public abstract class DataViewHolder<T> extends RecyclerView.ViewHolder {
    protected T item;
    public DataViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bindItem(T data);

    public void setItem(T data){
        this.item = data;
        if (item != null){
            bindItem(item);
        }
    }
}
