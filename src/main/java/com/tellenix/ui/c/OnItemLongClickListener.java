package com.tellenix.ui.c;

/**
 * 用于判断选中之后改变状态
 */
public interface OnItemLongClickListener<T> extends BaseViewHolder<T> {

    /**
     * ItemView长按时，是否可以选中
     *
     * @param index 当前位置
     */
    boolean isItemSelectable(T t, int viewResId, int index);

}
