/*
 * Shared pool of two threads for CoverImageTask jobs; at most two run at once and the rest queue.
 */
package com.tellenix.video.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadExecutor {

	/** 线程池 **/
	private static ExecutorService pool = Executors.newFixedThreadPool(2);

	public static void execute(CoverImageTask runnable) {
		pool.submit(runnable);
	}

}
