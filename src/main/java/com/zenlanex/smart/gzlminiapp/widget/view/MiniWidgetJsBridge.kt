/*
 * Links a widget WebView's JavaScript to native APIs and sends results and events back to the
 * page. Page script calls the annotated methods, which find the deploy for a mini app and widget
 * path and route the call through that deploy's api channel. Async replies come back through
 * invokeCallback, which builds a window.widgetBridge call and runs it on the main thread. Sync
 * calls pass through the channel's interceptor before TUNIApiManager and return a string directly.
 * Activity and permission results go to every deploy's channel. Page script errors are logged and
 * tracked with the widget's stored parameters.
 */
package com.zenlanex.smart.gzlminiapp.widget.view

import android.content.Intent
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy
import com.calverex.android.universal.apimanager.TUNIApiManager
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

class MiniWidgetJsBridge(val widget: GodzillaMiniWidget, val webView: MiniWidgetWebView) : IMiniWidgetJsBridge, IWidgetActivityEventLifeCycle {

    /**
     * Supplies the action that widgetInvoke runs for a given name and type.
     */
    private val invokeDelegate = MiniWidgetInvokeDelegate(widget)

    /**
     * Sends a reply to the page function named by callback. For example, callbackId 3, appId "a",
     * widgetPath "p" and json "x" with applySuccessCallback call
     * window.widgetBridge.applySuccessCallback. It receives an object holding appId "a",
     * widgetPath "p", callbackId 3 and args "x". Args is put in as a string, so it reaches the
     * page as text, not as an object.
     */
    fun invokeCallback(callbackId: Int, appId: String, widgetPath: String, callback: String, json: String?) {
        if (webView.destroyed) {
            return
        }
        val jsonObject = CommonUtils.pairJson("appId", appId, "widgetPath", widgetPath)
        jsonObject.put("callbackId", callbackId)
        jsonObject.put("args", json)
        val script = StringBuilder("javascript:window.widgetBridge.${callback}(${jsonObject.toJSONString()})")
        // Bridge methods run off the main thread, but evaluateJavascript must run on it, so the
        // script is posted there. The destroyed check is not made again when the runnable
        // executes.
        ThreadPoolManager.runOnMainThread(ScriptRunnable(this, script))
    }

    /**
     * Both outcomes return through invokeCallback with the same callbackId. This lets the page
     * match a reply to its request.
     */
    @JavascriptInterface
    fun callNativeAsync(
        miniAppId: String,
        widgetPath: String,
        module: String,
        method: String, params: String,
        callbackId: Int
    ) {
        val deploy = widget.findDeploy(miniAppId, widgetPath)
        // A missing deploy is reported through the failure callback instead of an exception, so
        // the page call still gets a reply.
        if (deploy == null) {
            invokeCallback(
                callbackId, miniAppId, widgetPath, "applyFailCallback", JSON.toJSONString(
                    TUNIResultUtil.syncError(
                        TUNIPluginError.INTERNAL_ERROR,
                        "GodzillaMiniWidgetDeploy is null."
                    )
                )
            )
            return
        }
        // Assumes a found deploy always has an api channel. The result data must be a String or
        // null, because it is cast before it is sent.
        deploy.getApiChannel()!!.callApi(miniAppId, module, method, params, object : IApiResultCallback<Any?> {
            override fun onSuccess(data: Any?, msg: String?) {
                invokeCallback(
                    callbackId,
                    miniAppId,
                    widgetPath,
                    "applySuccessCallback",
                    data as String?
                )
            }

            override fun onFail(data: Any?, msg: String?) {
                invokeCallback(
                    callbackId,
                    miniAppId,
                    widgetPath,
                    "applyFailCallback",
                    data as String?
                )
            }
        })
    }

    /**
     * Runs on the calling bridge thread and returns the result string directly. A missing deploy
     * or context is returned as a serialized syncError.
     */
    @JavascriptInterface
    fun callNativeSync(
        miniAppId: String,
        widgetPath: String,
        module: String,
        method: String,
        params: String
    ): String {
        val deploy = widget.findDeploy(miniAppId, widgetPath)
                ?: return JSON.toJSONString(
                    TUNIResultUtil.syncError(
                        TUNIPluginError.INTERNAL_ERROR,
                        "GodzillaMiniWidgetDeploy is null."
                    )
                )
        val channel = deploy.getApiChannel()!!
        val context = channel.context
        if (context == null) {
            GZLLog.logError("ApiChannel-Call", "---pluginUniContext is null--Sync--", null)
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR))
        }
        // The interceptor may rewrite params or set a result on this object. That is why the
        // native call below reads interceptorInfo.params rather than params.
        val interceptorInfo = InterceptorInfo(context, miniAppId, module, method, params)
        // Any action other than NEXT means the interceptor has handled the call. TUNIApiManager is
        // then skipped, and the interceptor's stored result is processed and returned.
        if (channel.interceptor.dispatch(interceptorInfo, null) != BaseInterceptor.DealAction.NEXT) {
            GZLLog.logInfo(
                "ApiChannel-Call",
                "--Interceptor. Sync--module: $module, method: $method, params: " +
                        interceptorInfo.params +
                        ", result: ${interceptorInfo.result}"
            )
            return channel.interceptor.processResult(interceptorInfo)
        }
        interceptorInfo.result = TUNIApiManager.callSync(
            context,
            module,
            method,
            interceptorInfo.params
        )
        GZLLog.logInfo(
            "ApiChannel-Call",
            "--Sync--module: $module, method: $method, params: " +
                    interceptorInfo.params +
                    ", result: ${interceptorInfo.result}"
        )

        // Both the intercepted and the native path end in processResult, so their results are
        // formatted the same way.
        return channel.interceptor.processResult(interceptorInfo)
    }

    private class ScriptRunnable(
        private val bridge: MiniWidgetJsBridge,
        private val script: StringBuilder
    ) : Runnable {

        override fun run() {
            bridge.webView.evaluateJavascript(script.toString(), null)
        }
    }

    /**
     * Sends the result to every deploy's channel. Deploys without a channel are skipped, and each
     * deploy is cast to GodzillaMiniWidgetDeploy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        widget.getDeploys().forEach {
            (it as GodzillaMiniWidgetDeploy).getApiChannel()?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permission results are sent to channels the same way as activity results.
        widget.getDeploys().forEach {
            (it as GodzillaMiniWidgetDeploy).getApiChannel()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Sends a native event to applyEventCallback. Data goes in as the args string and id becomes
     * taskId.
     */
    override fun sendEventToWebView(
        miniAppId: String,
        addr: String,
        eventName: String,
        data: String,
        id: String
    ) {
        if (webView.destroyed) {
            return
        }
        val jsonObject: JSONObject = CommonUtils.pairJson("eventName", eventName, "args", data)
        jsonObject.put("taskId", id)
        jsonObject.put("appId", miniAppId)
        jsonObject.put("widgetPath", addr)
        // Unlike invokeCallback, this loads the script directly on the calling thread.
        webView.loadUrl("javascript:window.widgetBridge.applyEventCallback(${jsonObject.toJSONString()})")
    }

    override fun sendToWebView(miniAppId: String, pagePath: String, data: JSONObject?) {
        if (webView.destroyed) {
            return
        }
        // The ids go inside single-quoted JS strings as given. A null payload is sent as an empty
        // object.
        webView.loadUrl(
            """javascript:window.widgetBridge.eventChannel('${miniAppId}','${pagePath}',${data?.toJSONString() ?: "{}"})"""
        )
    }

    @JavascriptInterface
    fun widgetInvoke(miniAppId: String, widgetPath: String, name: String, type: String, params: String) {
        GZLLog.logInfo(
            "MiniWidgetJsBridge", "--widgetInvoke--miniAppId: $miniAppId, widgetPath: $widgetPath," +
                    " name: $name, type: $type, params: $params"
        )
        // Params are parsed and the action runs on the main thread later, so the page's call
        // returns before the action happens.
        ThreadPoolManager.runOnMainThread {
            invokeDelegate.getInvoke(name, miniAppId, widgetPath, type, JSONObject.parseObject(params)).run()
        }
    }

    /**
     * Logs a page script error and sends it as a tracked event.
     */
    @JavascriptInterface
    fun onError(
        miniAppId: String,
        pagePath: String,
        message: String?,
        source: String,
        lineNo: Long,
        colNo: Long,
        errorObj: String?
    ): Boolean {
        GZLLog.logError(
            "MiniWidgetJsBridge",
            "ERROR-> message$message\nsource: $source\nlineNo: $lineNo\ncolNo: $colNo\nerrorObj: $errorObj",
            null
        )
        val map = HashMap<String, Any?>()
        map["source"] = source
        map["lineNo"] = lineNo
        map["colNo"] = colNo
        map["error"] = errorObj
        map["miniProgramId"] = miniAppId
        map["pagePath"] = pagePath

        // The tracking key is built from the widget's deploy list. That list must be an ArrayList
        // of strings for this cast to succeed.
        val key = GZLWidgetTrackUtils.md5Join(widget.deployList as ArrayList<String>)

        // A null managedDeploys or an unknown miniAppId leaves info null, and that null is passed
        // on to buildWidgetParams.
        val deploy: GodzillaMiniWidgetDeploy? = widget.managedDeploys?.get(miniAppId) as GodzillaMiniWidgetDeploy?

        val info: MiniAppInfo? = deploy?.miniAppInfo

        val tempParamMap = HashMap<String, Any?>()
        // Later putAll calls overwrite earlier keys: stored widget params first, then those built
        // from info, then the error fields. For example, a stored pagePath is replaced by the
        // error's pagePath.
        GZLWidgetTrackUtils.widgetParamMap[key]?.let { tempParamMap.putAll(it) }
        tempParamMap.putAll(GZLWidgetTrackUtils.buildWidgetParams(info))
        tempParamMap.putAll(map)
        GZLBasicTrackUtils.trackEvent("4d8ec3c35ff87a39dff90b7107f4d250", tempParamMap)

        val errorInfo = HashMap<String, Any?>()
        errorInfo["source"] = source
        errorInfo["lineNo"] = lineNo
        errorInfo["colNo"] = colNo
        errorInfo["error"] = errorObj
        widget.findDeploy(miniAppId, pagePath)
        // Returns false for every error, whatever the input.
        return false
    }
}
