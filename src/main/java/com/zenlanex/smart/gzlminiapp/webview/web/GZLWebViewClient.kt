/*
 * Serves a mini app's WebView from local sources instead of the network, and routes its
 * navigations elsewhere. Both shouldInterceptRequest overloads pass the URI to handleRequestUri,
 * which picks a source by the URI's shape: a platform theme script, bundled web fonts, cached
 * remote images, tab-bar drawables, absolute files, framework files (with a generated config
 * script put in front of view.js), and files in the sandbox or package directories. Returning null
 * hands the request back to the WebView. The host sets miniApp and the path and filter fields
 * before loading, and most branches dereference miniApp. onPageFinished injects @font-face rules
 * whose URLs are then answered by the font branch, and onReceivedError turns unsupported-scheme
 * failures into a page load error event.
 */
package com.zenlanex.smart.gzlminiapp.webview.web

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceImageRequest
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.calverex.android.eventbus.ThingLiveBus

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * webFontsProvider supplies both the font list used to build CSS in onPageFinished and the lookup
 * by tag in handleRequestUri, so the injected rules and the served font files come from the same
 * map.
 */
class GZLWebViewClient(@JvmField val webFontsProvider: CustomWebFontsProvider): WebViewClient() {

    companion object {
        /**
         * Wraps an existing file in a response whose MIME type is guessed from url, not from the
         * file contents, and adds a wildcard CORS header. It returns null when the file is missing
         * or cannot be opened, which lets the WebView fall back to its own loading.
         */
        @JvmStatic
        fun buildFileResponse(file: File, url: String): WebResourceResponse? {
            if (file.exists()) {
                try {
                    val mimeType = GZLMiniAppUtil.getMimeType(url)
                    val fis = FileInputStream(file)
                    val resp = WebResourceResponse(mimeType, "UTF-8", fis)
                    // responseHeaders may be null on a fresh response, so a new map is created and
                    // then set back on the response.
                    var headers: MutableMap<String, String>? = resp.responseHeaders
                    if (headers == null) {
                        headers = HashMap<String, String>()
                    }
                    headers.put("Content-Type", mimeType)
                    headers.put("Access-Control-Allow-Origin", "*")
                    resp.responseHeaders = headers
                    return resp
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }
    }


    /**
     * Passed to GZLJSCache.buildConstantScript when the per-app config script is built for
     * view.js.
     */
    @JvmField
    var isDebugMode = false
    /**
     * When true, or when miniApp is null, view.js gets the generic config script built with an
     * empty app id instead of the per-app one.
     */
    @JvmField
    var frameworkInjected = false

    /**
     * 当前是否是插件小程序
     */
    @JvmField
    var isFunctionApp = false
    /**
     * 插件小程序路径
     */
    @JvmField
    var functionInfoPath: String? = null
    /**
     * 页面加载url
     */
    @JvmField
    var pageUrl: String? = null
    /**
     * Read by pathFilterMode 3 as the substring a path must contain, and by mode 4 as the list
     * entry to skip.
     */
    @JvmField
    var pathFilter: String? = null
    @JvmField
    var pathFilterMode = 0
    /**
     * Must be non-null when pathFilterMode is 2 or 4, since handleRequestUri iterates it with !!.
     */
    @JvmField
    var pathFilterList: ArrayList<String>? = null
    /**
     * Passed to the experience manager with each image load it records, both blocked and served.
     */
    @JvmField
    var pageSession: String? = null
    @JvmField
    var pageId: String? = null
    @JvmField
    var pagePath: String? = null
    @JvmField
    var fullScreen = false

    /**
     * Most request branches need this set. With it null, the dynamic theme script and http images
     * return null, and sandbox or package reads are skipped.
     */
    @JvmField
    var miniApp: MiniApp? = null
    @JvmField
    val logTag = "GZLWebViewClient"
    /**
     * 确保框架js的配置脚本只注入一次
     */
    @JvmField
    val frameworkJsLoaded = AtomicBoolean(false)
    /**
     * Supplies the dynamic theme script text and the config map that feeds the view.js config
     * script and its theme CSS variables.
     */
    @JvmField
    internal val platformConfigService = PlatformConfigServiceImpl()


    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)

        val css = buildString {
            webFontsProvider.customWebFonts.value.values.forEach { font ->

                val fontTag = font.tag.value
                // The tag becomes the last path segment, which the font branch of handleRequestUri
                // uses as the key into customWebFonts.
                val url = "https://app-bundle.example/font/${fontTag}"

                append("@font-face {font-family: 'Manrope'; src: url('$url') format('truetype'); font-weight: ${font.fontWeight};}")
            }
        }


        val js = """
            var style = document.createElement('style');
            style.id = "custom_fonts";
            style.innerHTML = "$css";
            document.head.appendChild(style);
        """.trimIndent()

        // No callback is passed, so the script's result is not read.
        view.evaluateJavascript(js, null)

        // Logs a wall-clock timestamp under the preload timing tag, for measuring page load time.
        GZLLog.logInfo("GZL_PRELOAD_TIME", "onPageFinished time ${System.currentTimeMillis()}")
    }

    /**
     * Shows the WebView again at each page start, undoing the INVISIBLE state that onReceivedError
     * sets for unsupported-scheme failures. view is assumed non-null.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        view!!.visibility = View.VISIBLE
    }

    /**
     * Assumes error and request are non-null. Every error is logged with its code, description and
     * URL. Only code -10 on a URL that carries a webviewId parameter hides the view, publishes a
     * PageLoadErrorEvent and clears the mini app's files, and that path also requires miniApp and
     * its miniAppInfo to be set.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        val errorCode = error!!.errorCode
        // String concatenation turns the CharSequence description into a String for the log and
        // the check result.
        val description = "" + error.description
        val requestUrl = request!!.url.toString()
        val errorString = buildString {
            append("onReceivedError,")
            append("errorCode=").append(errorCode)
            append(",msg=").append(description)
            append(",url=").append(requestUrl)
        }
        GZLLog.logError(logTag, errorString, null)

        view?.let {
            if (it.settings != null) {
                // Hands the current user agent string to GZLMiniAppUtil.extractChromeUserAgent on
                // every error, whatever the code.
                GZLMiniAppUtil.extractChromeUserAgent(it.settings.userAgentString)
            }
        }

        //页面加载报错 -10:ERROR_UNSUPPORTED_SCHEME
        if (errorCode == -10) {
            //协议不识别
            if (requestUrl.contains("webviewId=")) {
                view?.visibility = View.INVISIBLE
                // The check result is marked failed and carries the numeric code as a string plus
                // the description.
                val checkResult = GZLCheckResult<Any>(false,
                    "$errorCode", description)
                ThingLiveBus.of(PageLoadErrorEvent::class.java).onEvent().send(
                    PageLoadErrorModel(
                        miniApp!!.miniAppId,
                        miniApp!!.panelId,
                        pageUrl,
                        checkResult
                    )
                )
                // Clears files for the environment type derived from miniAppInfo, only after the
                // event has been sent.
                GZLMiniAppUtil.clearMiniAppFiles(GZLMiniAppUtil.getMiniAppEnvType(miniApp!!.miniAppInfo!!), miniApp!!.miniAppId)
            }
        }
    }

    /**
     * String-URL overload. Both overloads share handleRequestUri and defer to the default
     * behaviour when it returns null.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        val resp = handleRequestUri(Uri.parse(url))
        if (resp == null) {
            return super.shouldInterceptRequest(view, url)
        }
        return resp

    }

    /**
     * Forwards to the string overload below, so both Android callbacks route the same way. A
     * request without a URL falls back to the default.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.url != null) {
            return shouldOverrideUrlLoading(view, request.url.toString())
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * A request without a URL skips handleRequestUri entirely.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val resp = if (request?.url != null) handleRequestUri(request.url) else null
        if (resp == null) {
            return super.shouldInterceptRequest(view, request)
        }
        return resp
    }

    /**
     * 处理链接资源请求
     */
    private fun handleRequestUri(uri: Uri?): WebResourceResponse? {
        // GZLWrapper serves here as the source of the Application context for asset reads.
        val configProvider = GZLWrapper
        if (uri == null) {
            return null
        }
        // Checked first, by suffix alone, so any scheme or host ending in this name gets the
        // platform-configured script for the current app, page key and session. Any exception
        // while fetching it returns null.
        if (uri.toString().endsWith("dynamic-theme-inject.js")) {
            if (miniApp == null) {
                GZLLog.logError(logTag, "getDynamicThemeInjectJsResponse,miniApp is null... ", null)
                return null
            }
            try {
                val configData = platformConfigService.getPlatformConfigValue(
                    "dynamic-theme-inject.js",
                    miniApp!!.miniAppId,
                    miniApp!!.pageKey,
                    miniApp!!.sessionId)
                val stream: InputStream = ByteArrayInputStream(
                    configData.toByteArray(StandardCharsets.UTF_8)
                )
                return WebResourceResponse("application/javascript", "UTF-8", stream)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }
        // Font URLs need font as the first path segment and the font tag as the last one; an
        // unknown tag returns null. Other paths on this host fall through to the framework and
        // package handling below.
        if (uri.scheme == "https" && uri.host == "app-bundle.example") {
            val resTag = uri.pathSegments?.getOrNull(0)
            if (resTag == "font") {
                val fontTag = uri.lastPathSegment ?: return null
                val font = webFontsProvider.customWebFonts.value[fontTag] ?: return null
                return AssetWebFont.AssetFontLocator.getFontResource(font, webFontsProvider.context)
            }
        }

        val scheme = uri.scheme + "://"
        //本地资源：thingfile://（含tabBar图标thingfile://res/drawable/）、thingotherfile://以及框架域名下的文件
        //其余http(s)请求只处理图片，下载缓存到沙箱后返回
        val isThingFileScheme: Boolean
        if (!uri.toString().contains("https://app-bundle.example") && !uri.toString()
                .contains("thingotherfile://")) {
            isThingFileScheme = TextUtils.equals("thingfile://", scheme)
            if (!isThingFileScheme) {
                if (scheme.startsWith("http") && miniApp != null) {
                    val requestStartTime = System.currentTimeMillis()
                    // Type 1 marks a resource check. With static-resource verification enabled,
                    // the host must also be on the static resource whitelist.
                    if (isDomainBlocked(miniApp!!.getMiniAppConfig().isEnableVerifyStaticResource, uri, 1)) {
                        GZLExperienceManager.getInstance(
                            miniApp!!.miniAppId,
                            miniApp!!.miniAppInfo!!.versionCode,
                            miniApp!!.sessionId
                        ).collectImage(
                            pageSession,
                            GZLExperienceImageRequest(false, requestStartTime, uri.toString(), 0L)
                        )
                        // A blocked domain gets a plain-text error body rather than null, so the
                        // WebView does not fetch the resource itself. The failure is recorded
                        // above with size 0.
                        val errorMsg = "The resource request domain is illegal: $uri"
                        val stream = ByteArrayInputStream(errorMsg.toByteArray(StandardCharsets.UTF_8))
                        return WebResourceResponse("text/plain", "UTF-8", stream)
                    }
                    try {
                        val url = uri.toString()
                        val mimeType = GZLMiniAppUtil.getMimeType(url)
                        // The referer sent with the download is the page-frame URL for this app id
                        // and version on the framework host.
                        val referer = "https://app-bundle.example/" + miniApp!!.miniAppId + "/" +
                                miniApp!!.miniAppInfo!!.versionCode + "/page-frame.html"
                        // Only image MIME types, guessed from the URL, are cached. Any other http
                        // request returns null and loads normally.
                        if (mimeType != null && mimeType.startsWith("image")) {
                            val cacheDir = GZLSandboxMiniApp.getInstance().getImageDir(miniApp!!.miniAppId!!)
                            // The cache file name is the MD5 of the full URL, so a repeated URL
                            // reuses its file, and URLs that differ only in their query get
                            // separate entries.
                            val fileName = MD5Utils.md5(url)
                            var file = File(cacheDir, fileName)
                            if (!file.exists()) {
                                // Collapses double slashes in the cache directory path before
                                // passing it to the downloader.
                                val downloadPath = GZLMiniAppDownloader.downloadToFile(
                                    url, cacheDir.replace("//", "/"), fileName, referer
                                )
                                // If the download returns an empty path, file still points at the
                                // missing cache entry. Opening it below then throws, and the catch
                                // returns null.
                                if (!TextUtils.isEmpty(downloadPath)) {
                                    file = File(downloadPath)
                                }
                            }
                            // Size in whole kilobytes, truncated; for example, 2047 bytes gives 1.
                            val fileSizeKb = file.length() / 1024L
                            GZLExperienceManager.getInstance(
                                miniApp!!.miniAppId,
                                miniApp!!.miniAppInfo!!.versionCode,
                                miniApp!!.sessionId
                            ).collectImage(
                                pageSession,
                                GZLExperienceImageRequest(true, requestStartTime, url, fileSizeKb)
                            )
                            // The response streams the cached file directly.
                            val resp = WebResourceResponse(mimeType, "UTF-8", FileInputStream(file))
                            var headers = resp.responseHeaders
                            if (headers == null) {
                                headers = HashMap()
                            }
                            headers["Content-Type"] = mimeType
                            headers["Access-Control-Allow-Origin"] = "*"
                            resp.responseHeaders = headers
                            return resp
                        }
                        return null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return null
                    }
                }
                return null
            }
        } else {
            isThingFileScheme = false
        }
        // Tab-bar icons: the name after res/drawable/ is resolved to a resource id through the
        // current activity. When the first lookup returns 0, the default icon id is used instead.
        if (uri.toString().startsWith("thingfile://res/drawable/")) {
            try {
                val fileName = uri.toString().replace("thingfile://res/drawable/", "")
                val currentActivity = miniApp!!.contextManager.currentActivity!!
                var resId = DrawableUtil.getTabIconResId(currentActivity, fileName)
                if (resId == 0) {
                    resId = DrawableUtil.getDefaultTabIconResId(currentActivity, fileName)
                }
                // The drawable must be a BitmapDrawable. Any other type, a missing activity or a
                // failed lookup throws, and the catch returns null.
                val bitmap = (currentActivity.resources.getDrawable(resId) as BitmapDrawable).bitmap

                val outputStream = ByteArrayOutputStream()
                // Re-encodes the bitmap as PNG so the body matches the image/png type. PNG is
                // lossless, so the quality value has no effect.
                bitmap!!.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    outputStream
                )
                val inputStream = ByteArrayInputStream(outputStream.toByteArray())
                val mimeType = "image/png"
                val resp = WebResourceResponse(mimeType, "UTF-8", inputStream)
                var headers = resp.responseHeaders
                if (headers == null) {
                    headers = HashMap()
                }
                headers["Content-Type"] = mimeType
                headers["Access-Control-Allow-Origin"] = "*"
                resp.responseHeaders = headers
                return resp
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        } else if (uri.toString().contains("thingotherfile://")) {
            val url = uri.toString().replace("thingotherfile://", "")
            val path: String
            path = try {
                URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                return null
            }
            // Paths rejected by isSafePath get a plain-text error response instead of null, so the
            // WebView does not try to load them itself.
            if (!GZLFileUtils.isSafePath(path)) {
                GZLLog.logError(logTag, "-----The requested file path has traversal ----path: $path", null)
                return WebResourceResponse("text/plain", "UTF-8", ByteArrayInputStream("File path illegal! Path is: $path".toByteArray(StandardCharsets.UTF_8)))
            }
            val file = File(path)
            // The MIME type is guessed from the decoded path.
            return buildFileResponse(file, path)
        } else {
            // thingfile URIs keep their full string so the scheme prefix can pick the sandbox
            // directory below, while framework-host URIs use only the URI path.
            var path = if (isThingFileScheme) uri.toString() else uri.path ?: ""
            //对path进行进行解码（处理中文路径等）
            if (!TextUtils.isEmpty(path) && path.contains("?")) {
                val endIndex = path.indexOf("?")
                path = path.substring(0, endIndex)
            }
            try {
                path = URLDecoder.decode(path, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // The traversal check runs after decoding, on the same path that is later used to
            // build the file.
            if (!GZLFileUtils.isSafePath(path)) {
                GZLLog.logError(logTag, "-----The requested file path has traversal ----path: $path", null)
                val filePath = "File path illegal"
                val errorMsg = "$filePath! Path is: $path"
                val stream = ByteArrayInputStream(
                    errorMsg.toByteArray(
                        StandardCharsets.UTF_8
                    )
                )
                return WebResourceResponse("text/plain", "UTF-8", stream)
            }
            // Any path containing framework/ is served from GZLFrameworkManager, using the text
            // after the first occurrence as the file name; for example, /x/framework/view.js gives
            // view.js.
            val frameworkIndex = path.indexOf("framework/")
            if (-1 != frameworkIndex) {
                val afterFrameworkPath =
                    path.substring(frameworkIndex + "framework/".length)
                // page-frame.html comes from the global framework info. If its source is null, the
                // request falls through to the final return null.
                if (TextUtils.equals(afterFrameworkPath, "page-frame.html")) {
                    val pageFrameContent = GZLFrameworkManager.getJsSource(
                        GZLFrameworkManager.frameworkInfo,
                        "page-frame.html"
                    )
                    if (pageFrameContent != null) {
                        val pageFrameStream: InputStream =
                            ByteArrayInputStream(pageFrameContent.toByteArray(StandardCharsets.UTF_8))
                        return WebResourceResponse("text/html", "UTF-8", pageFrameStream)
                    }
                } else if (TextUtils.equals(afterFrameworkPath, "view.js")) {
                    // 每次请求时都重新创建StringBuilder，避免内容累积
                    val jsBuilder = StringBuilder()
                    // Stays null unless the config script is built in this request. On later
                    // requests, view.js is looked up with a null framework info and no config
                    // prefix.
                    var frameworkInfo: MiniAppFrameworkInfo? = null

                    try {
                        // frameworkJsLoaded belongs to this client, so the config script goes in
                        // front of only the first view.js response this client serves.
                        if (!frameworkJsLoaded.get()) {
                            // Fetched with null ids when miniApp is null.
                            val configData = platformConfigService.getPlatformConfigMap(miniApp?.miniAppId, miniApp?.pageKey, miniApp?.sessionId)
                            // The per-app script holds, in this order: gzlConstant constants, the
                            // bridge script, the constant script with referrer and IDE flag filled
                            // in, polyfills, theme CSS variables, i18n properties and the global
                            // config.
                            if (miniApp != null && !frameworkInjected) {
                                // 从MiniApp获取frameworkInfo
                                frameworkInfo = miniApp!!.frameworkInfo
                                // 注入 gzlConstant 全局常量
                                val gzlConstScript =
                                    GZLMiniAppUtil.buildGzlConstantScript(miniApp!!)
                                if (!TextUtils.isEmpty(gzlConstScript)) {
                                    jsBuilder.append(gzlConstScript).append("\n")
                                }

                                // The bridge asset is read once and cached in GZLJSCache for later
                                // requests and clients.
                                if (TextUtils.isEmpty(GZLJSCache.constantJs)) {
                                    val constantJs = GZLFileUtils.readAssetAsString(
                                        configProvider.getApplication(), "mini_app_js/jsBridgeWebView.js"
                                    )
                                    GZLJSCache.constantJs = constantJs
                                }
                                jsBuilder.append(GZLJSCache.constantJs).append("\n")
                                // Single quotes in the previous page path are escaped before it
                                // replaces the ${referrer} placeholder, and ${onIde} becomes true
                                // or false from the app info.
                                val constantScript = GZLJSCache.buildConstantScript(
                                    miniApp!!.miniAppId,
                                    configData,
                                    isDebugMode
                                ).replace(
                                    "\${referrer}",
                                    MiniAppStackUtil.getInstance(
                                        miniApp!!.miniAppId,
                                        miniApp!!.panelId
                                    )
                                        .getPreviousPagePath().replace("'", "\\'")
                                ).replace(
                                    "\${onIde}",
                                    java.lang.Boolean.toString(miniApp!!.miniAppInfo!!.isIDEType)
                                )
                                GZLLog.logInfo("LOAD=IDE", "GZLWebViewClient - getFrameworkJsResponse")
                                jsBuilder.append(constantScript).append("\n")
                                jsBuilder.append(GZLJSCache.getPolyfillScript()).append(";\n")

                                // 注入主题和语言
                                jsBuilder.append(
                                    GZLJSCache.buildThemeScript(
                                        AppThemeUtil.toCssRootString(configData)
                                    )
                                ).append("\n")
                                // A globalConfig object is created only when gzlConstant has none,
                                // and is then assigned the JSON from GZLGlobalConfig.
                                jsBuilder.append(buildInitialPropertiesJs()).append("\n")
                                    .append("if(window.gzlConstant.globalConfig == undefined){\n" +
                                        "    window.gzlConstant.globalConfig = {}\n" +
                                        "}")
                                    .append("window.gzlConstant.globalConfig = ")
                                    .append(GZLGlobalConfig.globalConfigJson)
                                    .append(";\n")
                            } else {
                                // The generic script uses an empty app id, debug off, ${onIde} set
                                // to false and the global framework info, and it adds no theme,
                                // i18n or global config.
                                frameworkInfo = GZLFrameworkManager.frameworkInfo
                                if (TextUtils.isEmpty(GZLJSCache.constantJs)) {
                                    val constantJs = GZLFileUtils.readAssetAsString(
                                        configProvider.getApplication(), "mini_app_js/jsBridgeWebView.js"
                                    )
                                    GZLJSCache.constantJs = constantJs
                                }
                                jsBuilder.append(GZLJSCache.constantJs).append("\n")
                                jsBuilder.append(
                                    GZLJSCache.buildConstantScript("", configData, false)
                                        .replace("\${onIde}", "false")
                                ).append("\n")
                                jsBuilder.append(GZLJSCache.getPolyfillScript()).append(";\n")
                            }
                        }

                        // Removes every carriage return, newline and tab, so the whole config
                        // script becomes one line. The view.js source appended after it is not
                        // altered.
                        val configScript = jsBuilder.toString().replace("[\\r\\n\\t]+".toRegex(), "")
                        val viewJsContent = GZLFrameworkManager.getJsSource(frameworkInfo, afterFrameworkPath)
                        // 标记配置脚本已注入，防止重复注入
                        frameworkJsLoaded.set(true)
                        // The config script comes first in the same response, so its globals are
                        // defined before the view.js code runs.
                        val stream: InputStream = ByteArrayInputStream(("$configScript\n$viewJsContent\n").toByteArray(StandardCharsets.UTF_8))
                        return WebResourceResponse("application/javascript", "UTF-8", stream)
                    } catch (e: Exception) {
                        // On any failure, the request falls through to the final return null and
                        // the WebView loads view.js itself.
                        e.printStackTrace()
                    }
                } else {
                    // Every other framework file is served as JavaScript from the global framework
                    // info, whatever its extension. A null source falls through to return null.
                    val content =
                        GZLFrameworkManager.getJsSource(
                            GZLFrameworkManager.frameworkInfo,
                            afterFrameworkPath
                        )
                    if (content != null) {
                        val stream: InputStream =
                            ByteArrayInputStream(content.toByteArray(StandardCharsets.UTF_8))
                        return WebResourceResponse(
                            "application/javascript",
                            "UTF-8",
                            stream
                        )
                    }
                }
            } else if (miniApp != null) {
                //thingfile://usr、tmp、store对应小程序沙箱目录，其余路径从插件小程序或小程序包目录读取
                val fileParentFolder: String?
                if (path.startsWith("thingfile://")) {
                    val thingFilePath: String
                    if (path.startsWith("thingfile://usr")) {
                        fileParentFolder =
                            GZLSandboxMiniApp.getInstance().getUserDataDir(miniApp!!.miniAppId!!)
                        thingFilePath =
                            path.replace("thingfile://usr", "")
                    } else if (path.startsWith("thingfile://tmp")) {
                        fileParentFolder =
                            GZLSandboxMiniApp.getInstance().getUserTempDir(miniApp!!.miniAppId!!)
                        thingFilePath =
                            path.replace("thingfile://tmp", "")
                    } else if (path.startsWith("thingfile://store")) {
                        fileParentFolder =
                            GZLSandboxMiniApp.getInstance().getUserCacheDir(miniApp!!.miniAppId!!)
                        thingFilePath =
                            path.replace("thingfile://store", "")
                    } else {
                        // Any other thingfile root is rejected with null.
                        GZLLog.logError(logTag, "-----WebResourceResponse error thingfile path: $path", null)
                        return null
                    }
                    path = thingFilePath
                } else if (isFunctionApp) {
                    // Function apps read from functionInfoPath; when it is empty, the request
                    // returns null.
                    fileParentFolder = functionInfoPath
                    if (TextUtils.isEmpty(fileParentFolder)) {
                        GZLLog.logError(logTag, "can not found function Info for: $path", null)
                        return null
                    }
                } else {
                    // Otherwise files come from the mini app's package root.
                    fileParentFolder = GZLMiniAppPackage.getMiniAppRootPath(miniApp!!.miniAppInfo!!)
                }
                val delimiter = File.separator
                // Guarantees a leading separator so folder and path join into one path; for
                // example, folder /pkg and a.js give /pkg/a.js.
                if (!path.startsWith(delimiter)) {
                    path = delimiter + path
                }
                // 按pathFilterMode过滤：2 拦截列表中的路径，4 拦截列表中除pathFilter外的路径，3 只放行包含pathFilter的路径
                if (pathFilterMode == 2) {
                    // Mode 2 returns null for any path containing a list entry, leaving it to the
                    // WebView. Modes other than 2, 3 and 4, including the default 0, filter
                    // nothing.
                    for (filterPath in pathFilterList!!) {
                        if (path.contains(filterPath)) {
                            return null
                        }
                    }
                } else if (pathFilterMode == 4) {
                    // Mode 4 works like mode 2, except the entry equal to pathFilter is exempted.
                    for (filterPath in pathFilterList!!) {
                        if (TextUtils.equals(filterPath, pathFilter)) {
                            continue
                        }
                        if (path.contains(filterPath)) {
                            return null
                        }
                    }
                } else if (pathFilterMode == 3) {
                    // Mode 3 requires pathFilter to be non-null.
                    if (!path.contains(pathFilter!!)) {
                        return null
                    }
                }
                var file = File(fileParentFolder + path)
                if (!file.exists()) {
                    // 文件不存在时，截取/assets/之后的路径，或逐级去掉前面的目录重试
                    if (path.contains("/assets/")) {
                        // Example: /pages/x/assets/i.png is retried as the root folder plus
                        // /assets/i.png.
                        path = path.substring(path.indexOf("/assets/"))
                        file = File(fileParentFolder + path)
                    } else if (!TextUtils.isEmpty(path)) {
                        // Drops one leading directory per pass: /a/b/c.js tries /b/c.js, then
                        // /c.js. When no slash remains, the loop stops with file still on the last
                        // tried path, and buildFileResponse returns null if that file is missing
                        // too.
                        do {
                            path = path.substring(1)
                            if (!path.contains("/")) {
                                break
                            }
                            path = path.substring(path.indexOf("/"))
                            file = File(fileParentFolder + path)
                        } while (!file.exists() && path.startsWith("/"))
                    }
                }
                // The MIME type comes from the possibly shortened path.
                return buildFileResponse(file, path)
            }
        }

        // Reached for framework files with no source, framework-host paths without framework/ when
        // miniApp is null, and failed view.js builds. Returning null defers to the WebView.
        return null
    }

    /**
     * Whenever miniApp is set and the URL is non-empty, navigation is always taken over. Allowed
     * URLs are routed to the thingweb page with the URL in the bundle, blocked ones are dropped,
     * and the WebView itself never navigates.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (miniApp == null || TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, url)
        }
        // Type 2 marks a navigation check, and the static-resource whitelist is not consulted.
        val isBlockDomain = isDomainBlocked(false, Uri.parse(url), 2)
        if (!isBlockDomain) {
            val activity = miniApp!!.contextManager.currentActivity
            val bundle = Bundle()
            bundle.putString("url", url)
            // Requires the current activity to be non-null.
            GZLWrapper.route(activity!!, "thingweb", bundle)
        }
        return true
    }

    /**
     * 检查 URL 是否被域名拦截
     */
    private fun isDomainBlocked(checkResourceDomain: Boolean, uri: Uri, type: Int): Boolean {
        // Debug mode from the plugin context, or the app's skip flag, disables every check.
        val debugMode = miniApp!!.contextManager.getPluginUniContext().debugEnabled
        if (debugMode || miniApp!!.miniAppInfo!!.isSkipNetworkSafeCheck) {
            return false
        }
        val host = uri.host
        val appInfo = miniApp!!.miniAppInfo!!
        // A URI with no host is never blocked.
        if (!TextUtils.isEmpty(host)) {
            var includeStaticResource = true
            if (checkResourceDomain) {
                // 静态资源域名白名单：小程序及其插件小程序配置的staticResourceNameList
                val whiteList: MutableList<String> = ArrayList()
                // The whitelist combines the main app's static resource names with those of every
                // function app. A host that does not match is blocked before the domain check
                // runs.
                whiteList.addAll(
                    miniApp!!.miniAppInfo?.authControlVO?.staticResourceNameList ?: emptyList()
                )
                for ((_, app) in miniApp!!.functionAppMap) {
                    whiteList.addAll(
                        app.miniFunctionInfo?.authControlVO?.staticResourceNameList ?: emptyList()
                    )
                }
                includeStaticResource = DomainCheckUtils.containsHost(host, whiteList)
            }
            if (!includeStaticResource) {
                return true
            }

            // Otherwise the verdict comes from DomainCheckUtils for this app id, version, request
            // type and host, and only a black type counts as blocked.
            val domainCheckResult = DomainCheckUtils.checkDomain(type, appInfo.miniProgramId, appInfo.versionCode, host)
            return GZLWrapper.isBlackType(domainCheckResult)
        }
        return false
    }

    /**
     * 构建 initialProperties JS 代码（包含 i18n 信息）
     *
     * @return 构建好的 JS 代码字符串，如果 miniApp 为 null 则返回空字符串
     */
    private fun buildInitialPropertiesJs(): String {
        if (miniApp == null) {
            return ""
        }

        // 1. 注入主小程序的多语言信息
        val mainAppLangConfig = miniApp!!.langConfig
        // The main app's language config sits under the TUNILocalizationManager key, and the
        // resulting JSON replaces the ${initialProperties} placeholder in the asset template.
        val mainAppDataObject = JSONObject()
        mainAppDataObject["TUNILocalizationManager"] = mainAppLangConfig
        val mainAppDataJson = mainAppDataObject.toJSONString()

        // The template asset is read once and cached in GZLJSCache.
        if (TextUtils.isEmpty(GZLJSCache.themeInfoJs)) {
            val info = GZLFileUtils.readAssetAsString(
                GZLWrapper.getApplication(),
                "mini_app_js/gzlUILanguage.js"
            )
            GZLJSCache.themeInfoJs = info
        }
        val jsContent = GZLJSCache.themeInfoJs!!
            .replace("\${initialProperties}", mainAppDataJson)

        // 2. 为每个插件小程序添加多语言信息到 initialProperties
        val sb = StringBuilder(jsContent)
        // Each function app then gets its own object under initialProperties, keyed by appId as a
        // JS property name; for example, appId abc yields window.gzlConstant.initialProperties.abc
        // = {}; followed by an i18n assignment of its langData.
        for ((_, functionApp) in miniApp!!.functionAppMap) {
            val appId = functionApp.appId
            val langData = functionApp.langData

            // 为每个插件小程序创建 initialProperties 对象
            sb.append("window.gzlConstant.initialProperties.").append(appId).append(" = {};")
            sb.append("window.gzlConstant.initialProperties.").append(appId)
                .append(".i18n = ")
            sb.append("\n")
            sb.append(langData)
            sb.append("\n;\n")
        }
        // The newlines added here are later removed by the whitespace stripping in the view.js
        // branch.
        return sb.toString()
    }
}
