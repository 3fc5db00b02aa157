/*
 * Lets an AsyncTask run on a cached thread pool created anew for each call, instead of the default
 * serial executor.
 */
package com.tellenix.task;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

/**
 * ThreadPool异步任务
 */
public abstract class ThreadPoolTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {


	/**
	 * 该缓存线程池会用新线程执行任务
 	 */
	public void executeOnCachedPool(Params...params) {
		executeOnExecutor(Executors.newCachedThreadPool(),params);
	}

}
