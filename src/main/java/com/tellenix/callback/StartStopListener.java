package com.tellenix.callback;

/**
 * 启动/停止
 */
public interface StartStopListener {

    /**
     * 停止
     */
    void onStop();

    /**
     * 启动
     */
    void onStart();
}
