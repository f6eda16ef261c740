/*
 * Process-wide crash handler kept as a singleton. It captures the default uncaught-exception
 * handler that exists when it is first created, logs each crash with the thread name, and then
 * passes the crash on to that handler.
 */
package com.solrotia.market.base;

import java.lang.Thread.UncaughtExceptionHandler;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃捕获：记录日志后交给原来的默认处理器
 */
public class MyExceptionHandler implements UncaughtExceptionHandler {

	private static final String TAG = "MyExceptionHandler";
	private static MyExceptionHandler instance;
	private final UncaughtExceptionHandler defaultHandler;

	private MyExceptionHandler(Context context) {
		// Read once at construction, before this instance can be installed as the default, so it
		// holds the previous handler and not this one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized MyExceptionHandler getInstance(Context context) {
		// The context is only passed to the constructor on the first call, and it is not stored.
		if (instance == null) {
			instance = new MyExceptionHandler(context);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "crash in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
