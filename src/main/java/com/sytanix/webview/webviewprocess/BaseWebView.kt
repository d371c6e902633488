package com.sytanix.webview.webviewprocess

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface
import com.sytanix.common.command.Command
import java.util.ServiceLoader
import com.sytanix.webview.webviewprocess.webviewclient.SytanixWebViewClient
import com.sytanix.webview.webviewprocess.webviewclient.WebViewCallBack

/**
 * The app's web view: scripts on, and the page's progress and title told to the registered host.
 * A page runs the app's web commands (the [Command]s registered in META-INF/services) through
 * `sytanix.takeNativeAction('{"name":..., "param":{...}}')`; a command's answer calls the page's
 * function that the command's parameters name, with the answer's JSON.
 */
class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private val answer = object : ICallbackFromMainprocessToWebViewProcessInterface {
        override fun onResult(callbackName: String, response: String) {
            post { evaluateJavascript("$callbackName($response)", null) }
        }
    }

    /** Called by the page's script (on the web view's script thread); the command runs on the main thread. */
    @JavascriptInterface
    fun takeNativeAction(json: String) {
        val action = Gson().fromJson(json, Map::class.java) ?: return
        val command = commands[action["name"]] ?: return
        post { command.execute(action["param"] as? Map<*, *> ?: emptyMap<Any, Any>(), answer) }
    }

    /** The host's extra data (a JSON object, or empty). */
    private var hostExtra: String = ""

    fun setExtra(extra: String) {
        hostExtra = extra
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun registerWebViewCallBack(callBack: WebViewCallBack) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        addJavascriptInterface(this, "sytanix")
        webViewClient = SytanixWebViewClient(callBack)
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                callBack.updateTitle(title)
            }
        }
    }

    companion object {
        /** The web commands by name. */
        private val commands by lazy { ServiceLoader.load(Command::class.java, Command::class.java.classLoader).associateBy { it.name() } }
    }
}
