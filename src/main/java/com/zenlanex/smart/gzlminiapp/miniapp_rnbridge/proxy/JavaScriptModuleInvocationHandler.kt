/*
 * Turns each call on a proxy of a JavaScript module interface into a JsDispatchTask run on the
 * mini app's JS worker thread. The task receives the call's arguments, the constant 3, this
 * handler and the called method. The proxy call itself returns null at once, without waiting for
 * the task.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy

import com.facebook.react.bridge.JavaScriptModule
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsDispatchTask
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNEventEmitter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class JavaScriptModuleInvocationHandler<T : JavaScriptModule, R, V>(
    val rnBridgeCore: RNBridgeCore<*, *>,
    moduleInterface: Class<*>
) : InvocationHandler {
    /**
     * Taken from rnBridgeCore at construction.
     */
    private val miniApp: MiniApp = rnBridgeCore.miniApp
    private val jsHelper: JSHelper<*, *> = rnBridgeCore.jsHelper
    private val eventEmitter: RNEventEmitter<*, *> = rnBridgeCore.eventEmitter

    override fun invoke(
        proxy: Any?,
        method: Method?,
        args: Array<out Any?>?,
    ): Any? {
        // If getJSWorkerThread returns null, the safe call skips the dispatch, so the call is
        // silently dropped.
        miniApp.getJSWorkerThread()?.runTask(
            JsDispatchTask(
                args,
                3, this,
                method
            )
        );
        return null;
    }
}
