package com.tellenix.ui.viewholder;

/**
 * 可刷新对象的基类
 */
public abstract class Refreshable {
    /**
     * 刷新
     */
    public abstract void refresh();
}
