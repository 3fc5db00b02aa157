/*
 * Keeps a list of ActionListener objects, and cancelAll calls onConfirm on every non-null one
 * still in the list; register appends, allowing duplicates, and unregister removes the first equal
 * entry.
 */
package com.tellenix.tasks;

import com.tellenix.callback.ActionListener;

import java.util.ArrayList;

/**
 * 回调注册器
 */
public class CallbackRegistry {

    private final ArrayList<ActionListener> callbacks = new ArrayList<>();

    /**
     * 取消取后任务
     */
    public void cancelAll() {
        // The loop reads the size on every pass, and null entries added through register are
        // skipped.
        for (int i = 0; i < callbacks.size(); i++) {
            ActionListener callback = callbacks.get(i);
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    public void register(ActionListener callback) {
        callbacks.add(callback);
    }

    public void unregister(ActionListener callback) {
        callbacks.remove(callback);
    }

}
