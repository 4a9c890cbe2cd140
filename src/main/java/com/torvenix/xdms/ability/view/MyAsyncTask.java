/*
 * Runs AsyncTask subclasses on one static pool of three threads shared by all of them, so further
 * tasks queue until a thread frees.
 */
package com.torvenix.xdms.ability.view;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 在有限的线程池中执行的异步任务
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private static final Executor LIMITED_EXECUTOR = Executors.newFixedThreadPool(3);

	public final AsyncTask<Params, Progress, Result> executeLimitedTask(Params... params) {
		// As with any AsyncTask, call this on the main thread and only once per instance.
		return executeOnExecutor(LIMITED_EXECUTOR, params);
	}
}
