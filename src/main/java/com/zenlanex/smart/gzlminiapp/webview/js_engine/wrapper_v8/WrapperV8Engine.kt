/*
 * Connects the V8 wrapper runtime to the shared engine base by supplying its engine type, a helper
 * for runtime operations and bridge API objects built on that helper. Creating the runtime
 * attaches a MemoryManager to it, and destroying the runtime releases that manager before the base
 * closes the runtime. Java methods are bound only while the runtime is running, and each call
 * exposes them on a new JS object stored under a global name.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.utils.MemoryManager

class WrapperV8Engine : BaseJSEngine<V8, V8Object>() {
    private var memoryManager: MemoryManager? = null
    override fun getEngineType(): JSEngineType {
        return JSEngineType.WrapperV8
    }

    override fun createJSRuntime() {
        super.createJSRuntime()
        val runtime = jsRuntime
        // This runs after the base call, so jsRuntime already holds the new runtime that the
        // manager attaches to.
        memoryManager = MemoryManager(runtime)
    }

    override fun destroyJSRuntime() {
        // The manager is released before the base tears the runtime down.
        memoryManager?.release()
        memoryManager = null
        super.destroyJSRuntime()
    }

    @Suppress("UNCHECKED_CAST")
    override fun createJSHelper(): JSHelper<V8, V8Object> {
        // The helper is typed over Any?, so it is cast to the V8 type pair here.
        return WrapperV8Helper() as JSHelper<V8, V8Object>
    }

    override fun createJSBridgeJavaApiImpl(
        app: MiniApp?,
        jsHelper: JSHelper<V8, V8Object>,
    ): BaseGZLJSBridgeJavaApiImpl<V8, V8Object> {
        return GZLWrapperV8JSBridgeJavaApi(app, jsHelper)
    }

    override fun registerJavaMethod(javaInfo: RegisterJavaInfo) {
        GZLLog.logInfo(tag, "registerJavaMethod")
        // This returns quietly when the runtime is absent or released.
        if (!helper.isEngineRunning(jsRuntime)) return
        if (!javaInfo.methods.isNullOrEmpty()) {
            val javaObject = V8Object(jsRuntime)
            jsRuntime!!.add(javaInfo.javaObjectName, javaObject)
            for (info in javaInfo.methods) {
                javaObject.registerJavaMethod(
                    javaInfo.javaObject, info.javaMethodName,
                    info.jsFunctionName, info.parameterTypes
                )
            }
            // Closing drops only this Java handle, and JS still reaches the object through the
            // global added above.
            javaObject.close()
        }
    }

    override fun createJSBridgeJavaApiImpl(
        environment: IServiceJSEnvironment<*, *>?,
        jsHelper: JSHelper<V8, V8Object>,
    ): BaseGZLJSBridgeJavaApiImpl<V8, V8Object> {
        return GZLWrapperV8JSBridgeJavaApi(environment, jsHelper)
    }
}
