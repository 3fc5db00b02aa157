package com.tellenix.ui.c;

/**
 * 增删改方法回调
 * 用于控制是否能拖动或者删除
 */
public interface SwipeSelectCallback {
    /**
     * Both methods get the source and target positions of a move; returning false refuses it.
     */
    boolean canDrop(int fromPos, int toPos);

    boolean canDrag(int fromPos, int toPos);
}
