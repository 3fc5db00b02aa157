/*
 * Base type for tasks whose outcome is the value execute returns; the tasks here extend it raw, so
 * their execute returns Object.
 */
package com.tellenix.sync;

abstract public class ResultTask<T> {

    /**
     * 执行任务,并通过返回值来指示结果.
     *
     * @return 执行结果,通过返回泛型对象代表任务结果
     */
    public abstract T execute();
}
