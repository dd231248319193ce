/*
 * One eagerly built instance wraps a cached pool, which reuses idle threads and otherwise starts a
 * new thread for each task.
 */
package com.veldelin.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
	private static final ThreadPoolUtil instance = new ThreadPoolUtil();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static ThreadPoolUtil getInstance() {
		return instance;
	}

	public void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
