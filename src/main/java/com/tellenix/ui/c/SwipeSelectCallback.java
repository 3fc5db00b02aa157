package com.tellenix.ui.c;

/**
 * 增删改方法回调
 * 用于控制是否能拖动或者删除
 */
public interface SwipeSelectCallback {
    /**
     * Item views ask canDrop on a tap and canDrag on a long press, passing the item's position and
     * view type; true means the callback took the event.
     */
    boolean canDrop(int fromPos, int toPos);

    boolean canDrag(int fromPos, int toPos);
}
