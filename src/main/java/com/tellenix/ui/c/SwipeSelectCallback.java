package com.tellenix.ui.c;

/**
 * 点击、长按方法回调
 * 用于处理Item的点击和长按
 */
public interface SwipeSelectCallback {
    /**
     * Item views call handleItemClick on a tap and handleItemLongClick on a long press, passing the
     * item's position and view type; true means the callback took the event.
     */
    boolean handleItemClick(int position, int viewType);

    boolean handleItemLongClick(int position, int viewType);
}
