package com.tellenix.ui.c;

/**
 * 用于ViewHolder中Item长按的回调
 */
public interface OnItemLongClickListener<T> extends BaseViewHolder<T> {

    /**
     * ItemView长按时的回调，返回是否已处理长按
     *
     * @param position 当前位置
     * @param flag     标记
     */
    boolean onItemLongClick(T item, int position, int flag);

}
