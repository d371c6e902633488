/*
 * Worker task that, when run, forwards a string message to the JS bridge's app-channel callback on
 * the engine's runtime, and drops it if the engine isn't running.
 */
package com.zenlanex.smart.gzlminiapp.webview.service

import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask

//Path: com.zenlanex.smart.gzlminiapp.webview.service.AppChannelMessageTask
class AppChannelMessageTask(val environment: GZLServiceEnvironment<*, *>, val message: String) : JSWorkerTask {
    override fun run() {
        val engine = environment.engine
        if (engine.isEngineRunning()) {
            engine.getJSBridgeJavaApiImp().callbackAppChannelMessage(engine.runtime()!!, message)
        }
    }
}
