/*
 * Runs one worker task whose mode picks the job: set up a service environment's JS runtime, tear
 * it down, or release a single V8 value. The target's runtime type must match the mode, or the
 * cast throws.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine;
import com.cyrifen.smart.v8.V8Value;

public final class EnvironmentInitTask implements JSWorkerTask {

	public final int mode;
	public final Object target;

	public EnvironmentInitTask(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void run() {
		switch (mode) {
			// The runtime must exist before the console and Java API objects can be registered on
			// it, so creation comes first.
			case 0: {
				GZLServiceEnvironment environment = (GZLServiceEnvironment) target;
				WrapperV8Engine engine = environment.engine;
				engine.createJSRuntime();
				engine.registerJavaMethod(engine.getJSBridgeService().getConsoleInfo());
				engine.registerJavaMethod(engine.getJavaApiInfo(environment));
				return;
			}

			// Teardown destroys the runtime, drops pending tasks, empties the handler queue and
			// stops the thread. An exception is printed and swallowed, which skips the remaining
			// steps.
			case 1: {
				GZLServiceEnvironment environment = (GZLServiceEnvironment) target;
				try {
					environment.engine.destroyJSRuntime();
					environment.pendingTasks.clear();
					JSWorkerThread workerThread = environment.jsWorkerThread;
					Handler handler = workerThread.handler;
					if (handler != null) {
						// A null token removes every queued callback and message. The handler
						// field is then cleared so it is not used again.
						handler.removeCallbacksAndMessages(null);
						workerThread.handler = null;
					}

					HandlerThread handlerThread = workerThread.handlerThread;
					if (handlerThread != null) {
						// quitSafely lets messages that are already due finish before the looper
						// stops.
						handlerThread.quitSafely();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

			default:
				// Any other mode treats target as a V8Value.
				BaseGZLJSBridgeJavaApiImpl.closeV8Value((V8Value) target);
				return;
		}
	}
}
