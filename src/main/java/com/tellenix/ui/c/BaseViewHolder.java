package com.tellenix.ui.c;

/**
 * 用于ViewHolder中Item点击的回调
 */
public interface BaseViewHolder<T> {

    /**
     * Item点击的回调方法
     *
     * @param position 当前位置
     * @param flag     标记
     */
    void onItemClick(T item, int position, int flag);

}
