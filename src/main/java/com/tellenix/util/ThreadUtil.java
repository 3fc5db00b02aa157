/*
 * Runs a Runnable on a new thread, on the main thread through the application handler, or inline
 * with any Exception logged under the given tag.
 */
package com.tellenix.util;

import com.tellenix.global.EverStarApplication;

public class ThreadUtil {

    public static void runOnNewThread(Runnable r) {
        new Thread(r).start();
    }

    public static void runSafely(String tag,Runnable r){
        try{
            r.run();
        }catch (Exception e){
            LogUtils.logStackTrace(tag,e);
        }
    }

    /**
     * 将任务分发到主线程中执行
     */
    public static void runOnMainThread(Runnable r) {
        EverStarApplication.handler.post(r);
    }
}
