/*
 * Handles one timer tick. While the engine runs, it passes the timer id to the callback. For a
 * repeating timer it then posts itself again through postTaskDelay, as long as the id is still in
 * pendingTasks.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;

public final class TimerCallbackTask implements JSWorkerTask {

	public final int delay;

	public final boolean repeat;

	public final String timerId;

	public final GZLServiceEnvironment environment;

	public final IGZLResultCallback callback;

	public TimerCallbackTask(
		GZLServiceEnvironment environment,
		IGZLResultCallback callback,
		String timerId,
		boolean repeat,
		int delay
	) {
		this.environment = environment;
		this.callback = callback;
		this.timerId = timerId;
		this.repeat = repeat;
		this.delay = delay;
	}

	@Override
	public void run() {
		GZLServiceEnvironment environment = this.environment;
		if (environment.engine.isEngineRunning()) {
			IGZLResultCallback callback = this.callback;
			String timerId = this.timerId;
			if (callback != null) {
				callback.callback(timerId);
			}
			// The pendingTasks lookup works as the cancel check: once the id is removed, nothing
			// is rescheduled. A stopped engine also ends the chain, since this branch is skipped.
			if (repeat && environment.pendingTasks.get(timerId) != null) {
				// The task is posted again with the same delay, repeat flag and callback.
				environment.postTaskDelay(timerId, delay, true, callback);
			}
		}
	}
}
