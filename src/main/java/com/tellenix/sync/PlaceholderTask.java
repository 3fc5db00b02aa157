/*
 * A Runnable whose run body is empty, so scheduling it has no effect; the constructor only records
 * the given value.
 */
package com.tellenix.sync;

import android.content.Context;

import com.tellenix.global.EverStarApplication;

/**
 * 占位的空任务
 */
@Deprecated
public class PlaceholderTask implements Runnable {

    private Context context = EverStarApplication.getInstance();
    private int value;

    public PlaceholderTask(int value) {
        this.value = value;
    }

    @Override
    public void run() {

    }
}
