/*
 * Defines the contract for a mini-app JavaScript engine, where R is the runtime handle and V the
 * type of JS values passed in as callbacks. Callers create the runtime, run scripts and pass
 * bridge calls and callbacks through it, then destroy it. BaseJSEngine implements most of these
 * methods. Concrete engines supply the helper, the engine type, the bridge API factories and
 * registerJavaMethod.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService

interface JSEngine<R, V> {
    /**
     * callbackMethodName names the member of callback that is invoked with data.
     */
    fun apiResultCallback(callback: V?, callbackMethodName: String?, data: Any?)

    fun compileJS2ByteArray(js: String?, fileName: String?): ByteArray?
    fun createJSBridgeJavaApiImpl(
        jsEnv: IServiceJSEnvironment<*,*>?,
        jsHelper: JSHelper<R,V>
    ): BaseGZLJSBridgeJavaApiImpl<R, V>
    /**
     * The two factories differ only in their source context; BaseJSEngine calls whichever one
     * matches the first getJavaApiInfo overload used.
     */
    fun createJSBridgeJavaApiImpl(
        miniApp: MiniApp?,
        jsHelper: JSHelper<R,V>
    ): BaseGZLJSBridgeJavaApiImpl<R, V>
    /**
     * BaseJSEngine calls this once, lazily, and routes all runtime work through the result.
     */
    fun createJSHelper(): JSHelper<R, V>
    fun createJSRuntime()
    fun destroyJSRuntime()
    fun executeByteArray(byteArray: ByteArray?)

    /**
     * Returns true only when the script ran without throwing; failures reach executeCallback as a
     * message.
     */
    fun executeJSPath(jsPath: String, jsProvider: IJSProvider?, executeCallback: IExecuteCallBack?): Boolean

    fun executeJSPath(jsPath: String, cacheJSContent: String?): Boolean

    fun executeJsScript(script: JsScript, executeCallback: IExecuteCallBack?): Boolean

    fun executeScript(script: JsScript)

    fun executeVoidScript(script: String?, fileName: String?)

    fun getEngineType(): JSEngineType
    fun getJSBridgeJavaApiImp(): BaseGZLJSBridgeJavaApiImpl<R, V>
    fun getJSBridgeService(): GZLJSBridgeService
    fun getJSHelper(): JSHelper<R, V>
    fun getJavaApiInfo(jsEnv: IServiceJSEnvironment<*,*>?): RegisterJavaInfo?
    fun getJavaApiInfo(miniApp: MiniApp?): RegisterJavaInfo?

    fun isEngineRunning(): Boolean
    /**
     * BaseJSEngine does not implement this, so each concrete engine must.
     */
    fun registerJavaMethod(javaInfo: RegisterJavaInfo)
    fun runtime(): R?
    fun serviceHandler(pageId: String?, callbackId: Int?, args: String?)
    /**
     * iInvokeIndex is the key that viewHandlerCallback later looks up as callbackId.
     */
    fun serviceInvoke(webViewId: String, args: String, callback: V?, iInvokeIndex: Int)

    fun supportByteArray():Boolean
    fun updateMiniApp(miniApp: MiniApp)

    fun viewHandlerCallback(jsWorker: JSWorkerThread?, callbackId: Int, result: String)
}
