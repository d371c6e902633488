/*
 * Runs a mini app's service layer in IDE remote mode by forwarding most environment calls to a
 * lazily built GZLServiceEnvironment on a WrapperV8Engine, so scripts run in the proxy's own V8
 * runtime. createJSRuntime installs a remote JS bridge and then creates the proxy runtime.
 * applyMiniAppInfo forwards the info and then injects a global flag marking remote protocol
 * version 2. destroyJSRuntime tears down the proxy before the inherited teardown runs. Page
 * scheduling, view-change posts and IDE API results are accepted here and have no effect.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object

class GZLIDEV8RemoteEnvironment : GZLIDEV8Environment() {

    companion object {
        private const val TAG = "GZLIDEV8RemoteEnvironment"
    }

    /**
     * Built on first access, even when an override such as isServiceLoaded runs before
     * createJSRuntime, and kept for the lifetime of this environment, so all delegated calls reach
     * the same engine.
     */
    val proxy: GZLServiceEnvironment<V8, V8Object> by lazy {
        GZLServiceEnvironment(WrapperV8Engine())
    }

    /**
     * Page tasks are not scheduled in this mode, so this call has no effect.
     */
    override fun schedulePageTask(contextId: String?) {
        //do nothing
    }

    override fun apiEventResultCallback(contextId: String?, data: Any?, map: String?) {
        proxy.apiEventResultCallback(contextId ?: "", data, map)
    }

    override fun appChannelMessageCallback(message: String?) {
        proxy.appChannelMessageCallback(message ?: "")
    }

    override fun viewHandlerCallback(contextId: Int, data: String?) {
        proxy.viewHandlerCallback(contextId, data)
    }

    override fun postViewChanged(jsPath: String?) {
        //do nothing
    }

    override fun apiResultCallback(
        contextId: Any?,
        funcName: String?,
        resultSpec: ApiResultSpec
    ) {
        // contextId must be a V8Object; any other type throws ClassCastException here.
        proxy.apiResultCallback(contextId as V8Object, funcName, resultSpec)
    }

    override fun onPageOnShow(pageId: String?) {
        proxy.onPageOnShow(pageId)
    }

    override fun postTaskDelay(
        contextId: String?,
        delayTime: Int,
        repeat: Boolean,
        result: IGZLResultCallback<String>?
    ) {
        proxy.postTaskDelay(contextId, delayTime, repeat, result)
    }

    override fun dispatchEvent(
        pageCode: String?,
        event: String?,
        data: Map<*, *>?
    ) {
        proxy.dispatchEvent(pageCode, event, data)
    }

    override fun serviceHandler(flag: String?, callbackId: Int, data: String?) {
        proxy.serviceHandler(flag, callbackId, data)
    }

    override fun serviceInvoke(eventName: String?, data: String?, viewPointer: Any?) {
        // viewPointer must be a V8Object; any other type throws ClassCastException here.
        proxy.serviceInvoke(eventName, data, viewPointer as V8Object)
    }

    override fun isServiceLoaded(): Boolean {
        return proxy.isServiceLoaded()
    }

    override fun onServiceLoaded() {
        proxy.onServiceLoaded()
    }

    override fun onViewLoaded(pageCode: String?) {
        proxy.onViewLoaded(pageCode)
    }

    override fun applyMiniAppInfo(info: MiniAppInfo) {
        proxy.applyMiniAppInfo(info)
        // Marks the runtime as connected to a remote IDE (protocol version 2)
        val code = """
            if(window.gzlConstant == undefined){
                window.gzlConstant = {};
            }
            if(window.gzlConstant.ideRemote == undefined){
                window.gzlConstant.ideRemote = {};
            }
            window.gzlConstant.ideRemote.version = '2'
          """
        // executeVoidScript is this class's own override, which passes the script to the proxy, so
        // the flag lands in the same runtime that just received the info. The script creates
        // window.gzlConstant and ideRemote only when they are missing, so keys already there
        // survive and only version is overwritten. A failure is only logged and does not stop
        // applyMiniAppInfo.
        executeVoidScript(code, "gzlConstant.ideRemote", object : IGZLResultCallback2<String> {
            override fun onFail(o: String?) {
                GZLLog.logWarn(TAG, "inject IDERemote failed: $o")
            }

            override fun onSuccess(result: String?) {
                GZLLog.logInfo(TAG, "inject IDERemote success")
            }

        })
    }


    override fun injectDebugInfo(info: GZLDebugUtil.DebugJsInfo?) {
        if (info == null) return
        // The debug script runs in the proxy's own runtime, as the local environment has the IDE run it.
        proxy.executeVoidScript(info.version, "inject debug info", null)
    }

    override fun executeAppServiceJson(callback: IGZLResultCallback2<String>?) {
        proxy.executeAppServiceJson(callback)
    }

    override fun executeJsScript(script: JsScript?, resultCallback: IGZLResultCallback2<String>?) {
        proxy.executeJsScript(script, resultCallback)
    }

    override fun evalExtraScript(script: String?, resultCallback: IGZLResultCallback2<Boolean>?) {
        proxy.evalExtraScript(script, resultCallback)
    }

    override fun injectPluginConstant(resultCallback: IGZLResultCallback2<Any>?) {
        proxy.injectPluginConstant(resultCallback)
    }

    override fun injectThemeInfo() {
        proxy.injectThemeInfo()
    }

    override fun nativeInvokeHandler(script: String?, clientId: Int, data: String?) {
        proxy.nativeInvokeHandler(script, clientId, data)
    }

    override fun createJSRuntime(miniApp: MiniApp?, callback: IGZLResultCallback<Boolean>?) {
        // The bridge is replaced on every call and is set before the proxy runtime exists. The
        // cast to JSHelper<Any, Any> checks only the JSHelper type; its generic arguments are
        // erased at runtime and are not verified.
        bridge = GZLIDERemoteJSBridgeJavaApiImpl(miniApp, IDEJSHelper() as JSHelper<Any, Any>)
        proxy.createJSRuntime(miniApp, callback)
        GZLLog.logInfo(TAG, "createJSRuntime")
        // miniApp is assigned only after proxy.createJSRuntime returns, so a callback that runs
        // synchronously inside that call still sees the previous mini app.
        this.miniApp = miniApp
    }

    override fun destroyJSRuntime() {
        proxy.destroyJSRuntime()
        super.destroyJSRuntime()
    }

    /**
     * If the proxy returns null, the cast to Any throws, so callers never receive a null runtime.
     */
    override fun runtime(): Any {
        return proxy.runtime() as Any
    }

    /**
     * IDE-side API results are not handled in this environment; the call has no effect.
     */
    override fun apiResultCallbackIDE(error: Error?, contextId: String?, groupId: String?) {

    }

    override fun cancelTask(taskId: String?) {
        proxy.cancelTask(taskId)
    }

    override fun executeVoidScriptByPath(
        path: String?,
        script: String?,
        callback: IGZLResultCallback2<String>?
    ) {
        proxy.executeVoidScriptByPath(path, script, callback)
    }

    override fun executeVoidScript(
        script: String?,
        scriptName: String?,
        callback: IGZLResultCallback2<String>?
    ) {
        proxy.executeVoidScript(script, scriptName, callback)
    }

    override fun executeJSPath(
        jsPath: String?,
        provider: IJSProvider?,
        resultCallback: IGZLResultCallback2<String>?
    ) {
        proxy.executeJSPath(jsPath,provider,resultCallback)
    }

    override fun executeVoidScript(
        provider: IJSProvider?,
        jsPath: String?,
        callback: IGZLResultCallback2<String>?
    ) {
        proxy.executeVoidScript(provider, jsPath, callback)
    }
}
