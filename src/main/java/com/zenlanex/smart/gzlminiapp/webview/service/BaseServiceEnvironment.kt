/*
 * Base for a mini-app service JS environment that turns host-side app and page callbacks into
 * small event maps and hands each one to the abstract dispatchEvent, tagged "lifeCycle" or
 * "routeChange". Construction starts a dedicated handler thread and stores its handler, plus a
 * main-looper handler, in the shared JSWorkerThread. Invokes and events held in the two pending
 * lists are replayed when onServiceLoaded runs, after it sets serviceLoaded. setMiniAppInfo runs
 * setup in a fixed order ending with finishSetup. Most script-execution and IDE overrides are
 * empty defaults here.
 */
package com.zenlanex.smart.gzlminiapp.webview.service

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import app.device.TextAndConfigUtils
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniAppApiChannel
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.webview.bean.EventMethod
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod
import java.util.concurrent.CopyOnWriteArrayList

/**
 * T is the runtime type returned by runtime(), and V is the payload type used by apiResultCallback
 * and serviceInvoke.
 */
abstract class BaseServiceEnvironment<T, V> :
    IServiceJSEnvironment<T, V> {
    /**
     * Work held back until the service is loaded. CopyOnWriteArrayList lets onServiceLoaded
     * iterate over a snapshot, so appends from other threads during the replay do not break the
     * loop.
     */
    @JvmField
    val pendingInvokes = CopyOnWriteArrayList<InvokeMethod<*>>()
    @JvmField
    val pendingEvents = CopyOnWriteArrayList<EventMethod>()

    /**
     * Set to true only by onServiceLoaded. isServiceLoaded reports it.
     */
    @JvmField
    var serviceLoaded = false
    /**
     * Set to true by appOnUnload and read through isRelease. Nothing in this class resets it.
     */
    @JvmField
    var released = false
    /**
     * Most app-level events below read miniAppId from here. Several methods return early when it
     * is null, but others use !! and throw if it is unset.
     */
    @JvmField
    var miniApp: MiniApp? = null
    /**
     * Created with the instance and wired up in init, so getJSWorkerThread never returns an
     * unconfigured object.
     */
    @JvmField
    val jsWorkerThread = JSWorkerThread()

    /**
     * First step of setMiniAppInfo, run before the plugin constants and theme are injected.
     */
    abstract fun applyMiniAppInfo(miniAppInfo: MiniAppInfo)

    /**
     * Single sink for every event in this class. The first argument is a category such as
     * "lifeCycle" or "routeChange", and the second is the specific name, for example "App.onShow"
     * or "navigateTo".
     */
    abstract fun dispatchEvent(
        methodName: String?,
        callbackId: String?,
        params: Map<*, *>?
    )

    /**
     * Last step of setMiniAppInfo, run after the theme info is injected.
     */
    abstract fun finishSetup()

    init {
        // JS work runs on its own handler thread; results are posted back on the main looper
        val handlerThread = HandlerThread("JS-RunningEnv", -1)
        jsWorkerThread.handlerThread = handlerThread
        // The thread must be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that is not alive and otherwise waits until the looper exists.
        handlerThread.start()
        val looper = handlerThread.looper
        jsWorkerThread.handler = Handler(looper)
        jsWorkerThread.mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Unlike appOnHide and the other app callbacks, this has no null check, so miniApp must
     * already be set.
     */
    final override fun appOnEvent(key: String, iconPath: String?, text: String?) {
        val map = HashMap<String, Any?>(4)
        map["appId"] = miniApp!!.miniAppId
        map["key"] = key
        map["iconPath"] = iconPath
        map["text"] = text
        sendLifeCycleEvent("App.onEvent", map)
    }

    /**
     * Besides the lifecycle event, this tells the API channel, if one exists, that the container
     * paused.
     */
    final override fun appOnHide() {
        if (this.miniApp == null) {
            return
        } else {
            val map = HashMap<String, Any?>(2)
            map["appId"] = miniApp!!.miniAppId
            sendLifeCycleEvent("App.onHide", map)
            val channel: BaseMiniAppApiChannel? = miniApp!!.getApiChannel()
            if (channel != null) {
                channel.onContainerPause(miniApp!!.contextManager.getPluginUniContext())
            }
        }
    }

    /**
     * This sends only the lifecycle event and does not notify the API channel, unlike appOnHide.
     */
    final override fun appOnPause() {
        if (this.miniApp == null) {
            return
        } else {
            val map = HashMap<String, Any?>(2)
            map["appId"] = miniApp!!.miniAppId
            sendLifeCycleEvent("App.onPause", map)
        }
    }

    final override fun appOnResume() {
        if (this.miniApp == null) {
            return
        } else {
            val map = HashMap<String, Any?>(2)
            map["appId"] = miniApp!!.miniAppId
            sendLifeCycleEvent("App.onResume", map)
        }
    }

    /**
     * When launchInfo is given, that same map gets "appId" added and is sent, so the caller's map
     * is changed. When it is null, a new map holding only appId is used. The API channel, if
     * present, is told the container resumed.
     */
    final override fun appOnShow(launchInfo: MutableMap<String?, Any?>?) {
        if (this.miniApp == null) {
            return
        } else {
            val map = launchInfo ?: HashMap<String?, Any?>(2)
            map["appId"] = miniApp!!.miniAppId
            sendLifeCycleEvent("App.onShow", map)
            val channel: BaseMiniAppApiChannel? = miniApp!!.getApiChannel()
            if (channel != null) {
                channel.onContainerResume(miniApp!!.contextManager.getPluginUniContext())
            }
        }
    }

    /**
     * released is set before the null check, so isRelease turns true even when miniApp was never
     * set and no event is sent.
     */
    final override fun appOnUnload() {
        this.released = true
        if (this.miniApp == null) {
            return
        } else {
            val map = HashMap<String, Any?>(2)
            map["appId"] = miniApp!!.miniAppId
            sendLifeCycleEvent("App.onUnload", map)
        }
    }

    /**
     * The base versions of these overrides do nothing. executeJsScriptSync returns false and
     * runtime returns null.
     */
    override fun apiResultCallback(
        result: V,
        pageId: String?,
        info: ApiResultSpec
    ) {
    }

    override fun apiResultCallbackIDE(
        error: com.zenlanex.smart.gzlminiapp.core.api.ide.Error?,
        callbackId: String?,
        pageId: String?
    ) {
    }

    override fun cancelTask(requestId: String?) {
    }

    override fun executeAppServiceJson(callback: IGZLResultCallback2<String>?) {
    }

    override fun executeJSPath(methodName: String?, args: IJSProvider?, callback: IGZLResultCallback2<String>?) {
    }

    override fun executeJsScript(script: JsScript?, callback: IGZLResultCallback2<String>?) {
    }

    override fun executeJsScriptSync(script: JsScript?): Boolean {
        return false
    }

    override fun executeVoidScript(script: String?, pageId: String?, callback: IGZLResultCallback2<String>?) {
    }

    override fun executeVoidScript(provider: IJSProvider?, pageId: String?, callback: IGZLResultCallback2<String>?) {
    }

    override fun executeVoidScriptByPath(methodName: String?, args: String?, callback: IGZLResultCallback2<String>?) {
    }

    final override fun getJSWorkerThread(): JSWorkerThread {
        return this.jsWorkerThread
    }

    override fun invokeIDEA(event: String, data: String?, pageId: String?) {
    }

    final override fun isRelease(): Boolean {
        return this.released
    }

    override fun isServiceLoaded(): Boolean {
        return this.serviceLoaded
    }

    final override fun onBackEvent(pageId: String) {
        val map = HashMap<String, Any?>(2)
        map["webviewId"] = pageId
        GZLLog.logInfo("launch step", "----onBackEvent----")
        sendLifeCycleEvent("Page.onBackEvent", map)
    }

    final override fun onCloseEvent() {
        sendLifeCycleEvent("App.onCloseEvent", null)
    }

    /**
     * Sends a single-entry map, for example {type=<type.type>}, rather than a HashMap.
     */
    final override fun onMoreEvent(type: MoreEventType) {
        sendLifeCycleEvent(
            "App.onMoreEvent",
            mapOf(Pair("type", type.type))
        )
    }

    override fun onNativeDomChange(event: String, domTree: String) {
    }

    /**
     * Calls dispatchEvent directly instead of going through sendRouteChangeEvent, so the map holds
     * only delta. For example, delta 2 sends ("routeChange", "navigateBack", {delta=2}) with no
     * webviewId or url.
     */
    final override fun onNavigateBack(delta: Int) {
        val map = HashMap<String, Any?>()
        map["delta"] = delta
        dispatchEvent(
            "routeChange", "navigateBack", map
        )
    }

    final override fun onNavigateTo(pageId: String?, url: String?, type: String?) {
        sendRouteChangeEvent("navigateTo", pageId, url, type)
    }

    final override fun onOrientationChange(pageId: String?, type: String?, size: MutableMap<String, Int>?) {
        GZLLog.logInfo(
            "launch step", TextAndConfigUtils.newBuilderWithFiveStrings(
                "----onOrientationChange----type: ", type.toString(), ", pageId: ", pageId.toString(), ", size: "
            ).append(size).toString()
        )
        val map = HashMap<String, Any?>(4)
        map["webviewId"] = pageId
        map["type"] = type
        map["size"] = size
        sendLifeCycleEvent("Page.onOrientationChange", map)
    }

    final override fun onPageNotFound(path: String?, query: String?, isEntryPage: Boolean?) {
        val map = HashMap<String, Any?>(3)
        map["path"] = path
        map["query"] = query
        map["isEntryPage"] = isEntryPage
        sendLifeCycleEvent("App.onPageNotFound", map)
    }

    override fun onPageOnShow(pageId: String?) {
    }

    /**
     * The page-resize callback is sent under the name "Page.onPageScale".
     */
    final override fun onPageResize(pageId: String?) {
        GZLLog.logInfo("launch step", "----onPageResize----pageId: $pageId")
        val map = HashMap<String, Any?>(2)
        map["webviewId"] = pageId
        sendLifeCycleEvent("Page.onPageScale", map)
    }

    final override fun onPullDownRefresh(pageId: String?) {
        val map = HashMap<String, Any?>(2)
        map["webviewId"] = pageId
        GZLLog.logInfo("launch step", "----onPullDownRefresh----")
        sendLifeCycleEvent("Page.onPullDownRefresh", map)
    }

    final override fun onReLaunch(pageId: String?, url: String?) {
        sendRouteChangeEvent("reLaunch", pageId, url, null)
    }

    final override fun onRedirectTo(pageId: String?, url: String?, type: String?) {
        sendRouteChangeEvent("redirectTo", pageId, url, type)
    }

    /**
     * serviceLoaded is set before the replay, so isServiceLoaded already reports true while queued
     * work is being dispatched.
     */
    override fun onServiceLoaded() {
        GZLLog.logInfo(
            "ServiceLoad-BaseServiceEnvironment",
            "isServiceLoaded true"
        )
        this.serviceLoaded = true
        // Replay the calls that were queued before the service was loaded
        if (this.pendingInvokes.isNotEmpty()) {
            for (invoke in pendingInvokes) {
                // Each queued invoke's pageId, handlerId and payload fill serviceHandler's event,
                // pageId and data parameters in that order.
                serviceHandler(
                    invoke.pageId, invoke.handlerId, invoke.payload
                )
            }

            this.pendingInvokes.clear()
        }

        if (this.pendingEvents.isNotEmpty()) {
            for (event in pendingEvents) {
                dispatchEvent(
                    event.methodName, event.callbackId, event.params
                )
            }
            this.pendingEvents.clear()
        }
    }

    final override fun onSwitchTab(pageId: String?, url: String?) {
        sendRouteChangeEvent("switchTab", pageId, url, null)
    }

    /**
     * Requires miniApp, which is read with !!. The Boolean becomes the string "dark" or "light".
     */
    final override fun onThemeChange(isDarkMode: Boolean) {
        val map = HashMap<String, Any?>(3)
        map["appId"] = miniApp!!.miniAppId
        map["theme"] = if (isDarkMode) "dark" else "light"
        sendLifeCycleEvent("App.onThemeChange", map)
    }

    override fun onViewLoaded(pageId: String?) {
    }

    override fun postEventToIde(event: String) {
    }

    override fun postTaskDelay(name: String?, order: Int, allDown: Boolean, callback: IGZLResultCallback<String>?) {
    }

    override fun runtime(): T? {
        return null
    }

    override fun serviceHandler(event: String?, pageId: Int, data: String?) {
    }

    override fun serviceInvoke(realEvent: String?, event: String?, data: V) {
    }

    /**
     * Same as the two-argument form with a null callback.
     */
    final override fun setMiniAppInfo(miniAppInfo: MiniAppInfo) {
        setMiniAppInfo(miniAppInfo, null)
    }

    /**
     * The callback goes only to injectPluginConstant. The order is fixed: apply the info, inject
     * plugin constants, inject theme info, then finishSetup.
     */
    final override fun setMiniAppInfo(miniAppInfo: MiniAppInfo, callback: IGZLResultCallback2<Any>?) {
        applyMiniAppInfo(miniAppInfo)
        injectPluginConstant(callback)
        injectThemeInfo()
        finishSetup()
    }

    /**
     * The lifecycle name fills dispatchEvent's second argument. For example, appOnPause ends up as
     * dispatchEvent("lifeCycle", "App.onPause", {appId=...}).
     */
    fun sendLifeCycleEvent(methodName: String, params: Map<*, *>?) {
        this.dispatchEvent("lifeCycle", methodName, params)
    }

    /**
     * Shared by navigateTo, redirectTo, reLaunch and switchTab. eventType becomes dispatchEvent's
     * second argument, and the map always holds webviewId and url, even when they are null.
     */
    fun sendRouteChangeEvent(
        eventType: String?,
        pageId: String?,
        url: String?,
        pageType: String?
    ) {
        GZLLog.logInfo(
            "launch step", TextAndConfigUtils.newBuilderWithFiveStrings(
                "----routeChangeEvent----eventType: ", eventType.toString(), ", pageId: ", pageId.toString(), ", url: "
            ).append(url).append(", pageType: ").append(pageType).toString()
        )
        val map = HashMap<String, Any?>()
        map["webviewId"] = pageId
        map["url"] = url
        // "type" is added only for a non-empty pageType. A null or "" pageType, as reLaunch and
        // switchTab pass, leaves the key out.
        if (!TextUtils.isEmpty(pageType)) {
            map["type"] = pageType
        }
        this.dispatchEvent("routeChange", eventType, map)
    }
}
