/*
 * Runs a script on the environment's engine. In mode 0 the payload is a JsScript, executed with an
 * optional forwarding callback. Any other mode takes a StringBuilder of extra script and runs it
 * as "extraScript.js", reporting Boolean.TRUE or Boolean.FALSE. Failures reach the callback only
 * when one is given.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine;

public final class ScriptExecuteTask implements JSWorkerTask {

	public final int mode;
	public final GZLServiceEnvironment environment;
	public final Object payload;
	public final IGZLResultCallback2 callback;

	public ScriptExecuteTask(
		GZLServiceEnvironment environment,
		Object payload,
		IGZLResultCallback2 callback,
		int mode
	) {
		this.mode = mode;
		this.environment = environment;
		this.payload = payload;
		this.callback = callback;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0: {
				JsScript jsScript = (JsScript) payload;
				BaseJSEngine engine = environment.engine;
				boolean isRunning = engine.isEngineRunning();
				if (!isRunning || jsScript == null) {
					if (callback != null) {
						// A stopped engine and a null script report the same message.
						callback.onFail("isRunning == false");
					}
				} else {
					// Without a callback the engine receives null instead of a forwarder.
					engine.executeJsScript(jsScript, callback == null ? null : new GZLServiceEnvironment.ResultForwarder2(callback));
				}
				return;
			}

			default: {
				// The builder is read when the task runs, so text appended after posting but
				// before running is included.
				StringBuilder evalExtraScriptBuilder = (StringBuilder) payload;
				GZLServiceEnvironment environment = this.environment;
				BaseJSEngine engine = environment.engine;
				boolean isRunning = engine.isEngineRunning();
				if (!isRunning || TextUtils.isEmpty(evalExtraScriptBuilder.toString())) {
					GZLLog.logError(
						environment.logTag,
						"extraScript content is null or V8 not running.",
						null
					);
					if (callback != null) {
						callback.onFail(Boolean.FALSE);
					}
				} else {
					try {
						engine.executeVoidScript(evalExtraScriptBuilder.toString(), "extraScript.js");
						if (callback != null) {
							callback.onSuccess(Boolean.TRUE);
						}
					} catch (Exception e) {
						GZLLog.logError("launch step", "evalExtraScript error:fileName=extraScript.js, msg:" + e, null);
						e.printStackTrace();
						if (callback != null) {
							callback.onFail(Boolean.FALSE);
						}
					}
				}
				return;
			}
		}
	}
}
