package com.tellenix.ui.c;

/**
 * Receives a page's position and its new checked state each time that state changes.
 */
public interface PageSwitcher {

    /**
     * 选中状态改变时的回调方法
     *
     * @param position 页面位置
     * @param checked  是否选中
     */
    void onCheckedChanged(int position, boolean checked);

}
