/*
 * Embeds a web page in a native diff-layer view for a mini app. createView inflates a layout and
 * builds a ThingWebview with a custom user agent, its clients and a JS bridge, then applies the
 * first parameter map. change sends later maps through the same handleApiData path, which can set
 * the kit list, load a source and toggle the progress bar. Methods marked DLCMethod, together with
 * sendEvent and sendError, pass messages and events between the page and the mini app. Web view
 * work stays on the main thread, either checked by checkMainThread or posted by runInMainThread;
 * createView must run first, because before it the view fields are null and parameters mostly do
 * nothing.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerViewModule
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent
import com.calverex.smart.plugin.tunidlwebviewmanager.R
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFChromeClient
import com.calverex.smart.plugin.tunidlwebviewmanager.client.DFWebViewClient
import com.calverex.smart.utils.ApplicationUtil
import java.util.LinkedHashMap

/**
 * All view fields stay null until createView runs. onDestroy clears only the bridge and the web
 * view, so mainView and progressBar keep their references afterwards.
 */
@Keep
open class DiffLayerWebView(val thingUniContext: TUNIContext) : BaseDiffLayerViewModule(thingUniContext), Loggable by Tag("DiffLayerWebView(#{id})") {

    companion object {
        /**
         * getNativeType returns this value to identify the module's view kind.
         */
        const val DF_WEB_VIEW = 4
        /**
         * sendError sends its events under this name through sendEvent.
         */
        const val EVENT_BIND_ERROR = "error"
        const val EVENT_BIND_LOAD = "load"
        const val EVENT_BIND_MESSAGE = "message"
        const val EVENT_ONCHANGE = "onChange"
    }

    /**
     * The handler is created only the first time runInMainThread is called from a thread other
     * than the main one.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var mainView: View? = null
    private var dfWebViewClient: DFWebViewClient? = null
    private var progressBar: ProgressBar? = null
    private var webView: ThingWebview? = null
    private var jsBridge: DFWebViewJsBridge? = null

    /** The page in front, set by DFWebViewClient as it starts; the JS bridge reads it on its own thread. */
    @Volatile
    var pageUrl: String? = null

    @MainThread
    override fun createView(nativeApiData: Map<String, Any?>): View? {
        // This throws IllegalStateException when called off the main thread, before any view is
        // built.
        checkMainThread()
        if (isEnabled(LogType.I)) {
            logI("createView  >>>")
        }
        return handleCreateView(thingUniContext.getContext(), nativeApiData)
    }

    override fun change(nativeApiData: Map<String, Any?>?) {
        super.change(nativeApiData)
        checkMainThread()
        if (isEnabled(LogType.I)) {
            logI("change >>>")
        }
        // The map is logged as "k: v" pairs joined by commas before it is applied.
        val params = nativeApiData.getParamsFormNativeApiData().also {
            if (isEnabled(LogType.I)) {
                logI("Handle api data -> ${it.entries.joinToString {(k,v)-> "$k: $v"}}")
            }
        }
        handleApiData(params)
    }

    override fun onDestroy() {
        // The bridge is destroyed before the web view, and both references are nulled, so later
        // reload, postMessage and evaluateJavascript calls do nothing.
        runInMainThread {
            jsBridge?.destroy()
            jsBridge = null
            webView?.destroy()
            webView = null
        }
    }

    override fun getView(): View? {
        return mainView
    }

    override fun getNativeType(): Int {
        return DF_WEB_VIEW
    }

    @MainThread
    private fun handleApiData(data: Map<String, Any?>) {
        (data["injectTTT"] as? String)?.let {
            // injectTTT is handled before src, so the client already holds the kit list when the
            // new load begins.
            handleInjectTTT(it)
        }
        (data["src"] as? String)?.let {
            handleSrc(it)
        }
        // The progress bar stays visible unless explicitly disabled
        val showProgressBar = data["progressBar"] as? Boolean
        // With {"src":"a"} the bar is shown, with {"progressBar":false} it is hidden, and with {}
        // its visibility stays as it was. With {"src":"a","progressBar":false} it is hidden.
        if (showProgressBar != null || data["src"] is String) {
            val progressBarVisibility =
                if (showProgressBar ?: true) View.VISIBLE else View.GONE
            progressBar?.visibility = progressBarVisibility
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    @MainThread
    private fun handleCreateView(context: Context, nativeApiData: Map<String, Any?>): View? {
        // These parameters are parsed once, used for the media setting, and then passed to
        // handleApiData at the end.
        val info = nativeApiData.getParamsFormNativeApiData()
        val mainContainer =
            LayoutInflater.from(context).inflate(R.layout.mini_df_webview_main_layout, null)
        mainView = mainContainer
        val webViewContainer =
            mainContainer?.findViewById<FrameLayout>(R.id.mini_df_webview_layout_main)
        progressBar = mainView?.findViewById<ProgressBar>(R.id.mini_df_progress_bar)
        val newWebView = ThingWebview(context)
        // The user agent gets " ThingSmart miniProgram ", the appId integer, a space and the app
        // version name appended. If resources are null, the appId part is empty.
        newWebView.settings.userAgentString = newWebView.settings.userAgentString
            .plus(" ThingSmart miniProgram ")
            .plus(context.resources?.getInteger(R.integer.appId)?.toString() ?: "")
            .plus(' ').plus(ApplicationUtil.getAppVersionName())
        // When the key is missing or is not a Boolean, playback requires a user gesture.
        newWebView.settings.setMediaPlaybackRequiresUserGesture(info["mediaPlaybackRequiresUserAction"] as? Boolean
            ?: true)
        // Index 0 puts the web view first in the container, so it is drawn beneath any sibling
        // views there.
        webViewContainer?.addView(
            newWebView,
            0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Both clients receive this module so they can call back into it.
        dfWebViewClient = DFWebViewClient(this)
        newWebView.webViewClient = dfWebViewClient
        val chromeClientProxy = DFChromeClient(this)
        newWebView.webChromeClient = chromeClientProxy
        newWebView.settings.javaScriptEnabled = true
        // The channel is null when the context is not a BaseMiniContext.
        val jsBridge =
            DFWebViewJsBridge(this, newWebView, (thingUniContext as? BaseMiniContext)?.getPublicApiChannel()).also {
                this.jsBridge = it
            }

        // postMessage calls receiveMessageHandler under this same name on the window.
        newWebView.addJavascriptInterface(
            jsBridge,
            "gzlJSBridge"
        )
        // webView is assigned before handleApiData, so handleSrc can load the initial src.
        webView = newWebView
        handleApiData(info)
        return mainView
    }

    @DLCMethod
    fun reload(params: Map<String, String>) {
        runInMainThread {
            webView?.reload()
        }
    }

    @DLCMethod
    fun postMessage(params: Map<String, String>) {
        runInMainThread {
            // For example, params {"a":"1"} produce
            // javascript:window.gzlJSBridge.receiveMessageHandler({"a":"1"}).
            val jsString = "javascript:window.gzlJSBridge.receiveMessageHandler(" + JSON.toJSONString(params) +")"
            if (isEnabled(LogType.I)) {
                logI("postMessage -> $jsString")
            }
            val wv = webView
            if (wv != null) {
                wv.evaluateJavascript(jsString)
            } else {
                if (isEnabled(LogType.W)) {
                    logW("postMessage failed : webview is null")
                }
            }
        }
    }

    @MainThread
    private fun handleInjectTTT(kitList: String) {
        val webViewClient = dfWebViewClient
        if (webViewClient != null) {
            // Splitting "a, b" gives ["a","b"], while an empty string gives [""].
            webViewClient.setRequiredKits(kitList.split(",").map {
                it.trim()
            })
        } else {
            if (isEnabled(LogType.W)) {
                logW("handleInjectTTT failed : webViewClient is null")
            }
        }
    }

    @MainThread
    private fun handleSrc(src: String) {
        val uri = Uri.parse(src)
        // "webview://" sources are served from the mini app's virtual host
        if ("webview" == uri.scheme && webView != null) {
            val url =
                "https://thing.miniapp.com/__webview__/" + uri.host + uri.path
            webView?.loadUrl(url, getHeader(uri))
        } else if (webView != null) {
            webView?.loadUrl(src, getHeader(uri))
        }
    }

    private fun getHeader(uri: Uri): Map<String, String> {
        return LinkedHashMap<String, String>()
            .apply {
                put("Referer", uri.scheme + "://" + uri.host)
            }
    }

    private fun runInMainThread(action: () -> Unit) {
        // On the main thread the action runs inline. Elsewhere it is posted and runs later,
        // possibly after onDestroy has nulled the fields.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    private fun checkMainThread() {
        check(Thread.currentThread() == Looper.getMainLooper().thread)
    }

    override fun invoke(invokeParams: InvokeParams,
                        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
                        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) {
        super.invoke(invokeParams, success, fail)
    }

    fun sendEvent(eventName: String, params: Map<String, Any?>) {
        onEvent(this,thingUniContext,eventName, params)
    }

    /**
     * Values, errorCode included, may be null in the map that is sent.
     */
    open fun sendError(url: String?, failingUrl: String?, errMsg: String?, errorCode: String? = null) {
        val params = hashMapOf<String, String?>().apply {
            this["url"] = url
            this["fullUrl"] = failingUrl
            this["errMsg"] = errMsg
            this["errCode"] = errorCode
        }
        sendEvent(EVENT_BIND_ERROR, params)
    }

    open fun setProgress(progress: Int) {
        // Reaching 100 hides the bar, but lower values never show it again. Only handleApiData
        // restores its visibility.
        checkMainThread()
        progressBar?.progress = progress
        if (progress >= 100) {
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * Unlike postMessage, this silently does nothing when the web view is null.
     */
    fun evaluateJavascript(jsString: String) {
        runInMainThread {
            webView?.evaluateJavascript(jsString)
        }
    }
}
