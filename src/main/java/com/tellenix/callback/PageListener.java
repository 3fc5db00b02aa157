package com.tellenix.callback;

/**
 * 处理Fragment的可见性
 */
public interface PageListener {

    /**
     * Fragment在ViewPager的position位置
     */
    void onPageSelected(int position);

    /**
     * 显示
     */
    void onShow();

    /**
     * 隐藏
     */
    void onHide();

    /**
     * 重试
     */
    void onRetry();

}
