/*
 * Runs one of three jobs on the JS worker, chosen by taskType, with primary and secondary as
 * untyped slots whose meaning depends on that type. Type 0 boots the service runtime: it creates
 * the runtime, registers Java methods, runs the bridge script, the kit script and the framework's
 * service.js, then posts success or failure to the init callback. Type 1 sends a mini-app event
 * map to the bridge. Any other type sends an API event. The secondary constructor builds a type 0
 * task.
 */
package com.zenlanex.smart.gzlminiapp.webview.service

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl
import java.io.File
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import java.util.HashMap

//Path: com.zenlanex.smart.gzlminiapp.webview.service.ServiceEnvironmentTask
class ServiceEnvironmentTask(
    val environment: GZLServiceEnvironment<*, *>,
    val name: String,
    val primary: Any?,
    val secondary: Any?,
    val taskType: Int,
) :
    JSWorkerTask {

    /**
     * Fixes taskType at 0, with the app in primary and the init callback in secondary, which is
     * the layout branch 0 casts back.
     */
    constructor(
        environment: GZLServiceEnvironment<*, *>,
        app: MiniApp,
        initCallback: IGZLResultCallback<Boolean>,
        name: String,
    ) : this(environment, name, app, initCallback, 0)

    override fun run() {
        when (taskType) {
            0 -> {
                // Both casts throw ClassCastException if the task was built with other slot
                // contents for type 0.
                val app = primary as MiniApp
                @Suppress("UNCHECKED_CAST")
                val initCallback = secondary as IGZLResultCallback<Boolean>
                val engine = environment.engine
                // The runtime is created before the app is notified and before any method
                // registration or script execution below.
                engine.createJSRuntime()
                app.notifyJsEnvReady()

                // Console methods are registered only for the NONE, WrapperV8 and J2V8 engine
                // types; other engine types skip them.
                if (app.getJSEngineType() == JSEngineType.NONE || app.getJSEngineType() == JSEngineType.WrapperV8 ||
                    app.getJSEngineType() == JSEngineType.J2V8) {
                        engine.registerJavaMethod(engine.getJSBridgeService().getConsoleInfo())
                }

                // The `!!` throws if no Java API info is returned for this app, which aborts the
                // task before any script runs.
                engine.registerJavaMethod(engine.getJavaApiInfo(app)!!)
                GZLLog.logDebug(environment.logTag, "loadJSBridgeV8...")
                val frameworkParams = environment.platformConfig.getPlatformConfigMap(
                    environment.miniApp!!.miniAppId,
                    environment.miniApp!!.pageKey,
                    environment.miniApp!!.sessionId
                )
                // The backslash keeps `${onIde}` as literal text rather than a Kotlin template, so
                // that placeholder in the built script becomes "false".
                val script: String = GZLJSCache.buildConstantCommonScript(
                    environment.miniApp!!.miniAppId,
                    frameworkParams
                )!!.replace("\${onIde}", "false")
                GZLLog.logInfo("LOAD=IDE", "GZLServiceEnviroment - loadJSBridgeV8")
                // The bridge script's outcome goes only to its callback; it does not affect
                // `result`.
                environment.executeVoidScript(
                    BridgeScriptProvider(environment, name, script),
                    "mini_app_js/jsBridgeService.js",
                    GZLServiceEnvironment.JsBridgeLoadCallback()
                )

                // 扩展能力注入
                var kitScript = GZLKitJSCache.jsScript
                // The kit script is built once and stored in GZLKitJSCache.jsScript, so later
                // tasks reuse the same object.
                if (kitScript == null) {
                    kitScript = StringJsScriptImpl(GZLKitJSCache.getNativeKitsScript(), "kit.js")
                    GZLKitJSCache.jsScript = kitScript
                }

                val succ = engine.executeJsScript(
                    kitScript,
                    GZLServiceEnvironment.KitJsCallback(environment)
                )

                // `result` stays false unless the kit script succeeds and the framework service.js
                // also succeeds.
                var result = false
                if (succ) {
                    val codeCacheGrayHit = GZLMiniAppReleaseRule.isCodeCacheGrayHit()
                    GZLLog.logInfo("launch step", "start loadFrameworkServiceJs, codeCacheEnabled=$codeCacheGrayHit")
                    // The gray-release flag picks the mapped-file path (true) or the
                    // path-plus-provider path (false) for service.js.
                    val result2: Boolean = if (codeCacheGrayHit) {
                        val frameworkInfo: MiniAppFrameworkInfo? = environment.miniApp!!.frameworkInfo
                        var appService: JsScript? = null
                        if (frameworkInfo != null) {
                            // fileCache is shared with wrappedServiceJs and created lazily with
                            // capacity 4 by whichever path runs first.
                            if (GZLFrameworkManager.fileCache == null) {
                                GZLFrameworkManager.fileCache = HashMap<Any?, Any?>(4)
                            }
                            val randomNumber = frameworkInfo.getRandomNumber()
                            // The same key may hold a String from wrappedServiceJs; `as? JsScript`
                            // turns that into null, so it counts as a miss and the entry is
                            // replaced by a mapped script.
                            appService = GZLFrameworkManager.fileCache!![randomNumber] as? JsScript
                            if (appService == null) {
                                // Clearing on every miss leaves at most the one entry for the
                                // current random number.
                                GZLFrameworkManager.fileCache!!.clear()
                                val servicePath =
                                    (GZLFrameworkManager.getFrameworkDir(frameworkInfo)
                                            +File.separator + "service.js")
                                if (!TextUtils.isEmpty(servicePath)) {
                                    val serviceJs = File(servicePath)
                                    appService = MappedJsScriptImpl(serviceJs, ScriptCachePathFinder(serviceJs))
                                    GZLFrameworkManager.fileCache!![randomNumber] = appService
                                }
                            }
                        }
                        // With no framework info, appService stays null, so the error is logged
                        // and this path yields false.
                        if (appService != null) {
                            engine.executeJsScript(
                                appService,
                                GZLServiceEnvironment.FrameworkJsCallbackA()
                            )
                        } else {
                            GZLLog.logError(
                                "launch step",
                                "load service.js error:" + environment.miniApp!!.frameworkInfo,
                                null
                            )
                            false
                        }
                    } else {
                        // The provider lambda supplies the wrapped service.js source from
                        // wrappedServiceJs alongside the plain file path.
                        engine.executeJSPath(
                            GZLFrameworkManager.getFrameworkDir(environment.miniApp!!.frameworkInfo) + File.separator + "service.js",
                            IJSProvider { wrappedServiceJs() },
                            GZLServiceEnvironment.FrameworkJsCallbackB()
                        )
                    }
                    if (result2) {
                        result = true
                    }
                }
                // The init callback goes through the worker thread's mainHandler instead of being
                // called inline on this thread.
                environment.jsWorkerThread.mainHandler.post { initCallback.callback(result) }
            }
            1 -> {
                // For type 1, primary is the event type and secondary the parameter map; both
                // casts accept null.
                val eventType = primary as String?
                val eventParams = secondary as Map<String?, Any?>?
                val engine = environment.engine
                var jsBridge: BaseGZLJSBridgeJavaApiImpl<V8, V8Object>? = null
                var errorMessage: String? = null
                // Unlike the default branch, a stopped engine is logged here together with the
                // event name before returning.
                if (!engine.isEngineRunning()) {
                    errorMessage = "jsEngine is not running: "
                } else {
                    jsBridge = engine.getJSBridgeJavaApiImp()
                }
                if (errorMessage != null) {
                    CommonUtils.logGzlWithThrowable(errorMessage, name, environment.logTag, null)
                    return
                }
                val bridge = jsBridge
                val eventMap = HashMap<String, Any?>()
                eventMap["eventName"] = name
                eventMap["eventType"] = eventType
                // Null params become an empty string, so a call with params null reaches JS as
                // {eventName: name, eventType: type, eventParams: ""}.
                eventMap["eventParams"] = eventParams ?: ""
                bridge!!.callbackMiniAppEvent(engine.runtime()!!, eventMap)
            }
            else -> {
                // For any other type, primary goes to callbackApiEvent untyped and secondary must
                // be a String or null; the event is dropped without logging if the engine is
                // stopped.
                val eventParams = secondary as String?
                val engine = environment.engine
                if (engine.isEngineRunning()) {
                    engine.getJSBridgeJavaApiImp().callbackApiEvent(engine.runtime()!!, name, primary, eventParams)
                }
            }
        }
    }

    /**
     * The framework's service.js wrapped so that a runtime error is reported through the JS
     * bridge; null without framework info. The cache is keyed by the framework's random number
     * and holds one script: a miss clears it, and a missing or unreadable file is not cached.
     */
    private fun wrappedServiceJs(): String? {
        val frameworkInfo = environment.miniApp?.frameworkInfo ?: return null
        if (GZLFrameworkManager.fileCache == null) {
            GZLFrameworkManager.fileCache = HashMap<Any?, Any?>(4)
        }
        val cache = GZLFrameworkManager.fileCache!!
        val randomNumber = frameworkInfo.getRandomNumber()
        // An entry of another type, such as a JsScript stored by the mapped path, reads as null
        // and is treated as a miss.
        var cached = cache[randomNumber] as? String
        // An empty string counts as a miss just like null, so empty content is never served from
        // the cache.
        if (TextUtils.isEmpty(cached)) {
            cache.clear()
            val filePath = GZLFrameworkManager.getFrameworkDir(frameworkInfo) + File.separator + "service.js"
            if (File(filePath).exists()) {
                try {
                    // A read failure is only printed, so `cached` stays null and the method
                    // returns null.
                    cached = GZLFileUtils.readFileAsString(filePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(cached)) {
                // Only non-empty content is wrapped and cached. For example, "a();" becomes "try
                // {\na();\n}\ncatch(err) {...}", which reports the error through
                // gzlJSBridge.reportError when it exists.
                cached = "try {\n" + cached + "\n}\ncatch(err) {\n    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n" +
                    "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n    }}"
                cache[randomNumber] = cached
            }
        }
        return cached
    }
}
