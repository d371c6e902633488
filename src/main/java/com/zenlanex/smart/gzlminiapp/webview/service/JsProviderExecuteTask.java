/*
 * Runs script from an IJSProvider on the environment's engine in one of two modes. Mode 0 hands
 * the file name and provider to executeJSPath with a forwarding callback. Mode 1 pulls the script
 * text itself and runs it as a void script. Both check first that the engine is running and report
 * the outcome through the callback.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine;

public final class JsProviderExecuteTask implements JSWorkerTask {

	public final int mode;

	public final GZLServiceEnvironment environment;
	public final IJSProvider provider;
	public final String fileName;
	public final IGZLResultCallback2 callback;

	/**
	 * The two constructors differ only in parameter order: fileName before the provider gives mode
	 * 0, and provider first gives mode 1.
	 */
	public JsProviderExecuteTask(
		GZLServiceEnvironment environment,
		String fileName,
		IJSProvider jsProvider,
		IGZLResultCallback2 callback
	) {
		mode = 0;
		this.environment = environment;
		this.fileName = fileName;
		provider = jsProvider;
		this.callback = callback;
	}

	public JsProviderExecuteTask(
		GZLServiceEnvironment environment,
		IJSProvider provider,
		String fileName,
		IGZLResultCallback2 callback
	) {
		mode = 1;
		this.environment = environment;
		this.provider = provider;
		this.fileName = fileName;
		this.callback = callback;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0: {
				BaseJSEngine engine2 = environment.engine;
				boolean isRunning1 = engine2.isEngineRunning();
				if (!isRunning1) {
					// This mode calls callback without a null check, so the callback must be
					// non-null here.
					callback.onFail("isRunning == false");
				} else {
					// The engine reports its result through this wrapper around the caller's
					// callback.
					GZLServiceEnvironment.ResultForwarder callback2 = new GZLServiceEnvironment.ResultForwarder(callback);
					engine2.executeJSPath(fileName, provider, callback2);
				}
				return;
			}

			default: {
				String fileName = this.fileName;
				// The script is built before the running check, so providerJS runs even when the
				// engine has stopped.
				String script = provider.providerJS();
				GZLServiceEnvironment environment1 = this.environment;
				BaseJSEngine engine = environment1.engine;
				boolean isRunning = engine.isEngineRunning();
				// This fails on a stopped engine or a null or empty script; in this mode the
				// callback is optional.
				if (!isRunning || TextUtils.isEmpty(script)) {
					GZLLog.logError(
						environment1.logTag,
						"jsProvider void script content is null or V8 not running.",
						null
					);
					if (callback != null) {
						callback.onFail("jsProvider script content is null or V8 not running.");
					}
				} else {
					try {
						GZLLog.logInfo(
							"launch step",
							"executeVoidScript jsProvider:fileName=" + fileName
						);
						// On success the callback gets a null result. An exception from the engine
						// is logged and passed on as its toString text.
						engine.executeVoidScript(script, fileName);
						if (callback != null) {
							callback.onSuccess(null);
						}
					} catch (Exception e) {
						GZLLog.logError(
							"launch step",
							"executeVoidScript jsProvider error:fileName=" + fileName + ", msg:" + e,
							null
						);
						e.printStackTrace();
						if (callback != null) {
							callback.onFail(e.toString());
						}
					}
				}
				return;
			}
		}
	}
}
