/*
 * Callback contract pairing an availability check with a confirm action; AbstractCallbackPresenter
 * implements it.
 */
package com.tellenix.callback;

public interface ActionListener {

    /**
     * 选项是否可用
     */
    boolean isEnabled();

    void onConfirm();
}
