/*
 * Connects a mini app's native side to a wrapped V8 JavaScript engine. Most overrides do not touch
 * the engine themselves: they wrap the work in a task and pass it to jsWorkerThread, so scripts,
 * events and API results run one after another on a single worker thread. Setup methods build
 * JavaScript source strings (plugin constants, theme info, mini app info, extra scripts) and queue
 * them through executeVoidScript. Events and service-handler calls that arrive before the service
 * is loaded are stored in pendingEvents and pendingInvokes instead of running. miniApp is assigned
 * in createJSRuntime and must be set before any method that dereferences it with !!.
 */
package com.zenlanex.smart.gzlminiapp.webview.service

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniAppApiChannel
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2
import com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.webview.bean.EventMethod
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.zenlanex.smart.gzlminiapp.webview.js.GZLJSEventDentifierContent
import com.zenlanex.smart.gzlminiapp.webview.js.GZLServiceInjectManager
import com.zenlanex.smart.gzlminiapp.webview.js.IGZLJSInjectContent
import com.zenlanex.smart.gzlminiapp.webview.js_engine.IExecuteCallBack
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.V8Value
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.base.utils.ThingFileIOUtils
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

/**
 * T is whatever runtime() returns, an unchecked cast of engine.runtime(). V is the type of API
 * data and invoke arguments, which are cast to V8Object when handed to the engine.
 */
open class GZLServiceEnvironment<T, V>(@JvmField val engine: WrapperV8Engine) : BaseServiceEnvironment<T, V>() {
    @JvmField
    val logTag: String = "GZLServiceEnvironment"
    /**
     * Hands out numbers from 1 to Int.MAX_VALUE - 1. When the value is Int.MAX_VALUE - 1, the next
     * call resets it to 0 and then increments it, so that call gets 1.
     */
    var invokeSeq = 0
    @JvmField
    val pendingTasks: HashMap<String?, JSWorkerTask> = HashMap()
    internal val platformConfig: PlatformConfigServiceImpl = PlatformConfigServiceImpl()

    final override fun injectPluginConstant(iGZLResultCallback2: IGZLResultCallback2<Any>?) {
        val miniApp = miniApp!!
        // When the plugin context has no Context yet, it receives the application as its origin
        // before any constants are requested.
        if (miniApp.contextManager.getPluginUniContext().getContext() == null) {
            miniApp.contextManager.getPluginUniContext().setOrigin(GZLWrapper.getApplication())
        }

        val channel: BaseMiniAppApiChannel? = miniApp.getApiChannel()
        // When the channel is null, nothing is requested and iGZLResultCallback2 is never called.
        // Any non-null channel is cast to MiniAppApiChannel2, so another channel type would throw
        // here.
        if (channel != null) {
            (channel as MiniAppApiChannel2).getPluginConstants(
                object : IGZLResultCallback2<ApiResultSpec> {
                    override fun onSuccess(obj: ApiResultSpec) {
                        val apiResultSpec = obj
                        var constantsJson: String? = null
                        // If getStringResult throws, constantsJson stays null and is handled below
                        // just like an empty result.
                        try {
                            constantsJson = apiResultSpec.getStringResult()
                        } catch (unused: Exception) {
                        }
                        // Both null and "" end here: an error is logged and the caller receives
                        // onFail("").
                        if (TextUtils.isEmpty(constantsJson)) {
                            GZLLog.logError(logTag, "--getPluginConstants result is null--", null)
                            iGZLResultCallback2?.onFail("")
                            return
                        }

                        // On a plain V8 context without window, window is first aliased to
                        // globalThis. gzlConstant and initialProperties are created only when
                        // missing, and then initialProperties is overwritten with the raw JSON
                        // text. That text is inlined as a JavaScript expression.
                        val builder = StringBuilder(
                            "if(typeof window == 'undefined'){\n    window = globalThis;\n}\n" +
                                    "if(window.gzlConstant == undefined) {\n    window.gzlConstant = {};\n}\n" +
                                    "if(window.gzlConstant.initialProperties == undefined){\n    window.gzlConstant.initialProperties = {};\n}\n" +
                                    "window.gzlConstant.initialProperties = " + constantsJson + ";\n"
                        )
                        CommonUtils.logGzl("inject constant initialProperties \n", constantsJson.toString(), logTag)

                        val functionAppMap = miniApp.functionAppMap
                        // Each function app gets its own sub-object keyed by appId. For example,
                        // appId abc produces window.gzlConstant.initialProperties.abc.i18n =
                        // <langData>. These lines must come after the initialProperties assignment
                        // above, because that assignment would wipe them. appId is used with dot
                        // access, so it must be a valid identifier.
                        for ((_, value) in functionAppMap) {
                            builder.append("window.gzlConstant.initialProperties." + value.appId + " = {};")
                            builder.append(
                                "window.gzlConstant.initialProperties." + value.appId + ".i18n = "
                            ).append("\n").append(value.langData).append("\n;\n")
                            GZLLog.logInfo(logTag, "inject functional: \n" + value.langData)
                        }
                        // This only queues the script on the worker thread. onSuccess below
                        // therefore fires once the script is queued, not after it has run.
                        executeVoidScript(builder.toString(), "constant.js", null)

                        iGZLResultCallback2?.onSuccess(constantsJson!!)
                    }

                    override fun onFail(failReason: ApiResultSpec?) {
                        if (iGZLResultCallback2 != null) {
                            var reason: String? = null
                            try {
                                // A null failReason is reported as "". If getStringResult throws,
                                // reason stays null and is also reported as "".
                                reason = if (failReason != null) failReason.getStringResult() else ""
                            } catch (unused: Exception) {
                            }
                            iGZLResultCallback2.onFail(reason ?: "")
                        }
                        GZLLog.logError(logTag, "=====fail getPluginConstants: " + failReason, null)
                    }
                }
            )
        }
    }

    final override fun injectThemeInfo() {
        GZLLog.logInfo(logTag, "GZLServiceEnv injectThemeInfo")
        // All three values come from miniApp, which must already be set by createJSRuntime.
        val miniAppId = miniApp!!.miniAppId
        val pageKey = miniApp!!.pageKey
        val sessionId = miniApp!!.sessionId

        val py_gameConfig = platformConfig.getPlatformConfigMap(
            miniAppId,
            pageKey,
            sessionId
        )
        // GZLJSCache turns the platform config map into a script. That script is queued under the
        // tag themeInfo.js.
        val script = GZLJSCache.buildThemeInfoScript(py_gameConfig)
        executeVoidScript(script, "themeInfo.js", null)
    }

    final override fun finishSetup() {
        // Passes a single GZLJSEventDentifierContent to the inject manager, with this environment
        // as the target that will execute it.
        GZLServiceInjectManager.getInstance().injectJS(
            Arrays.asList<IGZLJSInjectContent?>(GZLJSEventDentifierContent()),
            0,
            miniApp,
            this,
            null
        )
    }

    final override fun apiEventResultCallback(eventName: String, data: Any?, taskId: String?) {
        GZLLog.logInfo(
            logTag,
            "GZLV8Environment..apiEventResultCallback..eventName=" + eventName + ",data=" + data + ",taskId=" + taskId
        )
        // Only the log happens on the calling thread. The event name, data and task id are wrapped
        // in a ServiceEnvironmentTask and delivered to JavaScript later on the worker.
        jsWorkerThread.runTask(ServiceEnvironmentTask(this, eventName, data, taskId, 2))
    }


    final override fun appChannelMessageCallback(message: String) {
        jsWorkerThread.runTask(AppChannelMessageTask(this, message))
    }

    final override fun cancelTask(taskId: String?) {
        // While the engine is stopped, the call returns early, so the entry stays in pendingTasks.
        if (!engine.isEngineRunning()) {
            return
        }
        if (pendingTasks.containsKey(taskId)) {
            val task = pendingTasks.get(taskId)
            if (task != null) {
                val handler = jsWorkerThread.handler
                // Removing the callback stops the task only if it has not started yet. A null
                // handler skips this step, but the map entry is still removed.
                handler?.removeCallbacks(task)
            }
            pendingTasks.remove(taskId)
        }
    }

    final override fun dispatchEvent(eventName: String?, taskId: String?, params: Map<*, *>?) {
        // Before the service is loaded, the event is saved as an EventMethod in pendingEvents.
        // Nothing runs until that list is replayed.
        if (!isServiceLoaded()) {
            val eventMethod = EventMethod()
            eventMethod.methodName = (eventName)
            eventMethod.callbackId = (taskId)
            eventMethod.params = (params)
            pendingEvents.add(eventMethod)
            GZLLog.logWarn(logTag, "Service not loaded: $eventName")
            return
        }
        // A null taskId becomes "" in the queued task.
        jsWorkerThread.runTask(ServiceEnvironmentTask(this, taskId ?: "", eventName, params, 1))
    }

    final override fun executeJsScript(script: JsScript?, callback: IGZLResultCallback2<String>?) {
        // Same task class as evalExtraScript. The final flag, 0 here and 1 there, is the only
        // difference between the two calls.
        jsWorkerThread.runTask(ScriptExecuteTask(this, script, callback, 0))
    }

    final override fun executeJSPath(
        path: String?,
        jsSource: IJSProvider?,
        gzlResultCallback2: IGZLResultCallback2<String>?
    ) {
        jsWorkerThread.runTask(
            JsProviderExecuteTask(
                this,
                path,
                jsSource,
                gzlResultCallback2
            )
        )
    }

    final override fun executeVoidScript(
        source: String?,
        scriptTag: String?,
        gzlResultCallback2: IGZLResultCallback2<String>?
    ) {
        // Identical to executeVoidScriptByPath except for the last flag: 1 here, 0 there.
        // ScriptExecuteTask2 receives source unchanged in both cases.
        jsWorkerThread.runTask(
            ScriptExecuteTask2(
                this,
                source,
                scriptTag,
                gzlResultCallback2,
                1
            )
        )
    }


    final override fun executeVoidScript(
        jsSource: IJSProvider?,
        scriptTag: String?,
        gzlResultCallback2: IGZLResultCallback2<String>?
    ) {
        jsWorkerThread.runTask(
            JsProviderExecuteTask(this, jsSource, scriptTag, gzlResultCallback2)
        )
    }

    final override fun executeVoidScriptByPath(
        source: String?,
        scriptTag: String?,
        gzlResultCallback2: IGZLResultCallback2<String>?
    ) {
        jsWorkerThread.runTask(
            ScriptExecuteTask2(
                this,
                source,
                scriptTag,
                gzlResultCallback2,
                0
            )
        )
    }

    final override fun getJSEngineType(): JSEngineType {
        return JSEngineType.WrapperV8
    }

    final override fun executeJsScriptSync(script: JsScript?): Boolean {
        // Checks the current thread against the worker's handler thread. This keeps a direct
        // engine call from interleaving with queued tasks.
        if (Thread.currentThread() != jsWorkerThread.handlerThread) {
            throw RuntimeException("Must be called in js worker thread.")
        }
        // Returns false when the engine is stopped. Otherwise it returns the engine's own result.
        // Script errors are only logged and never thrown, and a null script throws a
        // NullPointerException.
        if (!engine.isEngineRunning()) {
            return false
        }
        return engine.executeJsScript(script!!, object: IExecuteCallBack {
            override fun onSuccess() {
            }

            override fun onError(error: String?) {
                CommonUtils.logGzlWithThrowable(
                    "executeJsScript error: ",
                    error.toString(),
                    "launch step",
                    null
                )
            }
        })
    }

    final override fun postTaskDelay(
        taskId: String?,
        delayMillis: Int,
        isLoop: Boolean,
        callback: IGZLResultCallback<String>?
    ) {
        // The task is registered before it is posted, so cancelTask can find it even before it
        // fires. If the handler is null, the task is stored but never posted.
        val task = TimerCallbackTask(this, callback, taskId, isLoop, delayMillis)
        pendingTasks.put(taskId, task)
        val handler = jsWorkerThread.handler
        handler?.postDelayed(task, delayMillis.toLong())
    }

    final override fun applyMiniAppInfo(miniAppInfo: MiniAppInfo) {
        GZLLog.logDebug(
            logTag,
            "GZLServiceEnv info.getMiniProgramId(): " + miniAppInfo.getMiniProgramId()
        )

        // GZLJSCache builds the script from the app info, and it is queued under the tag
        // miniAppInfo.js.
        val script = GZLJSCache.buildExtraScript(miniAppInfo)
        executeVoidScript(script, "miniAppInfo.js", null)
    }

    final override fun destroyJSRuntime() {
        // Teardown is queued like any other task, so it runs only after the work already waiting
        // on the worker.
        val envInitTask = EnvironmentInitTask(this, 1)
        jsWorkerThread.runTask(envInitTask)
    }

    final override fun createJSRuntime(miniApp: MiniApp?, callback: IGZLResultCallback<Boolean>?) {
        // miniApp is set synchronously on the calling thread before anything is queued. From then
        // on, the other methods' miniApp!! checks succeed.
        this.miniApp = miniApp
        var pageId: String = ""
        // A page id is allocated only for an initialized app; otherwise the task gets "". Both
        // miniApp and callback must be non-null here, or the !! throws.
        if (miniApp!!.isInitialized) {
            pageId = miniApp.allocateProductPageId("createJSRuntime")
        }
        jsWorkerThread.runTask(ServiceEnvironmentTask(this, miniApp, callback!!, pageId))
    }

    final override fun evalExtraScript(script: String?, callback: IGZLResultCallback2<Boolean>?) {
        val arrayList = JSON.parseArray(script, String::class.java)
        val pathBuilder = StringBuilder()
        pathBuilder.append(
            TYPathUtils.getStorageDirectory(
                GZLWrapper.getApplication(),
                null
            ).path
        )
        val scriptBuilder = StringBuilder()
        for (item in arrayList) {
            if (TextUtils.isEmpty(item) || !item.startsWith("https://")) {
                scriptBuilder.append(item).append("\n")
                continue
            }
            // remote scripts are downloaded synchronously and inlined
            try {
                // The download blocks the calling thread, not the worker. The file name comes from
                // the URL's hashCode, so the same URL always maps to the same file name in the
                // storage directory.
                val file = DownloadUtil.getInstance().downloadBlocking(
                    item,
                    pathBuilder.toString(),
                    item.hashCode().toString() + ".js",
                    false
                )
                val content = ThingFileIOUtils.readFile2String(java.io.File(file))
                    ?: throw java.io.IOException("cannot read $file")
                scriptBuilder.append(content).append("\n")
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onFail(false)
                return
            }
        }

        // All collected text runs as a single script, in array order.
        jsWorkerThread.runTask(ScriptExecuteTask(this, scriptBuilder, callback, 1))
    }


    final override fun nativeInvokeHandler(pageId: String?, handlerId: Int, payload: String?) {
    }

    final override fun serviceHandler(pageId: String?, handlerId: Int, payload: String?) {
        // Three outcomes. With a bridge service and a loaded service, the call is queued for the
        // worker and returns. With a bridge service but no loaded service, it is stored in
        // pendingInvokes. Without a bridge service, nothing is kept. The error log below runs in
        // both of the last two cases.
        if (engine.getJSBridgeService() != null) {
            if (isServiceLoaded()) {
                jsWorkerThread.runTask(object : JSWorkerTask {
                    override fun run() {
                        engine.serviceHandler(pageId, handlerId, payload)
                    }
                })
                return
            }
            val invoke: InvokeMethod<WrapperV8Engine> = InvokeMethod()
            invoke.pageId = (pageId)
            invoke.handlerId = (handlerId)
            invoke.payload = (payload)
            pendingInvokes.add(invoke)
        }

        GZLLog.logError(
            "launch step",
            "GZLServiceEnvironment.serviceHandler --- gzlJSBridgeService--- is null or waiting-" + engine.getJSBridgeService(),
            null
        )

    }

    final override fun serviceInvoke(pageId: String?, handleName: String?, args: V) {
        // The wrap check happens before incrementing, so seq never reaches Int.MAX_VALUE.
        if (invokeSeq + 1 == Int.MAX_VALUE) {
            invokeSeq = 0
        }
        val seq = ++this.invokeSeq
        // Runs on the caller's thread, not through the worker. A null pageId or handleName is
        // passed as the string "null".
        engine.serviceInvoke(pageId.toString(), handleName.toString(), args as V8Object?, seq)
        // invokeSeq equals seq at this point, so the view side receives the same number as the
        // engine.
        miniApp!!.viewHandler(pageId, invokeSeq, handleName)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun runtime(): T? {
        return engine.runtime() as T?
    }

    final override fun viewHandlerCallback(callbackId: Int, payload: String?) {
        // The engine gets the worker thread to schedule on. A null payload is sent as the string
        // "null".
        engine.viewHandlerCallback(jsWorkerThread, callbackId, payload.toString())
    }

    final override fun apiResultCallback(data: V, taskId: String?, spec: ApiResultSpec) {
        // A null data value or a null miniApp is rejected on the calling thread, so nothing is
        // queued for either.
        if (data == null) {
            GZLLog.logError(logTag, "callback is null, in apiResultCallback.", null)
            return
        }
        val miniApp = miniApp
        if (miniApp == null) {
            GZLLog.logError(logTag, "miniApp is null, in apiResultCallback.", null)
            return
        }
        val task = object : JSWorkerTask {
            public override fun run() {
                // Readiness is checked when the task runs, not when it is queued. A ready app gets
                // a V8 object, and one that is not ready gets the plain string result.
                if (miniApp.isReadyToShow) {
                    val runtime: Any? = this@GZLServiceEnvironment.engine.runtime()
                    if (runtime !is V8) {
                        GZLLog.logError(logTag, "runtime is null, in apiResultCallback.", null)
                        return
                    }
                    var `object`: Any? = null
                    try {
                        // If conversion throws, object stays null. The engine is still called,
                        // with a null result.
                        `object` = spec.toV8Result(runtime).getOrThrow()
                    } catch (ignored: Exception) {
                    }
                    if (`object` == null) {
                        GZLLog.logError(logTag, "Failed to create js object in apiResultCallback", null)
                    }
                    this@GZLServiceEnvironment.engine.apiResultCallback(data as V8Object?, taskId, `object`)
                    // The V8 value is closed right after the engine call, so the engine must not
                    // keep it beyond that call.
                    if (`object` is V8Value) {
                        `object`.close()
                    }
                } else {
                    var result: String? = null
                    try {
                        // If getStringResult throws, the engine receives null as the result.
                        result = spec.getStringResult()
                    } catch (ignored: Exception) {
                    }
                    this@GZLServiceEnvironment.engine.apiResultCallback(data as V8Object?, taskId, result)
                }
            }
        }
        jsWorkerThread.runTask(task)
    }

    /**
     * Logs the service.js load error and sends it to JSSDK error tracking. On success it only
     * logs.
     */
    internal class FrameworkJsCallbackA :
        IExecuteCallBack {
        /**
         * 执行失败
         *
         * @param error 错误信息
         */
        override fun onError(error: String?) {
            val errorMsg = "load service.js error:$error"
            GZLLog.logError(
                "launch step",
                errorMsg,
                null
            )
            GZLJSSDKTrackUtils.trackJssdkError(
                errorMsg
            )
        }

        /**
         * 执行成功
         */
        override fun onSuccess() {
            GZLLog.logInfo(
                "launch step",
                "loadFrameworkServiceJs success"
            )
        }
    }

    /**
     * Behaves the same as FrameworkJsCallbackA: logs on success, and on failure logs and tracks
     * the same service.js error text.
     */
    internal class FrameworkJsCallbackB : IExecuteCallBack {
        override fun onSuccess() {
            GZLLog.logInfo(
                "launch step",
                "loadFrameworkServiceJs success"
            )
        }

        override fun onError(error: String?) {
            val errorMsg: String = "load service.js error:" + error
            GZLLog.logError("launch step", errorMsg, null)
            GZLJSSDKTrackUtils.trackJssdkError(errorMsg)
        }
    }

    /**
     * Keeps the environment so that a failure can be reported with its mini app id. miniApp must
     * be set before an error arrives, or the !! throws.
     */
    internal class KitJsCallback internal constructor(private val environment: GZLServiceEnvironment<*, *>) :
        IExecuteCallBack {
        /**
         * 执行失败
         *
         * @param error 错误信息
         */
        override fun onError(error: String?) {
            val errorMsg = "kit.js load error:$error"
            GZLLog.logInfo(
                "launch step",
                errorMsg
            )
            // Besides logging, posts jsLoadFailed on the launch-step event bus so that listeners
            // learn kit.js failed.
            ThingLiveBus.of<EventDefineOfGZLMiniAppLaunchStepEvent>(
                EventDefineOfGZLMiniAppLaunchStepEvent::class.java
            ).jsLoadFailed().send(
                errorMsg
            )
            GZLMiniAppTrackUtils.reportError(
                environment.miniApp!!.miniAppId,
                errorMsg,
                "kit.js"
            )
        }

        /**
         * 执行成功
         */
        override fun onSuccess() {
            GZLLog.logInfo(
                "launch step",
                "kit.js load success"
            )
        }
    }

    /**
     * Only logs the outcome of loading the JS bridge and forwards nothing.
     */
    internal class JsBridgeLoadCallback : IGZLResultCallback2<String> {
        override fun onFail(error: String?) {
            CommonUtils.logGzl("loadJSBridgeV8 error:", error.toString(), "launch step")
        }

        override fun onSuccess(result: String?) {
            GZLLog.logInfo("launch step", "loadJSBridgeV8 success")
        }

    }

    /**
     * Adapts engine execution results to a string result callback. Success always arrives as
     * "success", and the error text is passed on unchanged.
     */
    internal class ResultForwarder(val callback: IGZLResultCallback2<String>) : IExecuteCallBack {

        /**
         * 执行失败
         *
         * @param error 错误信息
         */
        override fun onError(error: String?) {
            callback.onFail(error)
        }

        /**
         * 执行成功
         */
        override fun onSuccess() {
            callback.onSuccess("success")
        }
    }

    /**
     * Same forwarding as ResultForwarder: errors pass through unchanged and success is reported as
     * "success".
     */
    internal class ResultForwarder2(val callback: IGZLResultCallback2<String>) : IExecuteCallBack {

        /**
         * 执行失败
         *
         * @param error 错误信息
         */
        override fun onError(error: String?) {
            callback.onFail(error)
        }

        /**
         * 执行成功
         */
        override fun onSuccess() {
            callback.onSuccess("success")
        }
    }


}
