/*
 * Runs mini-app JavaScript in a runtime of type T, sending all runtime work (creating it, running
 * scripts, calling functions, releasing handles) through a JSHelper that the subclass supplies.
 * createJSRuntime must run before the execute and callback methods, because they all work on
 * jsRuntime. serviceInvoke copies JS callback handles with twin and keeps them in callbackMap
 * under their invoke index. A stored handle leaves the map when viewHandlerCallback hands it to a
 * worker task, or when destroyJSRuntime releases it. The bridge API object is built on the first
 * getJavaApiInfo call and shared by every later call.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsDispatchTask
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.webview.service.GZLJSBridgeService
import com.cyrifen.smart.v8.V8Object
import java.util.concurrent.ConcurrentHashMap

/**
 * JSEngine 公用部分
 */
abstract class BaseJSEngine<T, V> : JSEngine<T, V> {

    /**
     * The tag is resolved lazily, so the subclass's getEngineType is not called while the object
     * is being constructed.
     */
    protected val tag by lazy { getEngineType().name }

    /**
     * Holds handles copied by helper.twin, keyed by invoke index, and this engine owns them until
     * they are replaced, dispatched or released on destroy.
     */
    private val callbackMap = ConcurrentHashMap<Int, Any?>()
    /**
     * Stays null before createJSRuntime and after destroyJSRuntime, and is passed to the helper as
     * it is.
     */
    protected var jsRuntime: T? = null
    private val jsBridgeService by lazy { GZLJSBridgeService(V8Object::class.java) }
    /**
     * Set by the first getJavaApiInfo call; until then getJSBridgeJavaApiImp throws
     * NullPointerException because of its !!.
     */
    private var javaApiImp: BaseGZLJSBridgeJavaApiImpl<T, V>? = null
    /**
     * Built once, from the subclass's createJSHelper, on first access.
     */
    private val jsHelper: JSHelper<T, V> by lazy { createJSHelper() }

    val helper: JSHelper<T, V>
        get() = jsHelper


    /**
     * If the runtime is not running, the callback is only released; if it is already released,
     * nothing happens; otherwise its callbackMethodName member (a null name becomes "") is called
     * with data, and both handles are released.
     */
    final override fun apiResultCallback(callback: V?, callbackMethodName: String?, data: Any?) {
        if (!helper.isEngineRunning(jsRuntime)) {
            helper.releaseObject(callback)
            return
        }
        // 如果对象已经释放了,就不允许回调
        if (helper.isReleased(callback)) {
            return
        }
        val function = helper.getFromArrayWithIndex(callback, callbackMethodName ?: "")
        helper.callFunction(jsRuntime, function, data)
        helper.releaseObject(function)
        // 回调bridge之后，就不需要callback，此时释放拷贝对象
        helper.releaseObject(callback)
    }

    final override fun compileJS2ByteArray(js: String?, fileName: String?): ByteArray? {
        return helper.compileJS2ByteArray(jsRuntime, js, fileName)
    }

    /**
     * The console is set up only when the helper returns a non-null runtime.
     */
    override fun createJSRuntime() {
        GZLLog.logInfo(tag, "createJSRuntime")
        jsRuntime = helper.createJSRuntime()
        jsRuntime?.let { key -> helper.initConsole(key) }
    }

    /**
     * Stored callbacks are released before the runtime is destroyed, so no handle outlives the
     * runtime that made it.
     */
    override fun destroyJSRuntime() {
        GZLLog.logInfo(tag, "destroyJSRuntime")
        javaApiImp?.release()
        for (value in callbackMap) {
            helper.releaseObject(value.value)
        }
        callbackMap.clear()
        if (helper.isEngineRunning(jsRuntime)) {
            helper.destroyJSRuntime(jsRuntime)
        }
        jsRuntime = null
    }

    final override fun executeByteArray(byteArray: ByteArray?) {
        helper.executeByteArray(jsRuntime, byteArray)
    }

    /**
     * Delegates to the general overload with no callback, passing cacheJSContent through a
     * JsProviderPredicate.
     */
    final override fun executeJSPath(jsPath: String, cacheJSContent: String?): Boolean {
        val provider = JsProviderPredicate(cacheJSContent, 0)
        return executeJSPath(jsPath, provider, null)
    }

    /**
     * Returns false with a "--0" message if the engine is stopped. Otherwise it takes the
     * provider's script, or the file at jsPath when the provider is null or gives a null or empty
     * script. If both are empty it returns false with "cacheJSContent is empty". A thrown
     * exception is logged and reported as "--4". Example: the provider gives "" and the file holds
     * code, so the file's code runs with jsPath as its name.
     */
    final override fun executeJSPath(
        jsPath: String,
        jsProvider: IJSProvider?,
        executeCallback: IExecuteCallBack?
    ): Boolean {
        val genericBuilder = StringBuilder()
        if (!isEngineRunning()) {
            val error = "execute error --0, js Engine is not running"
            genericBuilder.append(error)
            executeCallback?.onError(genericBuilder.toString())
            return false
        }
        // 优先使用 provider 提供的脚本，没有时从文件读取
        var jsContent: String? = jsProvider?.providerJS()
        if (TextUtils.isEmpty(jsContent)) {
            jsContent = GZLFileUtils.readFileAsString(jsPath)
        }
        if (!TextUtils.isEmpty(jsContent)) {
            try {
                executeVoidScript(jsContent, jsPath)
                executeCallback?.onSuccess()
                return true
            } catch (e: Exception) {
                val runError = "executeVoidScriptSync(script) running fail: $e"
                GZLLog.logError("launch step", runError, null)
                genericBuilder.append("\n")
                genericBuilder.append("execute error --4,$e")
            }
        } else {
            genericBuilder.append("\ncacheJSContent is empty")
        }
        executeCallback?.onError(genericBuilder.toString())
        return false
    }

    /**
     * Works like executeJSPath but has no file fallback; exceptions from executeScript are caught
     * and passed to the callback, not rethrown.
     */
    final override fun executeJsScript(script: JsScript, executeCallback: IExecuteCallBack?): Boolean {
        val genericBuilder = StringBuilder()
        if (!isEngineRunning()) {
            val error = "execute error --0, js Engine is not running"
            genericBuilder.append(error)
            if (executeCallback != null) {
                executeCallback.onError(genericBuilder.toString())
                return false
            }
            return false
        }
        try {
            executeScript(script)
            executeCallback?.onSuccess()
            return true
        } catch (e: Exception) {
            val runError = "executeVoidScriptSync(script) running fail: $e"
            GZLLog.logError("launch step", runError, null)
            genericBuilder.append("\n").append("execute error --4,$e")
            executeCallback?.onError(genericBuilder.toString())
        }

        return false
    }

    final override fun executeScript(script: JsScript) {
        helper.executeScript(jsRuntime, script)
    }

    final override fun executeVoidScript(script: String?, fileName: String?) {
        helper.executeVoidScript(jsRuntime, script, fileName)
    }

    /**
     * Throws if no getJavaApiInfo call has happened yet.
     */
    final override fun getJSBridgeJavaApiImp(): BaseGZLJSBridgeJavaApiImpl<T, V> {
        return javaApiImp!!
    }

    final override fun getJSBridgeService(): GZLJSBridgeService {
        return jsBridgeService
    }

    final override fun getJSHelper(): JSHelper<T, V> {
        return helper
    }

    /**
     * Both overloads share javaApiImp, so the first call's argument decides how it is built; later
     * calls ignore their miniApp or jsEnv.
     */
    final override fun getJavaApiInfo(miniApp: MiniApp?): RegisterJavaInfo? {
        if (javaApiImp == null) {
            javaApiImp = createJSBridgeJavaApiImpl(miniApp, helper)
        }
        return jsBridgeService.getServiceBridgeInfo(javaApiImp!!)
    }

    final override fun getJavaApiInfo(jsEnv: IServiceJSEnvironment<*, *>?): RegisterJavaInfo? {
        if (javaApiImp == null) {
            javaApiImp = createJSBridgeJavaApiImpl(jsEnv, helper)
        }
        return jsBridgeService.getServiceBridgeInfo(javaApiImp!!)
    }

    final override fun isEngineRunning(): Boolean {
        return helper.isEngineRunning(jsRuntime)
    }

    final override fun runtime(): T? {
        return jsRuntime
    }

    /**
     * Fetches window.window and calls its __gzlServiceHandlerBack__(pageId, callbackId). It then
     * passes that result, with args, to window.window.gzlJSBridge.serviceHandler. Each handle is
     * saved before the next lookup, so the finally block releases whatever was obtained, even when
     * a null lookup makes !! throw. Errors are logged and not rethrown.
     */
    final override fun serviceHandler(pageId: String?, callbackId: Int?, args: String?) {
        if (!helper.isEngineRunning(jsRuntime)) return
        var windowObject: Any? = null
        var function1: Any? = null
        var function2: Any? = null
        var backResult: Any? = null
        var serviceHandler: Any? = null
        var bridge: Any? = null
        try{
            val window = helper.getWindowObject(jsRuntime)
            windowObject = window
            val windowFn = helper.getFromArrayWithIndex(window, "window")
            function1 = windowFn
            val back = helper.getFromArrayWithIndex(windowFn!!, "__gzlServiceHandlerBack__")
            function2 = back
            backResult = helper.callFunction(jsRuntime, back!!, pageId, callbackId)
            val jsBridge = helper.getFromArrayWithIndex(windowFn, "gzlJSBridge")
            bridge = jsBridge
            val handler = helper.getFromArrayWithIndex(jsBridge!!, "serviceHandler")
            serviceHandler = handler
            helper.callFunction(jsRuntime, handler!!, args, backResult)
        }catch (e:Exception){
            GZLLog.logError("serviceHandler", e.toString(), null)
            e.printStackTrace()
        }finally {
            helper.releaseObject(windowObject)
            helper.releaseObject(function1)
            helper.releaseObject(function2)
            helper.releaseObject(backResult)
            helper.releaseObject(serviceHandler)
            helper.releaseObject(bridge)
        }
    }

    /**
     * Any handle already stored under iInvokeIndex is released first. A new callback is kept only
     * if it is non-null and not "undefined": it is twinned and the argument handle is released.
     * Example: two calls with index 5 leave only the second call's copy stored.
     */
    final override fun serviceInvoke(webViewId: String, args: String, callback: V?, iInvokeIndex: Int) {
        val oldFunc = callbackMap.remove(iInvokeIndex)
        helper.releaseObject(oldFunc)
        if (callback != null && callback.toString() != "undefined") {
            val retainFunc = helper.twin(callback)
            helper.releaseObject(callback)
            callbackMap[iInvokeIndex] = retainFunc
        }

    }

    final override fun updateMiniApp(miniApp: MiniApp) {
        javaApiImp?.updateMiniApp(miniApp)
    }

    /**
     * A stored handle that has a worker is queued in a JsDispatchTask, which takes it over;
     * otherwise it is released. The entry is removed either way, so a callbackId fires at most
     * once.
     */
    final override fun viewHandlerCallback(jsWorker: JSWorkerThread?, callbackId: Int, result: String) {
        val function = callbackMap[callbackId]
        if (function != null && jsWorker != null) {
            jsWorker.runTask(JsDispatchTask(this, 2, function, result))
        } else {
            helper.releaseObject(function)
        }
        callbackMap.remove(callbackId)
    }

    /**
     * Because this is final, every engine built on this class reports no byte-array support, even
     * though compileJS2ByteArray and executeByteArray still forward to the helper.
     */
    final override fun supportByteArray(): Boolean {
        return false
    }
}
