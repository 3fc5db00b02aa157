package com.tellenix.ui.c;

/**
 * 用于为ViewHolder绑定数据
 */
public interface BaseViewHolder<T> {

    /**
     * 为ViewHolder绑定数据的回调方法
     *
     * @param viewResId 布局id
     * @param index     当前位置
     */
    void bindItem(T t, int viewResId, int index);

}
