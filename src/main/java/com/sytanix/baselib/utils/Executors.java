/*
 * Lazily created process-wide singleton around one five-thread scheduled pool. The constructor
 * hands one pool thread a Looper and a Handler for post and postDelayed, blocking on mLock until
 * that thread has set mHandler. Because Looper.loop never returns, that thread stays busy, and the
 * other methods send their work to the remaining threads.
 */
package com.sytanix.baselib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Executors {

	/**
	 * volatile makes the double-checked locking in getInstance see a fully built instance.
	 */
	private static volatile Executors instance;
	/**
	 * Written on the Looper thread and read by the constructing thread under the mLock handoff.
	 */
	private Handler mHandler = null;
	private Object mLock = new Object();
	/**
	 * One of the five core threads is permanently taken by the Looper task queued in the
	 * constructor.
	 */
	private final ScheduledExecutorService mService = java.util.concurrent.Executors.newScheduledThreadPool(5);


	public static Executors getInstance(){
		if(instance == null){
			synchronized (Executors.class) {
				if(instance == null){
					instance = new Executors();
				}
			}
		}
		return instance;
	}


	private Executors() {

		// One pool thread runs a Looper so that post/postDelayed have a Handler to use
		mService.execute(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				mHandler = new Handler();
				synchronized (mLock) {
					mLock.notifyAll();
				}
				Looper.loop();
			}
		});
	
		 // The loop tests mHandler while holding mLock, and notifyAll needs that same lock, so the
		 // signal cannot be missed; the loop also absorbs spurious wakeups.
		 if (mHandler == null) {
			synchronized (mLock) {
				try {
					while (mHandler == null) {
						mLock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void execute(Runnable runnable) {
		mService.execute(runnable);
	}

	public Future<?> submit(Runnable runnable) {
		return mService.submit(runnable);
	}

	public <T> Future<T> submit(Runnable runnable, T result) {
		return mService.submit(runnable, result);
	}

	public <T> Future<T> submit(Callable<T> callable) {
		return mService.submit(callable);
	}

	/**
	 * Posted runnables run one at a time and in order on the single Looper thread, so a long one
	 * delays every later post.
	 */
	public void post(Runnable runnable) {
		mHandler.post(runnable);
	}

	public void postDelayed(Runnable runnable, long delayMillis) {
		mHandler.postDelayed(runnable, delayMillis);
	}


	public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
		return mService.schedule(runnable, delay, timeUnit);
	}

	public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit timeUnit) {
		return mService.schedule(callable, delay, timeUnit);
	}

	public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long delay, long period, TimeUnit timeUnit) {
		return mService.scheduleAtFixedRate(runnable, delay, period, timeUnit);
	}

	/**
	 * Here period is the gap between the end of one run and the start of the next, not a fixed
	 * rate.
	 */
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long delay, long period, TimeUnit timeUnit) {
		return mService.scheduleWithFixedDelay(runnable, delay, period, timeUnit);
	}

	/**
	 * Returns the shared pool itself, so shutting it down affects every caller of getInstance.
	 */
	public ExecutorService getExecutor() {
		return mService;
	}
	
}
