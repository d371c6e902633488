/*
 * Runs a mini app's service layer through the IDE. Scripts are sent with JsonRPC2.sendEvaluate at
 * a named injection stage, and invokes, API results and replies travel as SocketRequest and
 * SocketResponse through the IDEMessageService singleton. createJSRuntime stores the MiniApp,
 * builds the bridge and loads the IDE constants, and several later methods read miniApp or bridge,
 * so that call comes first. Page load and show events update the shared current page and a single
 * debounced task on the main thread. Events and invokes that arrive before the service has loaded
 * are queued in the base class's pending lists, and destroyJSRuntime cancels the task, closes the
 * IDE connection unless the bridge is restarting, and releases the bridge.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.device.TextAndConfigUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.codeconfig.BackgroundTask
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.ide.engine.IDEJSHelper
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.webview.bean.EventMethod
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.zenlanex.smart.gzlminiapp.webview.service.BaseServiceEnvironment
import java.io.File
import java.io.IOException
import java.io.InputStream

open class GZLIDEV8Environment : BaseServiceEnvironment<Any?, Any?>() {

    /**
     * Main-thread handler that holds the delayed page task; schedulePageTask and destroyJSRuntime
     * remove the task from it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The one page task waiting on mainHandler, kept so a newer schedule or destroyJSRuntime can
     * remove it before it runs.
     */
    var pendingTask: BackgroundTask? = null
    /**
     * Last page reported loaded or shown; it is set just before the task for that page is
     * scheduled.
     */
    var currentPageId: String? = null
    /**
     * Pages seen by onViewLoaded; onPageOnShow ignores any page not in here. Nothing in this class
     * removes entries, and a null pageId is a usable key.
     */
    val loadedPages: HashMap<String?, Boolean> = HashMap()
    /**
     * Created in createJSRuntime; event and message callbacks are dropped while it is null, and
     * destroyJSRuntime expects it to be set.
     */
    var bridge: GZLIDEJSBridgeJavaApiImpl? = null
    /**
     * Supplies the platform config map that the theme and constant scripts are built from, keyed
     * by app id, page key and session id.
     */
    internal val platformConfig = PlatformConfigServiceImpl()

    final override fun getJSEngineType(): JSEngineType {
        return JSEngineType.IDE
    }

    override fun nativeInvokeHandler(name: String?, handlerId: Int, args: String?) {

    }

    /**
     * Page DOM changes are passed straight to the IDE; bridgeId is not used.
     */
    final override fun onNativeDomChange(bridgeId: String, bridgeData: String) {
        JsonRPC2.sendDomChange(bridgeData)
    }

    final override fun postEventToIde(data: String) {
        JsonRPC2.send2PostEvent(data)
    }

    /**
     * A view result of the literal text "undefined" is sent as a null result. The handler id
     * becomes the reply id as text, e.g. 7 gives "7".
     */
    override fun viewHandlerCallback(handlerId: Int, result: String?) {
        if ("undefined".equals(result)) {
            val flag = handlerId.toString()
            IDEMessageService.getInstance().sendResponse(SocketResponse(null, id = flag))
        } else {
            val flag = handlerId.toString()
            IDEMessageService.getInstance().sendResponse(SocketResponse(result, id = flag))
        }
    }


    /**
     * The page is marked loaded before its task is scheduled, so a later onPageOnShow for the same
     * page is accepted.
     */
    override fun onViewLoaded(pageId: String?) {
        CommonUtils.logGzl("onViewLoaded pageId=", pageId.toString(), "IDE GZLIDEV8Environment")
        loadedPages[pageId] = true
        postViewChanged(pageId)
        currentPageId = pageId
        schedulePageTask(pageId)
    }

    /**
     * A show for a page that has not gone through onViewLoaded changes neither the current page
     * nor the task.
     */
    override fun onPageOnShow(pageId: String?) {
        CommonUtils.logGzl("onPageOnShow pageId=", pageId.toString(), "IDE GZLIDEV8Environment")
        if (loadedPages.containsKey(pageId)) {
            currentPageId = pageId
            schedulePageTask(pageId)
        }
    }

    /**
     * Cancel the old task and reissue a new task
     */
    open fun schedulePageTask(pageId: String?) {
        // Debounce: if onViewLoaded and then onPageOnShow fire 50 ms apart, the first task is
        // removed and only the second runs, about 250 ms after the first call.
        pendingTask?.let { mainHandler.removeCallbacks(it) }
        pendingTask = BackgroundTask(pageId, 1)
        mainHandler.postDelayed(pendingTask!!, 200) // Delay 200ms execution

    }

    open fun postViewChanged(pageId: String?) {
        // The IDE is told which page to inspect now.
        Handler(Looper.getMainLooper()).post { JsonRPC2.sendSetInspectedPage(pageId) }
    }

    override fun onServiceLoaded() {
        // Load the debug JS files from assets
        if (GZLDebugUtil.isInjectJsEnabled()) {
            // Declared outside the try, so files read before an IOException are still injected
            // below.
            var debugList: ArrayList<GZLDebugUtil.DebugJsInfo>? = null
            if (GZLDebugUtil.isInjectJsEnabled()) {
                debugList = ArrayList()
                var inputStream: InputStream? = null
                try {
                    val assetManager: AssetManager =
                        GZLWrapper.getApplication().assets
                    val fileList = assetManager.list("debug_plugin_js")
                    if (fileList != null && fileList.isNotEmpty()) {
                        for (filePath in fileList) {

                            // This one asset is left out of the injected set.
                            if (TextUtils.equals(
                                    filePath, "TUNINavigatorManager.js"
                                )
                            ) {
                                continue
                            }
                            // The previous file's stream is closed before the next is opened, so
                            // at most one is open at a time; finally closes the last.
                            inputStream?.close()
                            inputStream =
                                assetManager.open("debug_plugin_js" + File.separator + filePath)
                            val jsString =
                                GZLFileUtils.readStreamAsString(inputStream)
                            // Empty files are skipped. The file name is stored as url and the
                            // whole script text as version, which injectDebugInfo sends.
                            if (!TextUtils.isEmpty(jsString)) {
                                val jsInfo: GZLDebugUtil.DebugJsInfo =
                                    GZLDebugUtil.DebugJsInfo()
                                jsInfo.url = filePath
                                jsInfo.version = jsString
                                debugList.add(jsInfo)
                            }
                        }
                    }

                    for (jsInfo in debugList) {
                        val url = jsInfo.url
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            if (debugList != null && !debugList.isEmpty()) {
                for (jsInfo in debugList) {
                    injectDebugInfo(jsInfo)
                }
            }
        }
        // Base handling runs only after the debug scripts have been sent.
        super.onServiceLoaded()
    }

    /**
     * Sends the script text held in version to run after the framework is injected; with no
     * callback, failures are not reported here.
     */
    open fun injectDebugInfo(jsInfo: GZLDebugUtil.DebugJsInfo?) {
        if (jsInfo == null) return
        JsonRPC2.sendEvaluate(
            jsInfo.version, "after-framework-injected", null, "inject debug info"
        )
    }


    /**
     * miniApp is stored first, so it is set even when bridge creation fails.
     */
    override fun createJSRuntime(miniApp: MiniApp?, loadedCallback: IGZLResultCallback<Boolean>?) {
        this.miniApp = miniApp
        try {
            bridge = GZLIDEJSBridgeJavaApiImpl(miniApp, IDEJSHelper())
            // If bridge construction or loadIdeJs throws, the error is printed and
            // loadedCallback reports false.
            loadIdeJs(loadedCallback)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            loadedCallback?.callback(false)
        }
    }

    override fun injectPluginConstant(resultCallback: IGZLResultCallback2<Any>?) {
        try {
            // A null miniApp or a channel that is not MiniAppApiChannel2 lands in the outer catch,
            // which only logs; resultCallback is then never called.
            val miniApp = miniApp!!
            val context = miniApp.contextManager.pluginUniContext
            // The plugin context gets the application as its origin when it has no context yet.
            if (miniApp.contextManager.pluginUniContext.context == null) {
                miniApp.contextManager.pluginUniContext.setOrigin(GZLWrapper.getApplication())
            }
            val mApiChannel = miniApp.getApiChannel()
            val resultSpecCallback = object : IGZLResultCallback2<ApiResultSpec> {
                override fun onFail(apiResultSpec: ApiResultSpec?) {
                    GZLLog.logError(
                        "IDE GZLIDEV8Environment", "=====fail getPluginConstants: " + apiResultSpec, null
                    )
                    resultCallback?.onFail(apiResultSpec)
                }

                override fun onSuccess(apiResultSpec: ApiResultSpec) {
                    var result: String? = null
                    try {
                        result = apiResultSpec.getStringResult()
                    } catch (e: Exception) {
                        // result stays null
                    }
                    // A toJsonString failure also lands here. In that case no script is sent and
                    // resultCallback reports a failure.
                    if (TextUtils.isEmpty(result)) {
                        GZLLog.logError("IDE GZLIDEV8Environment", "--getPluginConstants result is null--", null)
                        resultCallback?.onFail(result)
                    } else {
                        // The result JSON becomes window.gzlConstant.initialProperties, with
                        // window aliased to globalThis where it is undefined. For a result {"a":1}
                        // the script ends in initialProperties = {"a":1};
                        val script = TextAndConfigUtils.concatThreeStrings(
                            "if(typeof window == 'undefined'){\n" + "    window = globalThis;\n" + "}\n" + "if(window.gzlConstant == undefined) {\n" + "    window.gzlConstant = {};\n" + "}\n" + "window.gzlConstant.initialProperties = ",
                            result.toString(),
                            ";\n"
                        )
                        // resultCallback receives the outcome of this evaluation, which runs
                        // before the framework is injected.
                        @Suppress("UNCHECKED_CAST")
                        JsonRPC2.sendEvaluate(
                            script, "before-framework-injected",
                            resultCallback as IGZLResultCallback2<Any?>?, "inject constant info"
                        )
                    }
                }
            }
            (mApiChannel as MiniAppApiChannel2).getPluginConstants(resultSpecCallback)
        } catch (e: Exception) {
            GZLLog.logError("IDE GZLIDEV8Environment", "=====fail getPluginConstants: $e", null)
        }
    }


    /**
     * Asks the IDE to inject the app service JS itself, with no params. Success passes null to
     * callback, and failure passes the reply as text.
     */
    override fun executeAppServiceJson(callback: IGZLResultCallback2<String>?) {
        var resultCallback = object : IGZLResultCallback2<Any?> {
            override fun onFail(result: Any?) {
                callback?.onFail(result!!.toString())
            }

            override fun onSuccess(result: Any?) {
                callback?.onSuccess(null)
            }

        }
        IDEMessageService.getInstance().sendRequest(
            SocketRequest(
                JsonRPC2.IDEMethodType.IDE_InjectAppServiceJS.method, null, JsonRPC2.IDEMethodType.IDE_InjectAppServiceJS.desc
            ), resultCallback
        )
    }

    /**
     * Runs the provider's script immediately. Failure text is prefixed with "executeVoidScript
     * onFail", and a null provider sends a null script.
     */
    override fun executeVoidScript(provider: IJSProvider?, desc: String?, callback: IGZLResultCallback2<String>?) {
        val resultCallback = object : IGZLResultCallback2<Any?> {
            override fun onFail(result: Any?) {
                callback?.onFail("executeVoidScript onFail" + result!!.toString())
            }

            override fun onSuccess(result: Any?) {
                callback?.onSuccess(result!!.toString())
            }
        }
        JsonRPC2.sendEvaluate(provider?.providerJS(), "immediately", resultCallback, desc)
    }


    /**
     * Needs miniApp to be set. The config map for this app, page key and session is turned into a
     * theme script that runs after the framework.
     */
    override fun injectThemeInfo() {
        GZLLog.logDebug("IDE GZLIDEV8Environment", "GZLServiceEnv injectThemeInfo")
        var mPlatformConfigMap = platformConfig.getPlatformConfigMap(
            miniApp!!.miniAppId, miniApp!!.pageKey, miniApp!!.sessionId
        )
        val themeScript = GZLJSCache.buildThemeInfoScript(mPlatformConfigMap)

        JsonRPC2.sendEvaluate(themeScript, "after-framework-injected", null, "themeInfo")
    }


    override fun evalExtraScript(script: String?, callback: IGZLResultCallback2<Boolean>?) {

    }


    /**
     * Replies to the IDE request with this id, carrying either the result or the error.
     */
    override fun apiResultCallbackIDE(error: Error?, result: String?, id: String?) {
        var socketResponse = SocketResponse(result, error, id)
        IDEMessageService.getInstance().sendResponse(socketResponse)
    }

    final override fun finishSetup() {

    }

    /**
     * Forwarded to the bridge only when one exists; otherwise the event result is dropped.
     */
    override fun apiEventResultCallback(eventType: String?, result: Any?, id: String?) {
        bridge?.callbackApiEvent(null, eventType, result, id)
    }

    override fun appChannelMessageCallback(result: String?) {
        bridge?.callbackAppChannelMessage(null, result)
    }

    /**
     * Mini app info is sent as a script that runs before the framework, the same stage as the
     * constants in loadIdeJs.
     */
    override fun applyMiniAppInfo(miniAppInfo: MiniAppInfo) {
        var extraJsFile = GZLJSCache.buildExtraScript(miniAppInfo)
        JsonRPC2.sendEvaluate(
            extraJsFile, "before-framework-injected", null, "inject miniAppInfo"
        )
    }

    /**
     * Called after createJSRuntime, since bridge is read here.
     */
    override fun destroyJSRuntime() {
        mainHandler.removeCallbacks(pendingTask)
        // A restarting bridge keeps the IDE connection and its pending callbacks.
        if (!bridge!!.isRestarting()) {
            bridge!!.setRestarting(false)
            JsonRPC2.sendCloseConnect()
            val service = IDEMessageService.getInstance()
            // Callbacks still waiting on IDE replies are dropped without being called.
            service.pendingCallbacks.clear()
            val handler = Handler(Looper.getMainLooper())
            // Replies that still arrive for the closed connection find no callback either.
            handler.postDelayed({ service.pendingCallbacks.clear() }, 200L)
        }

        // A release failure is only printed, so the entrance check reset and view teardown below
        // still run.
        try {
            bridge!!.release()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val entranceCheck: BaseEntranceCheck? = GZLEntranceCheckInstant.entranceCheck
        if (entranceCheck != null) {
            entranceCheck.resetChain()
        }
        IDEDtoolsPopView.instance.destroy()
    }

    /**
     * Before the service loads, the event is queued in pendingEvents with eventType stored as
     * callbackId. Afterwards it goes to the bridge as a map of eventName, eventType and
     * eventParams, and it is dropped if bridge is null.
     */
    override fun dispatchEvent(eventName: String?, eventType: String?, params: Map<*, *>?) {
        if (!isServiceLoaded()) {
            val eventMethod = EventMethod()
            eventMethod.methodName = eventName
            eventMethod.callbackId = eventType
            eventMethod.params = params
            pendingEvents.add(eventMethod)
            return
        }
        if (bridge != null) {
            val map = HashMap<String, Any?>()
            map["eventName"] = eventName
            map["eventType"] = eventType
            map["eventParams"] = params
            bridge!!.callbackMiniAppEvent(null, map)
        }
    }

    /**
     * handlerId arrives as text; a null or non-numeric id throws NumberFormatException, which is
     * logged, and the call is dropped.
     */
    final override fun invokeIDEA(name: String, parameterData: String?, handlerId: String?) {
        try {
            miniApp!!.viewHandler(name, Integer.parseInt(handlerId), parameterData)
        } catch (e: NumberFormatException) {
            GZLLog.logError("IDE GZLIDEV8Environment", "sendInvokeMessage onFail,result=$e", null)
            e.printStackTrace()
        }
    }

    /**
     * Before the service loads, the invoke is queued in pendingInvokes. Afterwards it is sent to
     * the IDE, and the reply is routed back to the page that made the call.
     */
    override fun serviceHandler(
        pageId: String?, handlerId: Int, payload: String?
    ) {
        if (!isServiceLoaded()) {
            val invokeMethod = InvokeMethod<Any>()
            invokeMethod.pageId = pageId
            invokeMethod.handlerId = handlerId
            invokeMethod.payload = payload
            pendingInvokes.add(invokeMethod)
            return
        }
        val callback = object : IGZLResultCallback2<Any?> {
            override fun onFail(result: Any?) {
                GZLLog.logError("IDE GZLIDEV8Environment", "sendInvokeMessage onFail,result=$result", null)
            }

            // The reply's id is the handlerId set below, parsed back to an Int. A bad id or a
            // result that is not a SocketResponse is only logged.
            override fun onSuccess(result: Any?) {
                try {
                    miniApp!!.serviceHandlerCallback(
                        pageId, Integer.parseInt(
                            (result as SocketResponse).id
                        ), (result as SocketResponse).result
                    )
                } catch (e: java.lang.Exception) {
                    GZLLog.logError("IDE GZLIDEV8Environment", "sendInvokeMessage onFail,result=$e", null)
                    return
                }
            }
        }
        // The payload is parsed as a JSON object and sent as the request params.
        val socketRequest = SocketRequest(
            JsonRPC2.IDEMethodType.IDE_Invoke.method,
            JSON.parseObject(payload),
            JsonRPC2.IDEMethodType.IDE_Invoke.desc
        )
        // The handler id lets the reply be matched: 12 is sent as "12" and parsed back to 12 in
        // onSuccess.
        socketRequest.id = Integer.toString(handlerId)
        IDEMessageService.getInstance().sendRequest(socketRequest, callback)
    }


    /**
     * Called from createJSRuntime; loadedCallback gets true or false only from the last evaluation
     * in this method.
     */
    fun loadIdeJs(loadedCallback: IGZLResultCallback<Boolean>?) {

        // This local shadows the currentPageId field and leaves it unchanged; the IDE page id is
        // one above GZLConstants.pageIdStart.
        val currentPageId = GZLConstants.pageIdStart + 1

        GZLLog.logInfo(
            "GZL_PRELOAD_IDE", "[PAGE_ID_BINDING] IDE pageId: $currentPageId"
        )
        JsonRPC2.sendEvaluate(
            "window.__webviewId__ = $currentPageId",
            "before-framework-injected",
            null,
            "inject __webviewId__ = $currentPageId"
        )
        var mPlatformConfigMap = platformConfig.getPlatformConfigMap(
            miniApp!!.miniAppId, miniApp!!.pageKey, miniApp!!.sessionId
        )
        var script = GZLJSCache.buildConstantCommonScript(
            miniApp!!.miniAppId, mPlatformConfigMap
        )!!
        // The literal ${onIde} placeholder in the common script is replaced, so its onIde value
        // reads true.
        script = script.replace("\${onIde}", "true")
        GZLLog.logInfo("LOAD=IDE", "GZLIDEV8Environment - loadJs")


        val resultCallback: IGZLResultCallback2<Any?> = object : IGZLResultCallback2<Any?> {
            override fun onFail(result: Any?) {
                loadedCallback?.callback(false)
            }

            override fun onSuccess(result: Any?) {
                loadedCallback?.callback(true)
            }
        }
        // Sent after the __webviewId__ assignment, and at the same before-framework-injected
        // stage.
        JsonRPC2.sendEvaluate(
            script,
            "before-framework-injected",
            resultCallback,
            "Initializes the idea logical layer constant data sendInitGZLConstantsMessage"
        )
    }

}
