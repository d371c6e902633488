package com.calverex.smart.plugin.tunidlwebviewmanager.client

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.api.MicroContext
import com.calverex.smart.jsbridge.utils.BaseWebViewClient
import com.calverex.smart.plugin.tunidlwebviewmanager.R
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds one DiffLayerWebView for its lifetime; every context, path and event call below goes
 * through its thingUniContext or its sendError and sendEvent methods.
 */
class DFWebViewClient(private val diffLayerWebView: DiffLayerWebView) : BaseWebViewClient(), Loggable {
    companion object {
        const val LOCAL_SCHEMA = "__webview__"
        const val LOCAL_FILE_HOST = "thing.miniapp.com"
        const val GZL_FILE_SCHEMA = "thingfile"
        const val GZL_FILE_FLAG = "$GZL_FILE_SCHEMA://"
        const val GZL_FILE_FLAG_CACHE = "${GZL_FILE_SCHEMA}://store"
        const val GZL_FILE_FLAG_TEMP = "${GZL_FILE_SCHEMA}://tmp"
        const val GZL_FILE_FLAG_USER = "${GZL_FILE_SCHEMA}://usr"
        const val BUILTIN_RESOURCE_PREFIX = "/app-builtin/"
        const val JS_FRAMEWORK_RESOURCE_PREFIX = "/framework/"
        const val KIT_JS = "ttt-js.js"
        const val WEB_JS = "web-ttt.js"
        const val DYNAMIC_THEME_INJECT_JS = "dynamic-theme-inject.js"

        /**
         * MimeTypeMap 未能识别时使用的补充 mime 类型
         */
        private val EXTRA_MIME_TYPES: MutableMap<String, String> = HashMap()

        init {
            // Fallbacks consulted by getMimeType only when MimeTypeMap returns null for the
            // lowercased extension.
            EXTRA_MIME_TYPES["js"] = "application/javascript"
            EXTRA_MIME_TYPES["ts"] = "application/typescript"
            EXTRA_MIME_TYPES["json"] = "application/json"
        }
    }

    /**
     * Kit names set from outside; null or empty turns off both the kit script injection into HTML
     * and the ttt-js.js response.
     */
    private var requiredKits: List<String>? = null

    /**
     * 包ID
     */
    private val miniAppId = diffLayerWebView.thingUniContext.appId
    /**
     * Falls back to an empty string when there is no extra bundle or no extraId key, so the lazy
     * lookups below never receive null.
     */
    private val extraId = diffLayerWebView.thingUniContext.extraBundle?.getString("extraId", "") ?: ""

    private val mAbsPlatformConfigService by lazy {
        MicroContext.findServiceByInterface<AbsPlatformConfigService>(AbsPlatformConfigService::class.java.name)
    }

    /**
     * 应用的资源包
     */
    private val miniAppResourceService by lazy {
        MicroContext.findServiceByInterface<AbsMiniAppResourceService>(AbsMiniAppResourceService::class.java.name)
    }

    /**
     * 当前webview pageId 对应的 缓存的.../DiffLayerWebView 目录
     */
    private val miniAppLocalResourcePath: String? by lazy {
        // Resolved once, on first use, from the resource service for this miniAppId and extraId.
        miniAppResourceService.getResourcePath(miniAppId, extraId, "${File.separator}DiffLayerWebView")
    }

    /**
     * miniAppId 包下的 webview pageId 列表
     */
    private val webViewRoots:List<String>? by lazy {
        // Candidate root names matched by substring against LOCAL_SCHEMA URLs in interceptRequest;
        // null means no root is ever recorded.
        miniAppResourceService.listResources(miniAppId,extraId)
    }

    /**
     * Empty until a LOCAL_SCHEMA URL contains one of webViewRoots; while empty,
     * getLocalFileResponse does not limit paths by root.
     */
    private var webViewRoot: String? = ""

    private val logDelegate = Tag("DFWebViewClient")

    /**
     * Per client instance, so only the first successful dynamic theme request of this client gets
     * the script body.
     */
    private val hasLoadIFrameJs = AtomicBoolean(false)

    /**
     * 检查文件路径字符串是否包含文件目录访问逃逸
     * @param path 文件路径
     * @return true if path is safe, false if path is unsafe
     */
    private fun checkPathTravel(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        // Rejects empty paths and any path holding ".." or the listed escaped spellings of it; for
        // example "/a/../b.png" gives false and "/a/b.png" gives true.
        return !path.contains("..") && !path.contains(".\\.") && !path.contains("\\.\\.") && !path.contains(".\".\"")
    }

    /**
     * 去除网页链接解析出的 intent 中的显式组件与 selector
     */
    private fun restrictIntent(intent: Intent, browsable: Boolean): Intent {
        if (browsable) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
        }
        // Clearing component and selector leaves an implicit intent, resolved by action, data and
        // categories instead of a named class from the web page.
        intent.component = null
        intent.selector = null
        return intent
    }

    /**
     * 获取应用的 scheme
     */
    private fun getAppScheme(): String {
        // Returns an empty string when no Context is present; callers compare it with a non-empty
        // scheme, so no scheme matches it then.
        return getContext()?.getString(R.string.app_scheme) ?: ""
    }

    /**
     * 获取内置资源的响应
     */
    private fun getBuiltInResourceResponse(uri: Uri): WebResourceResponse? {
        // 内置的资源, app-builtin 目录下
        if (requiredKits.isNullOrEmpty()) return null
        // Only the exact path /app-builtin/ttt-js.js is generated here; other paths under the
        // builtin prefix return null and fall through to the default loader.
        if (uri.path == "${BUILTIN_RESOURCE_PREFIX}${KIT_JS}") {
            // 获取当前注册的能力包 map
            val kitsMap = (diffLayerWebView.thingUniContext as? BaseMiniContext)?.getResourceProvider()
                ?.getKitJs(requiredKits?.toSet() ?: return null) ?: return null
            // For kits {a -> "x()", b -> ""} the body becomes "function
            // getNativeKits(){x()\n;return window.__nativeRegisterKits;};\n" followed by the
            // bridge script; empty kit bodies are skipped.
            val jsResult = StringBuilder().apply {
                append("function getNativeKits(){")
                var hasValue = false
                kitsMap.forEach { (_, u) ->
                    if (u.isNotEmpty()) {
                        append(u).append("\n")
                        hasValue = true
                    }
                }
                // The semicolon is added only after at least one kit body, so the return statement
                // stays separated from the last kit's code.
                if (hasValue) {
                    // 增加 ; 分号
                    append(";")
                }
                append("return window.__nativeRegisterKits").append(";};\n")
                append(getJsBridgeContent() ?: "").append("\n")
            }.toString().toByteArray(StandardCharsets.UTF_8).run {
                ByteArrayInputStream(this)
            }
            return WebResourceResponse("application/json", "UTF-8", jsResult)
        }
        return null
    }

    private fun getContext(): Context? {
        return diffLayerWebView.thingUniContext.context
    }

    private fun getDefaultErrorResponse(errorMessage: String): WebResourceResponse {
        val responseText = ByteArrayInputStream((errorMessage).toByteArray(StandardCharsets.UTF_8))
        return WebResourceResponse("text/plain", "UTF-8", responseText)
    }

    private fun getDynamicThemeInjectJsResponse(
        jsName: String,
        appId: String,
        channelId: String
    ): WebResourceResponse? {
        return try {
            // The first call reads the script from platform config and later calls serve an empty
            // body; if the lookup throws, the flag stays false, null is returned and the next
            // request tries again.
            val script: String = if (!hasLoadIFrameJs.get()) {
                mAbsPlatformConfigService.getPlatformConfigValue(jsName, appId, null, channelId)
            } else ""
            hasLoadIFrameJs.set(true)
            val byteArrayInputStream = ByteArrayInputStream(script.toByteArray(StandardCharsets.UTF_8))
            WebResourceResponse("application/javascript", "UTF-8", byteArrayInputStream)
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) { logE("getDynamicThemeInjectJsResponse error=${e.message}") }
            null
        }
    }

    /**
     * 赋值到 webview 的 jsBridge 文件内容
     */
    private fun getJsBridgeContent(): String? {
        // Without a Context the assets cannot be opened, so the caller appends an empty string in
        // place of the bridge.
        val context = diffLayerWebView.thingUniContext.context ?: return null
        val version = (diffLayerWebView.thingUniContext as? BaseMiniContext)?.getMiniAppId() ?: "0.0.0"
        val kits = (diffLayerWebView.thingUniContext as? BaseMiniContext)?.getSupportedApis() ?: emptySet()
        return try {
            // 读取 assets 文件
            val inputStream = context.assets.open("df_web_jsBridge.js")
            // 读取文件内容
            val content = inputStream.bufferedReader().use { it.readText() }
            // Both placeholders are replaced in every place they occur: #{containerVersion} with
            // getMiniAppId() or "0.0.0", and #{kits} with the supported API set written as a JSON
            // array by fastjson.
            content.replace("#{containerVersion}", version)
                .replace("#{kits}", JSON.toJSONString(kits))
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) { logE("getJsBridgeContent error=${e.message}") }
            null
        }
    }

    /**
     * 获取 js framework 的响应
     */
    private fun getJsFrameworkResourceResponse(uri: Uri): WebResourceResponse? {
        // js框架
        if (uri.path?.startsWith(JS_FRAMEWORK_RESOURCE_PREFIX) == true) {
            // Only the last segment is used, so "/framework/sub/web-ttt.js" and
            // "/framework/web-ttt.js" both request "web-ttt.js".
            val jsName = uri.pathSegments.last()
            val frameworkJsFile = (diffLayerWebView.thingUniContext as? BaseMiniContext)?.getResourceProvider()
                ?.getJsFrameworkResource(jsName) ?: return null
            return WebResourceResponse(
                getMimeType(frameworkJsFile.absolutePath),
                "UTF-8", frameworkJsFile.inputStream()
            )
        }
        return null
    }

    /**
     * 获取本地文件的响应
     */
    private fun getLocalFileResponse(uri: Uri): WebResourceResponse? {
        val isGzlFileSchema = GZL_FILE_SCHEMA == uri.scheme
        var file: File? = null
        // thingfile URLs keep their full text because the scheme prefix chooses the directory
        // below; other URLs keep only their path.
        var filePath = if (isGzlFileSchema) uri.toString() else uri.path
        filePath = getRealPath(filePath)
        // Path checks happen after the query string is dropped, so "?x=.." in a query does not
        // cause a rejection.
        if (!checkPathTravel(filePath)) {
            if (isEnabled(LogType.E)) { logE("-----The requested file path has traversal ----path: $filePath") }
            return getDefaultErrorResponse("File path illegal! Path is: $filePath")
        }
        // 根据路径前缀确定文件所在目录
        val prefix:String?
        if (filePath.startsWith(GZL_FILE_FLAG)) { // thingfile://usr: 存储目录
            if (filePath.startsWith(GZL_FILE_FLAG_USER)) {
                prefix = diffLayerWebView.thingUniContext.extraEnv.userDataDir
                // The flags have no regex metacharacters, so the Regex replace removes every
                // literal occurrence of the prefix.
                filePath = filePath.replace(Regex(GZL_FILE_FLAG_USER), "")
            } else if (filePath.startsWith(GZL_FILE_FLAG_TEMP)) {
                prefix = diffLayerWebView.thingUniContext.extraEnv.tempDir
                filePath = filePath.replace(Regex(GZL_FILE_FLAG_TEMP), "")
            } else if (filePath.startsWith(GZL_FILE_FLAG_CACHE)) {
                prefix = diffLayerWebView.thingUniContext.extraEnv.cacheDir
                filePath = filePath.replace(Regex(GZL_FILE_FLAG_CACHE), "")
            } else {
                if (isEnabled(LogType.E)) { logE("-----WebResourceResponse error thingfile path: $filePath") }
                return null
            }
        } else {
            // 正常webview的web资源, 都放在 .../DiffLayerWebView 下, 所以这里取到其父目录即可
            prefix = miniAppLocalResourcePath?.takeIf { it.isNotEmpty() }?.run {
                replace("${File.separator}DiffLayerWebView", "")
            }
        }
        // is in the same miniAppId + webviewRoot
        if (prefix != null && (webViewRoot.let { isGzlFileSchema || TextUtils.isEmpty(it) || filePath.startsWith(it!!) })) {
            // Prefix and path are joined by plain string concatenation, so a leading separator is
            // added to avoid gluing names together.
            if (!filePath.startsWith(File.separator)) {
                filePath = File.separator + filePath
            }
            file = File(prefix + filePath)
            if (!file.exists()) {
                // Example: "/root/page/assets/img.png" is retried once as "/assets/img.png" under
                // the same prefix.
                if (filePath.contains("/assets/")) {
                    filePath = filePath.substring(filePath.indexOf("/assets/"))
                    file = File(prefix + filePath)
                } else if (!TextUtils.isEmpty(filePath)) {
                    // try to find out.
                    do {
                        // Strips one leading directory per pass: "/x/y/z.js" is retried as
                        // "/y/z.js" and then "/z.js"; the loop stops at "z.js", which has no slash
                        // left, or at the first file that exists.
                        filePath = filePath.substring(1)
                        if (!filePath.contains("/")) {
                            break
                        }
                        filePath = filePath.substring(filePath.indexOf("/"))
                        file = File(prefix + filePath)
                    } while (!file.exists() && filePath.startsWith("/"))
                }
            }
        }
        // The file may be the last failed candidate from the loop, so existence is checked again
        // before it is opened.
        if (null != file && file.exists()) {
            try {
                val mimeType = getMimeType(filePath)
                return WebResourceResponse(mimeType, "UTF-8", file.inputStream())
            } catch (e: Exception) {
                if (isEnabled(LogType.E)) { logE("getLocalFileResponse error=${e.message}") }
            }
        }
        return null
    }

    /**
     * 从文件扩展名中推断Mime类型
     *
     * @param path 文件路径
     * @return 文件mime类型
     */
    private fun getMimeType(path: String): String {
        // getFileExtensionFromUrl returns an empty string when no extension is found, and that key
        // misses EXTRA_MIME_TYPES, so the result becomes text/plain.
        var extension = MimeTypeMap.getFileExtensionFromUrl(path)
        var mime: String? = null
        if (extension != null) {
            extension = extension.lowercase(Locale.getDefault())
            val mimeTypeMap = MimeTypeMap.getSingleton()
            mime = mimeTypeMap.getMimeTypeFromExtension(extension)
        }
        // Example: "a/b.TS" is lowercased to "ts"; if the platform map has no entry, the table
        // above gives application/typescript.
        if (mime == null) {
            mime = EXTRA_MIME_TYPES[extension]
        }
        if (TextUtils.isEmpty(mime)) {
            mime = "text/plain"
        }
        return mime!!
    }

    /**
     * 提取 HTTP 链接的路径 https://www.baidu.com/img.png?ab=1
     */
    private fun getRealPath(path: String?): String {
        var newPath = path
        if (!TextUtils.isEmpty(path)) {
            if (path!!.contains("?")) {
                newPath = path.substring(0, path.indexOf("?"))
            }
        }
        return newPath ?: ""
    }

    /**
     * 插入脚本到 html 文件中
     * @param file 原始 html 文件
     */
    private fun insertKitScripsToHtml(file: File): String? {
        try {
            return file.bufferedReader().use {
                // Replaces every literal, case-sensitive "<head>"; a file without it comes back
                // unchanged and is still served as the new response.
                it.readText().replace(
                    "<head>",
                    "<head>\n    <script src=\"${BUILTIN_RESOURCE_PREFIX}${KIT_JS}\"></script>\n    " +
                            "<script src=\"${JS_FRAMEWORK_RESOURCE_PREFIX}${WEB_JS}\"></script>"
                )
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) { logE("insertScripsToHtml error=${e.message}") }
        }
        return null
    }

    private fun interceptRequest(url: String): WebResourceResponse? {
        val uri = Uri.parse(url)
        if (url.isNotEmpty()) {
            // Checked first, so a LOCAL_SCHEMA URL is never routed by host or thingfile prefix
            // even if it also matches those.
            if (url.contains(LOCAL_SCHEMA)) {
                val roots = webViewRoots
                if (roots != null) {
                    // The first root whose name occurs in the URL is kept in webViewRoot until a
                    // later LOCAL_SCHEMA request replaces it; with no match, the old value stays.
                    for (path in roots) {
                        if (url.contains(path)) {
                            webViewRoot = path
                            break
                        }
                    }
                }
                val assetsDir = diffLayerWebView.thingUniContext.extraEnv.assetsDir
                var filePath = url.substring(url.indexOf(LOCAL_SCHEMA) + LOCAL_SCHEMA.length)
                // A rejected path returns null here, not an error body, so the default loader
                // handles the request.
                if (!checkPathTravel(filePath)) return null
                val htmlFile = File(assetsDir, filePath)
                if (htmlFile.exists()) {
                    try {
                        // Non-HTML files, or an empty or failed injection, are served unchanged,
                        // though always with the text/html type.
                        if (isHtmlFile(htmlFile) && shouldInsertKitScripts()) {
                            val newResponse = insertKitScripsToHtml(htmlFile)
                            // 不为空时, 返回注入了能力包脚本的 html
                            if (!newResponse.isNullOrEmpty()) {
                                val responseText =
                                    ByteArrayInputStream((newResponse).toByteArray(Charsets.UTF_8))
                                return WebResourceResponse("text/html", "UTF-8", responseText)
                            }
                        }
                        return WebResourceResponse("text/html", "UTF-8", htmlFile.inputStream())
                    } catch (e: FileNotFoundException) {
                    }
                }
            } else if (url.endsWith(DYNAMIC_THEME_INJECT_JS)) {
                // Matched by suffix on the whole URL, so any host or query-free path ending in
                // this name gets the platform-config script.
                return getDynamicThemeInjectJsResponse(
                    jsName = DYNAMIC_THEME_INJECT_JS,
                    appId = diffLayerWebView.thingUniContext.appId,
                    channelId = diffLayerWebView.thingUniContext.extraEnv.channelId
                )
            } else if (uri.host == LOCAL_FILE_HOST) {
                // When a page is served from LOCAL_FILE_HOST, the root-relative script tags
                // inserted by insertKitScripsToHtml resolve to these first two branches.
                return if (uri.path?.startsWith(BUILTIN_RESOURCE_PREFIX) == true) {
                    getBuiltInResourceResponse(uri) // 内置的资源  app-builtin目录下
                } else if (uri.path?.startsWith(JS_FRAMEWORK_RESOURCE_PREFIX) == true) {
                    getJsFrameworkResourceResponse(uri) // js框架
                } else {
                    getLocalFileResponse(uri) // 本地文件
                }
            } else if (url.contains(GZL_FILE_FLAG)) {
                val newUri = Uri.parse(url)
                return getLocalFileResponse(newUri)
            }
        }
        return null
    }

    private fun isHtmlFile(file: File): Boolean {
        return file.name.lowercase(Locale.getDefault()).run {
            endsWith(".html") || endsWith(".htm")
        }
    }

    /**
     * @return 返回true 表示已由客户端处理, 不再交给 webview 内核加载
     */
    private fun isOtherScheme(uri: Uri?): Boolean {
        if (uri != null) {
            // 检查域名是否被拦截
            val check = DomainCheckUtils.checkDomain(2, null, null, uri.host)
            if (GZLWrapper.isBlackType(check)) {
                return true
            }
            // 使用 intent 打开
            if (uri.toString().startsWith("intent://")) {
                try {
                    val intent = restrictIntent(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME), true)
                    getContext()?.run {
                        startActivity(intent)
                        return true
                    } ?: return true
                } catch (e: Exception) {
                    if (isEnabled(LogType.E)) { logE("Start activity from intent failed: ${e.message}") }
                }
            }
            // 使用 android-app 链接打开
            if (uri.toString().startsWith("android-app://")) {
                try {
                    val intent = restrictIntent(Intent.parseUri(uri.toString(), Intent.URI_ANDROID_APP_SCHEME), false)
                    getContext()?.run {
                        startActivity(intent)
                    }
                    // Returns true even when no Context is present; only a thrown exception lets
                    // the later checks run.
                    return true // 无论是否成功，都不分发事件到 webview 内核
                } catch (e: Exception) {
                    if (isEnabled(LogType.E)) { logE("Start activity from android-app failed: ${e.message}") }
                }
            }
            if (!TextUtils.isEmpty(uri.scheme)) {
                val scheme = uri.scheme
                // For example "tel:123" or "mailto:a@b" opens an external activity and returns
                // true, while http, https, thingSmart, the app scheme, about and file go on to the
                // WebView.
                if (scheme != null &&
                    scheme != "http" &&
                    scheme != "https" &&
                    scheme != "thingSmart" &&
                    scheme != getAppScheme() &&
                    scheme != "about" &&
                    scheme != "file"
                ) {
                    startOtherScheme(uri)
                    return true
                }
            }
        }
        return false
    }

    private fun sendError(
        view: WebView?,
        failingUrl: String?,
        errMsg: String,
        errorCode: String
    ) {
        // Sends the page URL the view currently shows with the failing URL, so a failed
        // subresource can be told apart from a failed page.
        val url = view?.url ?: ""
        diffLayerWebView.sendError(
            url,
            failingUrl,
            errMsg,
            errorCode
        )
    }

    private fun shouldInsertKitScripts(): Boolean {
        return !requiredKits.isNullOrEmpty()
    }

    private fun startOtherScheme(uri: Uri) {
        try {
            this.getContext()?.run {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the launch work when the Context is not an Activity; with no
                // Context the method does nothing.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                return
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) { logE("startOtherScheme error=${e.message}") }
        }
    }

    /**
     * Must be called before the page loads, because interceptRequest reads the list when each HTML
     * file and ttt-js.js request arrives.
     */
    fun setRequiredKits(requiredKits: List<String>?) {
        this.requiredKits = requiredKits
    }

    /**
     * Each Loggable member here forwards to logDelegate, so all log output uses the
     * "DFWebViewClient" tag.
     */
    override fun getLogTag(): String {
        return logDelegate.getLogTag()
    }

    override fun isAssertEnabled(): Boolean {
        return logDelegate.isAssertEnabled()
    }

    override fun logE(ex: Exception, message: String) {
        logDelegate.logE(ex, message)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (isEnabled(LogType.I)) { logI("onPageFinished -> $url") }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The URL is stored on the view at start, before any error callback reports it through
        // sendError.
        diffLayerWebView.pageUrl = url
        if (isEnabled(LogType.I)) { logI("onPageFinished -> $url") }
    }

    // native监听小程序容器的渲染进程crash事件
    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail
    ): Boolean {
        val data = mutableMapOf<String, Any>()
        // didCrash is available only from API 26, so older devices send an empty data map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            data["didCrash"] = detail.didCrash()
        }
        diffLayerWebView.sendEvent("renderProcessGone", data)
        // The event is sent before the superclass chooses the Boolean return value.
        return super.onRenderProcessGone(view, detail)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // The error text puts the WebResourceError code and description together, and the code
        // alone becomes the error code string.
        sendError(
            view,
            request.url.toString(),
            "errorCode: ${error.errorCode}, detail: ${error.description}",
            error.errorCode.toString()
        )
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        sendError(
            view,
            failingUrl,
            "errorCode: $errorCode, detail: $description",
            errorCode.toString()
        )
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        sendError(
            view,
            request.url.toString(),
            "on received http error.",
            errorResponse.statusCode.toString()
        )
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
        super.onReceivedSslError(view, handler, error)
        // The SSL primary error number is sent as the error code, and the error's own URL as the
        // failing URL.
        sendError(
            view,
            error.url,
            "ssl error, url is: ${error.url}",
            error.primaryError.toString()
        )
    }

    override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
        // A null from interceptRequest means the request was not handled here and goes to the
        // superclass.
        return interceptRequest(url) ?: super.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        return interceptRequest(url) ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * 请使用 #shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Parsing is repeated because isOtherScheme launched nothing here; only this overload
        // sends onChange.
        if (isOtherScheme(Uri.parse(url))) {
            return true
        }
        val scheme = Uri.parse(url).scheme
        // Sends onChange for http, https and other schemes outside this list; schemes already
        // handed to isOtherScheme have returned above.
        if (!TextUtils.isEmpty(scheme) && scheme != "thingSmart" && scheme != this.getAppScheme() && scheme != "about" && scheme != "file") {
            diffLayerWebView.sendEvent("onChange", mutableMapOf("url" to url))
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        // This overload sends no onChange event; it only filters schemes and then defers to the
        // superclass.
        if (isOtherScheme(request.url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun logI(message: String) {
        logDelegate.logI(message)
    }

    override fun assert(expr: Boolean, lazyMessage: () -> String) {
        logDelegate.assert(expr, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return logDelegate.isEnabled(level)
    }

    override fun logD(message: String) {
        logDelegate.logD(message)
    }

    override fun logE(message: String) {
        logDelegate.logE(message)
    }

    override fun logV(message: String) {
        logDelegate.logV(message)
    }

    override fun logW(message: String) {
        logDelegate.logW(message)
    }
}
