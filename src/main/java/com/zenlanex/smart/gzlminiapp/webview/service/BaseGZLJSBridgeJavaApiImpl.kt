/*
 * Connects a mini app's JS engine to native code: JS calls the open methods to run timers,
 * exchange channel messages, invoke native APIs synchronously or asynchronously, and reach an
 * optional RN bridge, while native code pushes events back through JS function handles stored
 * here. Each handle kept beyond one call is first copied with jsHelper.twin and the incoming
 * handle released, so this object owns every stored copy and must release it exactly once: on
 * replacement, when its timeout fires, when cleared, or in release(). Timer handles live in two
 * maps keyed by a prefix plus a counter, guarded by synchronized(this) because delayed callbacks
 * read and remove entries too. Many methods dereference jsHelper and miniApp with !!, so an
 * instance built from an environment alone needs updateMiniApp before those calls.
 */
package com.zenlanex.smart.gzlminiapp.webview.service

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.Nullable
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSBase
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object
import com.cyrifen.smart.v8.V8Value
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.util.ArrayList
import java.util.HashMap

@Keep
open class BaseGZLJSBridgeJavaApiImpl<T, V> : IServiceJSBase<V> {
    /**
     * Owned twin registered by setEventChannel and invoked by callbackMiniAppEvent; null until
     * registered and again after release().
     */
    private var miniAppEventCallback: V? = null
    /**
     * Owned twin registered by setGlobalGZLEventHandler and invoked by callbackApiEvent.
     */
    private var apiEventCallback: V? = null
    /**
     * Owned twin registered by onMessage and invoked by callbackAppChannelMessage.
     */
    private var appChannelCallback: V? = null
    /**
     * Last issued timeout id; it is incremented before use, so the first id returned is 1, and the
     * increment happens outside the lock.
     */
    private var iTimeoutIndex = 0
    /**
     * Last issued interval id, handled the same way as iTimeoutIndex but counted separately.
     */
    private var iIntervalIndex = 0

    /**
     * Supplies the runtime for timer callbacks and the delayed task queue; timer methods refuse to
     * schedule once it reports isRelease.
     */
    @Nullable
    private var jsEnv: IServiceJSEnvironment<*, *>? = null
    @JvmField
    protected var jsHelper: JSHelper<T, V>? = null
    /**
     * Maps "timeout"+id to an owned twin; an entry is removed when the timeout fires or is
     * cleared.
     */
    private val mapTimeoutCallbacks = hashMapOf<String, V>()
    /**
     * Maps "interval"+id to an owned twin; entries stay across repeated firings until
     * clearInterval or release() removes them.
     */
    private val mapIntervalCallback = hashMapOf<String, V>()
    /**
     * Only stored and returned through isRestarting/setRestarting; nothing else in this class
     * reads it.
     */
    private var isRestarting = false

    /**
     * Null when jsHelper is null or no AbsRNBridgeService is registered; every RN method logs and
     * returns early in that case.
     */
    @Nullable
    @JvmField
    protected var rnBridgeProtocol: RNBridgeProtocol<V>? = null

    //MiniApp 是否禁止RNBridge
    private val closeRNBridge: Boolean

    /**
     * Null for instances built from an environment only, until updateMiniApp assigns it.
     */
    @JvmField
    protected var miniApp: MiniApp? = null

    /**
     * The environment comes from the mini app, and a bridge core is created only when jsHelper is
     * present and the registered service really is an AbsRNBridgeService; the result is cast
     * unchecked to RNBridgeProtocol<V>.
     */
    constructor(miniApp: MiniApp?, jsHelper: JSHelper<T, V>?) {
        this.miniApp = miniApp
        this.jsEnv = miniApp?.jsEnv
        this.jsHelper = jsHelper
        rnBridgeProtocol =
            if (jsHelper != null) {
                val service: MicroService? = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsRNBridgeService::class.java.name)
                if (service is AbsRNBridgeService<*, *>) service.createBridgeCore(
                    miniApp,
                    jsHelper
                ) as RNBridgeProtocol<V> else null
            } else null
        // Read once here, so a later change to the release rule does not affect this instance;
        // isRNBridgeClosed combines it with the mini app config.
        closeRNBridge = GZLMiniAppReleaseRule.isRnClosed()
    }

    /**
     * miniApp has not been assigned in this constructor, so createBridgeCore receives a null mini
     * app; updateMiniApp only builds a core when none exists yet.
     */
    constructor(jsEnv: IServiceJSEnvironment<*, *>?, jsHelper: JSHelper<T, V>?) {
        this.jsEnv = jsEnv
        this.jsHelper = jsHelper
        rnBridgeProtocol =
            if (jsHelper != null) {
                val service: MicroService? = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsRNBridgeService::class.java.name)
                if (service is AbsRNBridgeService<*, *>) service.createBridgeCore(
                    miniApp,
                    jsHelper
                ) as RNBridgeProtocol<V> else null
            } else null
        closeRNBridge = GZLMiniAppReleaseRule.isRnClosed()
    }

    /** 通过事件通道向 JS 推送 API 事件 */
    open fun callbackApiEvent(
        context: T,
        eventName: String?,
        arg: Any?,
        origin: String?
    ) {
        // Passes eventName, arg and origin as three arguments to the handler from
        // setGlobalGZLEventHandler; throws if jsHelper is null.
        jsHelper!!.callFunction(
            context,
            apiEventCallback,
            eventName,
            arg, origin
        )
    }

    /**
     * Delivers the string unchanged as the single argument of the handler registered through
     * onMessage.
     */
    open fun callbackAppChannelMessage(context: T, data: String?) {
        GZLLog.logDebug(TAG, "===callbackAppChannelMessage==data: $data")
        jsHelper!!.callFunction(context, appChannelCallback, data)
    }

    /** 通过事件通道向 JS 推送小程序事件 */
    @WorkerThread
    open fun callbackMiniAppEvent(context: T, paramsMap: Map<String, *>?) {
        // fastjson serializes the map first, so the JS handler receives one JSON string, not an
        // object.
        jsHelper!!.callFunction(
            context,
            miniAppEventCallback,
            JSON.toJSONString(paramsMap)
        )
    }

    @WorkerThread
    open fun clearInterval(intervalId: Int) {
        // Built exactly as in setInterval, e.g. id 3 gives "interval3", so the entry and the
        // scheduled task can both be found.
        val key = KEY_INTERVAL + intervalId
        var intervalCallback: V?
        synchronized(this) {
            // Removing under the lock keeps a firing interval callback from reading the entry at
            // the same moment; the handle is released afterwards, outside the lock.
            intervalCallback = mapIntervalCallback.remove(key)
        }
        if (intervalCallback != null) {
            jsHelper!!.releaseObject(intervalCallback)
        }
        val env = jsEnv
        // The map entry is dropped even when the environment is released; only the task cancel is
        // skipped in that case.
        if (env != null && !env.isRelease) {
            env.cancelTask(key)
        } else {
            GZLLog.logError(TAG, "clearInterval fail, miniApp is null", null)
        }
    }

    @WorkerThread
    open fun clearTimeout(timeoutId: Int) {
        // Same key scheme as setTimeout; if the timeout already fired, its entry is already gone
        // and only cancelTask has any effect.
        val key = KEY_TIMEOUT + timeoutId
        var timeoutCallback: V?
        synchronized(this) {
            timeoutCallback = mapTimeoutCallbacks.remove(key)
        }
        if (timeoutCallback != null) {
            jsHelper!!.releaseObject(timeoutCallback)
        }
        val env = jsEnv
        if (env != null && !env.isRelease) {
            env.cancelTask(key)
        } else {
            GZLLog.logError(TAG, "clearTimeout fail, miniApp is null", null)
        }
    }

    @WorkerThread
    open fun evalExtraScript(scriptFile: String?, callback: V8Object?) {
        // Both outcomes call the JS callback with the Boolean result on the mini app's runtime;
        // the V8Object is cast to V, so this only matches when V is the V8 handle type.
        miniApp!!.evalExtraScript(scriptFile, object : IGZLResultCallback2<Boolean> {
            override fun onFail(result: Boolean?) {
                if (callback != null) {
                    jsHelper!!.callFunction(miniApp!!.runtime() as T, callback as V, result)
                }
            }

            override fun onSuccess(result: Boolean?) {
                if (callback != null) {
                    jsHelper!!.callFunction(miniApp!!.runtime() as T, callback as V, result)
                }
            }
        })
    }

    /**
     * Timer keys are one of these prefixes followed by the numeric id, so a timeout and an
     * interval with the same number still get distinct task keys.
     */
    private val TAG: String = "BaseGZLJSBridgeJavaApiImpl"
    private val KEY_TIMEOUT: String = "timeout"
    private val KEY_INTERVAL: String = "interval"

    /**
     * Empty hook; subclasses may override it, and the base class does nothing.
     */
    open fun callNativeAsyncIdea(
        moduleName: String?,
        method: String?,
        arguments: String?,
        callbackId: String?
    ) {
    }

    @Override
    override fun invokeIDEA(command: String?, msgTarget: String?, msgData: String?) {
    }

    @Override
    @WorkerThread
    override fun onServiceLoaded() {
        // The load is forwarded only when a mini app is attached; otherwise only this log line
        // happens.
        GZLLog.logInfo("launch step", "Bridge onServiceLoaded")
        if (miniApp != null) {
            miniApp!!.onServiceLoaded()
        }
    }

    open fun postEventToIde(data: String?) {
    }

    @WorkerThread
    open fun postMessage(type: String?, data: String?) {
        GZLLog.logDebug(TAG, "====postMessage type: $type, data: $data")
        // "parent" messages go straight to the parent mini app if the manager knows it, and are
        // dropped otherwise; any type other than "parent" or "child" is ignored.
        if (TextUtils.equals(type, "parent")) {
            val manager =
                GZLMiniAppManager.getInstance()
            var miniApp: MiniApp? = null
            if (this.miniApp != null) {
                // Parent and child are resolved from this mini app's RelationInfo ids through the
                // singleton GZLMiniAppManager.
                val parentInfo: RelationInfo = this@BaseGZLJSBridgeJavaApiImpl.miniApp!!.getRelationInfo()
                miniApp =
                    manager.getMiniApp(parentInfo.parentMiniAppId, parentInfo.parentExtraId)
            }
            if (miniApp != null) {
                miniApp.appChannelMessageCallback(data)
            }
        } else if (TextUtils.equals(type, "child")) {
            val manager =
                GZLMiniAppManager.getInstance()
            var miniApp: MiniApp? = null
            if (this.miniApp != null) {
                val childInfo: RelationInfo = this@BaseGZLJSBridgeJavaApiImpl.miniApp!!.getRelationInfo()
                miniApp =
                    manager.getMiniApp(childInfo.childMiniAppId, childInfo.childExtraId)
            }
            // A child that is not found or whose service is not loaded yet cannot receive the
            // message now, so it is queued instead.
            if (miniApp != null && miniApp.isServiceLoaded) {
                miniApp.appChannelMessageCallback(data)
            } else if (this.miniApp != null) {
                //追加到引擎加载完成发送队列中
                val miniAppId = this.miniApp!!.miniAppId
                val extraId = this.miniApp!!.panelId
                // The cache map lives on the shared manager and is created lazily by the first
                // queued message.
                if (manager.channelMessageCache == null) {
                    manager.channelMessageCache = HashMap()
                }
                // The queue is keyed by this sender's miniAppId and panelId, not by the child's
                // ids.
                val key = GZLMiniAppManager.makeKey(miniAppId, extraId)
                // The stored list is cast unchecked; a fresh list is created when none exists,
                // which is why the list is put back after appending.
                var messages = manager.channelMessageCache[key] as MutableList<String?>?
                if (messages == null) {
                    messages = ArrayList()
                }
                messages.add(data)
                manager.channelMessageCache.put(key, messages)
            }
        }
    }

    /**
     * Logs and returns without reporting when no mini app is attached.
     */
    open fun reportError(type: String?, message: String?, stack: String?) {
        if (miniApp == null) {
            GZLLog.logError(TAG, "reportError fail, miniApp is null", null)
            return
        }
        GZLLog.logError("reportError", "$type  message=$message", null)
        val frameworkInfo: MiniAppFrameworkInfo? = miniApp!!.frameworkInfo
        // An empty version string is reported when the mini app has no framework info.
        val version = if (frameworkInfo != null) frameworkInfo.jssdkVersion else ""
        GZLWrapper.reportJSError(
            miniApp!!.miniAppId,
            miniApp!!.appVersionCode,
            version,
            type,
            message,
            stack
        )
    }

    @WorkerThread
    open fun serviceHandlerMethodCallback(
        callbackJson: String?,
        currentMillis: Int,
        `object`: Any?
    ) {
        // Passes the call straight through; throws if no mini app is attached.
        miniApp!!.serviceHandlerCallback(callbackJson, currentMillis, `object`)
    }

    @Override
    override fun serviceInvoke(type: String?, param: String?, callback: V) {
        if (miniApp != null) {
            // Silently does nothing when no mini app is attached.
            miniApp!!.serviceInvoke(type, param, callback)
        }
    }

    @WorkerThread
    open fun serviceInvokeNative(type: String?, method: String?, data: String?) {
        if (miniApp == null) {
            return
        }
        // Only two methods are recognized and both read "status" from JSON data; any other method
        // is ignored.
        if ("setCloseInterceptState".equals(method)) {
            // getBoolean yields a nullable Boolean, null when "status" is absent, and that value
            // is stored as is.
            val closeInterceptState = JSON.parseObject(data).getBoolean("status")
            miniApp!!.closeIntercept = closeInterceptState
        } else if ("setBackInterceptState".equals(method)) {
            // getBooleanValue falls back to false when "status" is absent, so a missing flag turns
            // back interception off.
            val backInterceptState = JSON.parseObject(data).getBooleanValue("status")
            miniApp!!.setBackEventHandler(type, backInterceptState)
        }
    }

    /** 注册小程序事件通道回调 */
    @WorkerThread
    open fun setEventChannel(eventCallback: V) {
        // Release the old copy, twin the new handle, then release the incoming one; the twin must
        // come before that release so the stored copy stays valid.
        jsHelper!!.releaseObject(miniAppEventCallback)
        miniAppEventCallback = jsHelper!!.twin(eventCallback)
        jsHelper!!.releaseObject(eventCallback)
    }

    /** 注册全局 API 事件回调 */
    open fun setGlobalGZLEventHandler(eventCallback: V) {
        // Same replace-and-own sequence as setEventChannel, for the global API event handler.
        jsHelper!!.releaseObject(apiEventCallback)
        apiEventCallback = jsHelper!!.twin(eventCallback)
        jsHelper!!.releaseObject(eventCallback)
    }
    @WorkerThread
    open fun addRNListener(options: V, callback: V): String? {
        if (rnBridgeProtocol == null) {
            GZLLog.logError(
                TAG,
                "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi",
                null
            )
            return null
        }
        if (isRNBridgeClosed()) {
            GZLLog.logError(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener", null)
            return null
        }
        // plugin and methodName are read from the caller's options without twinning them; options
        // itself is not released here.
        val plugin = jsHelper!!.getValue(options, "plugin").toString()
        val methodName = jsHelper!!.getValue(options, "methodName").toString()
        GZLLog.logDebug(
            TAG,
            "addRNListener : options = " + jsHelper!!.stringify(options)
        )
        return rnBridgeProtocol?.addRNListener(plugin, methodName, callback)
    }
    @WorkerThread
    @Nullable
    open fun callRNApi(options: V, extraParams: V?, callback: V): String? {
        if (rnBridgeProtocol == null) {
            GZLLog.logError(
                TAG,
                "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi",
                null
            )
            return null
        }
        if (isRNBridgeClosed()) {
            GZLLog.logError(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi", null)
            return null
        }
        var promise: V? = null
        if (extraParams != null) {
            // The promise copy is kept for the result callbacks below, so it is released here only
            // on the paths that never reach the bridge.
            promise = jsHelper!!.twin(extraParams)
        }
        // options is twinned so its fields can be read; that copy is released as soon as plugin,
        // methodName and extra are extracted.
        val rawMap = jsHelper!!.twin(options)
        val moduleName: String = jsHelper!!.getValue(rawMap, "plugin").toString()
        val methodName: String = jsHelper!!.getValue(rawMap, "methodName").toString()
        val extra: V? = jsHelper!!.getFromArrayWithIndex(rawMap, "extra")
        jsHelper!!.releaseObject(rawMap)
        if (extra != null) {
            val extraMap = jsHelper!!.twin(extra)
            val className: String = jsHelper!!.getValue(extraMap, "className").toString()
            jsHelper!!.releaseObject(extraMap)
            jsHelper!!.releaseObject(extra)
            GZLLog.logDebug(
                TAG,
                "moduleName = $moduleName methodName = $methodName className = $className"
            )
            // An empty className skips the bridge call and falls through to release the promise
            // and return null.
            if (!TextUtils.isEmpty(className)) {
                var result =
                    rnBridgeProtocol?.callRNApi(
                        moduleName,
                        methodName,
                        className,
                        object : IGZLResultCallback2<String> {
                            override fun onFail(result: String) {
                                GZLLog.logDebug(TAG, "onFail result -> $result")
                                if (promise != null) {
                                    // Failures reach JS through the promise as "fail" with a false
                                    // success flag; success uses "success" and true.
                                    miniApp!!.apiResultCallback(
                                        promise,
                                        "fail",
                                        ApiResultSpec.ofString(result, false)
                                    )
                                } else {
                                    GZLLog.logDebug(TAG, "$methodName don't return promise, ")
                                }
                            }

                            override fun onSuccess(result: String) {
                                GZLLog.logDebug(TAG, "onSuccess result -> $result")
                                if (promise != null) {
                                    miniApp!!.apiResultCallback(
                                        promise,
                                        "success",
                                        ApiResultSpec.ofString(result, true)
                                    )
                                } else {
                                    GZLLog.logDebug(TAG, "$methodName don't return promise")
                                }
                            }
                        },
                        callback
                    )
                GZLLog.logDebug(TAG, "result => $result")
                return result
            } else {
                GZLLog.w(TAG, "Try callRNApi fail, because className is null")
            }
        }
        jsHelper!!.releaseObject(promise)
        return null
    }

    /** 删除 RNBridge 监听 */
    @WorkerThread
    open fun removeRNListener(options: V) {
        if (rnBridgeProtocol == null) {
            GZLLog.logError(
                TAG,
                "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi",
                null
            )
            return
        }
        if (isRNBridgeClosed()) {
            GZLLog.logError(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener", null)
            return
        }
        // Without a callbackId the bridge cannot identify the listener, so the call is logged and
        // skipped.
        val callbackId = jsHelper!!.getValue(options, "callbackId")
        if (callbackId != null) {
            val plugin = jsHelper!!.getValue(options, "plugin").toString()
            val callbackIdString = callbackId.toString()
            val methodName = jsHelper!!.getValue(options, "methodName").toString()
            GZLLog.logDebug(
                TAG,
                "removeRNListener : options = " + jsHelper!!.stringify(options)
            )
            rnBridgeProtocol?.removeRNListener(callbackIdString)
        } else {
            GZLLog.logError(
                TAG,
                "Try get callbackId from removeRNListener = " + jsHelper!!.stringify(options) + " fail, because callbackId is null",
                null
            )
        }
    }
    @WorkerThread
    open fun setInterval(callback: V, time: Int, vararg objs: Any?): Int {
        val jsEnv = this.jsEnv
        if (jsEnv == null || jsEnv.isRelease) {
            GZLLog.logError(TAG, "setTimeout fail, jsEnv is null or released", null)
            return 0
        }
        // The counter wraps instead of overflowing: after 2147483647 the next id is 0, then 1, 2,
        // and so on.
        if (iIntervalIndex == Int.MAX_VALUE) {
            iIntervalIndex = 0
        } else {
            iIntervalIndex++
        }
        val key = KEY_INTERVAL + iIntervalIndex
        val callback_ = callback
        synchronized(this) {
            val twin = jsHelper!!.twin(callback_)
            jsHelper!!.releaseObject(callback_)
            // A previous entry under the same key can exist only after the counter wraps; it is
            // released so its handle is not leaked.
            val prev = mapIntervalCallback.put(key, twin)
            if (prev != null) jsHelper!!.releaseObject(prev)
        }
        // The true flag makes the task repeat; every firing reuses the same stored handle and the
        // same captured objs.
        jsEnv.postTaskDelay(key, time, true, object : IGZLResultCallback<String?> {
            override fun callback(key: String?) {
                var callbackOfTimer: V? = null
                synchronized(this@BaseGZLJSBridgeJavaApiImpl) {
                    // The entry is read, not removed, so later firings still find it; after
                    // clearInterval or release() this returns null and the firing does nothing.
                    callbackOfTimer = mapIntervalCallback.get(key)
                }
                if (callbackOfTimer != null) {
                    jsHelper!!.callFunction(
                        jsEnv.runtime() as T,
                        callbackOfTimer!!, *objs
                    )
                }
            }
        })
        return iIntervalIndex
    }

    @WorkerThread
    open fun setTimeout(callback: V, time: Int, vararg objs: Any?): Int {
        val jsEnv = this.jsEnv
        if (jsEnv == null || jsEnv.isRelease) {
            GZLLog.logError(TAG, "setTimeout fail, jsEnv is null or released", null)
            return 0
        }
        if (iTimeoutIndex == Int.MAX_VALUE) {
            iTimeoutIndex = 0
        } else {
            iTimeoutIndex++
        }
        val key = KEY_TIMEOUT + iTimeoutIndex
        val callback_ = callback
        synchronized(this) {
            val twin = jsHelper!!.twin(callback_)
            jsHelper!!.releaseObject(callback_)
            val prev = mapTimeoutCallbacks.put(key, twin)
            if (prev != null) {
                jsHelper!!.releaseObject(prev)
            }
        }
        // The false flag schedules a single run.
        jsEnv.postTaskDelay(key, time, false, object : IGZLResultCallback<String?> {
            override fun callback(key: String?) {
                var callbackOfTimer: V? = null
                synchronized(this@BaseGZLJSBridgeJavaApiImpl) {
                    // Removing under the lock means either this callback or clearTimeout gets the
                    // handle, never both, so it is released once.
                    callbackOfTimer = mapTimeoutCallbacks.remove(key)
                }
                if (callbackOfTimer != null) {
                    jsHelper!!.callFunction(
                        jsEnv.runtime() as T, callbackOfTimer!!,
                        *objs
                    )
                    // Released after the call because the entry is already out of the map and
                    // nothing else refers to it.
                    jsHelper!!.releaseObject(callbackOfTimer)
                }
            }
        })
        return iTimeoutIndex
    }

    @WorkerThread
    open fun onMessage(callback_: V) {
        GZLLog.logDebug(TAG, "====register channel callback onMessage: $callback_")
        jsHelper!!.releaseObject(appChannelCallback)
        appChannelCallback = jsHelper!!.twin(callback_)
        jsHelper!!.releaseObject(callback_)
    }

    @WorkerThread
    open fun release() {
        GZLLog.logDebug(TAG, "GZLJSBridgeJavaApiImpl..=release==")
        jsHelper!!.releaseObject(miniAppEventCallback)
        miniAppEventCallback = null
        jsHelper!!.releaseObject(apiEventCallback)
        apiEventCallback = null
        jsHelper!!.releaseObject(appChannelCallback)
        appChannelCallback = null
        run {
            for ((_, value) in mapIntervalCallback) {
                jsHelper!!.releaseObject(value)
            }
            mapIntervalCallback.clear()
        }
        run {
            for ((_, value) in mapTimeoutCallbacks) {
                jsHelper!!.releaseObject(value)
            }
            mapTimeoutCallbacks.clear()
        }
    }

    open fun isRestarting(): Boolean {
        return isRestarting
    }

    open fun setRestarting(restarting: Boolean) {
        isRestarting = restarting
    }

    /**
     * Closed when the release rule closed RN; with a mini app attached, also closed unless
     * miniAppConfig.isEnableRNAPI is exactly true, e.g. a null config or a null flag counts as
     * closed.
     */
    open fun isRNBridgeClosed(): Boolean {
        return if (miniApp == null) {
            closeRNBridge
        } else closeRNBridge || miniApp!!.miniAppConfig?.isEnableRNAPI != true
    }

    /**
     * Replaces the mini app and its environment; an existing bridge core is kept as it was
     * created, and closeRNBridge is not read again.
     */
    open fun updateMiniApp(miniApp: MiniApp) {
        this.miniApp = miniApp
        jsEnv = miniApp.jsEnv
        if (jsHelper != null && rnBridgeProtocol == null) {
            val service: MicroService? = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRNBridgeService::class.java.name)
            if (service is AbsRNBridgeService<*, *>) {
                rnBridgeProtocol = service.createBridgeCore(miniApp, jsHelper) as RNBridgeProtocol<V>
            }
        }
    }

    open fun ideHotReLaunch() {}

    open fun alterSocketClose() {}

    companion object {
        /**
         * Used by callNativeSync to close a returned V8 value later on the JS worker thread.
         */
        @JvmStatic
        fun closeV8Value(v8Value: V8Value) {
            v8Value.close()
        }
    }

    @WorkerThread
    open fun callNativeAsync(
        moduleName: String?,
        method: String?,
        apiParams: Any?,
        jsCallback: V
    ) {
        val channel = miniApp?.getApiChannel()
        // Returns before the callback is twinned or released, so JS receives no result in this
        // case.
        if (channel == null) {
            GZLLog.logError(TAG, "callNativeAsync fail, apiChannel is null", null)
            return
        }
        // The twin is the handle every later result path uses, and the incoming handle is released
        // right away.
        val callbackId = jsHelper!!.twin(jsCallback)
        jsHelper!!.releaseObject(jsCallback)
        // A parameter parse failure is reported to JS as an INCORRECT_PARAM failure instead of
        // being thrown.
        val apiParamSpec = try {
            ApiParamSpec.create(apiParams, moduleName, method)
        } catch (e: Exception) {
            GZLLog.logError(TAG, "callNativeAsync fail, parse apiParams exception: ${e.message}", null)
            val result = ThingPluginResult<Any>()
            val jsError = TUNIPluginError.INCORRECT_PARAM
            result.errorMsg = jsError.msg
            result.errorCode = jsError.code
            miniApp!!.apiResultCallback(
                callbackId,
                "fail",
                ApiResultSpec.fromPluginResult(result)
            )
            return
        }

        // When the mini app defers the call it keeps the callback for later delivery, and the
        // channel is not called now.
        val deferJsCallback = miniApp!!.deferTuniApiCall(
            moduleName,
            method,
            apiParamSpec,
            callbackId
        )

        if (deferJsCallback) {
            GZLLog.logDebug(
                TAG, "GZLJSBridgeJavaApiImpl..=callNativeAsync==interRedirectTo=true,moduleName=$moduleName,method=$method,arguments=$apiParams"
            )
            return
        }

        // moduleName and method are forced non-null here, so a null name throws at this point.
        channel.universalApi(
            moduleName!!,
            method!!,
            apiParamSpec,
            "0",
            object : IApiResultCallback<ApiResultSpec> {
                override fun onFail(data: ApiResultSpec, errMsg: String?) {
                    miniApp!!.apiResultCallback(callbackId, "fail", data)
                }

                override fun onSuccess(data: ApiResultSpec,  errMsg: String?) {
                    miniApp!!.apiResultCallback(callbackId, "success", data)
                }

            }
        )
    }

    @WorkerThread
    open fun callNativeSync(
        moduleName: String?, method: String?, apiParams: Any?
    ): Any? {
        if (miniApp == null) {
            GZLLog.logError(TAG, "callNativeSync fail, miniApp is null", null)
            return ""
        }

        val apiChannel = miniApp!!.getApiChannel()
        if (apiChannel == null) {
            GZLLog.logError(TAG, "callNativeSync fail, miniApp is null", null)
            return ""
        }

        val apiParamSpec = try {
            ApiParamSpec.create(apiParams, moduleName, method)
        } catch (e: Exception) {
            GZLLog.logError(TAG, "callNativeSync fail, parse apiParams exception: ${e.message}", null)
            val result = ThingPluginResult<Any>()
            val jsError = TUNIPluginError.INCORRECT_PARAM
            result.errorMsg = jsError.msg
            result.errorCode = jsError.code
            return ApiResultSpec.fromPluginResult(result)
        }
        // The channel is cast to MiniAppApiChannel2, so a different channel implementation throws
        // ClassCastException here.
        val apiResult = (apiChannel as MiniAppApiChannel2).universalApiSync(moduleName!!, method!!, apiParamSpec)
        // Engines other than WrapperV8 and J2V8 get the plain string result, or null if converting
        // it throws.
        if (miniApp!!.getJSEngineType() != JSEngineType.WrapperV8 && miniApp!!.getJSEngineType() != JSEngineType.J2V8) {
            return try {
                apiResult.getStringResult()
            } catch (e: Exception) {
                null
            }
        }

        val jsEnvironment = miniApp!!.jsEnv
        val runtime = jsEnvironment?.runtime()
        if (runtime !is V8) {
            GZLLog.logError(TAG, "callNativeSync fail, runtime not found: $runtime", null)
            return ""
        }
        val v8 = runtime
        // A failed conversion yields null, which is logged and still returned to the caller.
        val payload = try {
            apiResult.toV8Result(v8).getOrThrow()
        } catch (e: Exception) {
            null
        }
        if (payload == null) {
            GZLLog.logError(TAG, "Failed to create js object for ApiResultSpec in callNativeSync", null)
        }

        if (payload is V8Value) {
            val jsWorkerThread = jsEnvironment!!.getJSWorkerThread()
            // 在 JS 线程上释放返回给 JS 的 V8 对象
            val task = Runnable { closeV8Value(payload) }
            // The close is posted to the JS worker thread's handler instead of done now, so the
            // value can reach JS before the close runs; without a handler it is never closed here.
            jsWorkerThread.handler?.postDelayed(task, 0)
        }
        return payload
    }

}
