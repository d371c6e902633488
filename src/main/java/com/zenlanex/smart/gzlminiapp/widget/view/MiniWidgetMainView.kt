/*
 * Builds the on-screen host for a set of mini widget deploys. At construction it records a start
 * tracking event and lays the deploys out in a four-column grid to size a web view. It stacks that
 * web view in a frame with an optional separator and either a cached snapshot or a spinning
 * loading icon, then starts an entrance check and download for each distinct appId. Host lifecycle
 * calls (resume, pause, refresh, destroy, theme change) reach the page as "lifecycle" messages
 * through sendLifecycle, while activity and permission results go straight to the web view.
 * resizeHeight later changes the height of the web view and frame and, when the widget has a
 * resize callback, re-runs the constant script with the new size.
 */
package com.zenlanex.smart.gzlminiapp.widget.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache
import com.zenlanex.smart.gzlminiapp.widget.check.MiniWidgetMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerLifeEvent
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy
import com.zenlanex.smart.gzlminiapp.widget.util.GZLMiniWidgetDownloader
import com.zenlanex.smart.gzlminiapp.widget.util.WidgetCheckCallback
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the widget it renders and optional mini app info, which is handed to the downloader; all
 * view setup and the download kick-off happen in init, so the view tree exists once the
 * constructor returns.
 */
open class MiniWidgetMainView(
    @JvmField
    val widget: GodzillaMiniWidget,
    val miniAppInfo: MiniAppInfo?
) :
    IWidgetLifecycle, IWidgetActivityEventLifeCycle {

    /**
     * Computed size in pixels: index 0 is the grid width capped at the screen width, index 1 is
     * the tallest column plus the margin; resizeHeight reads index 0 back through widget.mainView.
     */
    @JvmField
    val webViewSize = intArrayOf(0, 0)

    /**
     * Set in init when any deploy has useConfigSize; the frame and web view height then leave out
     * the margin.
     */
    var hasTFlagDeploy = false

    @JvmField
    var webView: MiniWidgetWebView? = null
    @JvmField
    var container: FrameLayout? = null
    @JvmField
    var separatorImage: ImageView? = null
    /**
     * Cached snapshot, created only when a cached drawable exists and the deploy rule below allows
     * it; otherwise loadingImage is created instead, so at most one of the two is non-null.
     */
    @JvmField
    var cacheImage: ImageView? = null
    @JvmField
    var loadingImage: ImageView? = null

    /**
     * The tracking key is md5Join over deployList, so views built from the same deploy list share
     * one entry in widgetTimes and widgetParamMap.
     */
    init {
        // track the widget start
        val widgetId = GZLWidgetTrackUtils.md5Join(widget.deployList as ArrayList<String>)
        val frameworkInfo: MiniAppFrameworkInfo? = widget.frameworkInfo
        // Missing framework info is reported as an empty jssdkVersion rather than left out.
        val jssdkVersion = if (frameworkInfo == null) "" else frameworkInfo.jssdkVersion
        val appIds = widget.deployList
        GZLWidgetTrackUtils.widgetTimes[widgetId] = System.currentTimeMillis()
        val trackParams = HashMap<String, Any?>()
        val commonParams = GZLBasicTrackUtils.buildCommonParams()
        val widgetParams = HashMap<String, Any?>()
        // Each construction gets a new request id, stored with the common params under the widget
        // id; appIds are added only to the separate trackParams map, so the stored map stays
        // without them.
        widgetParams["_CONTAINER_UNI_KEY_"] = GZLBasicTrackUtils.generateRequestId()
        widgetParams.putAll(commonParams)
        widgetParams["jssdkVersion"] = jssdkVersion
        GZLWidgetTrackUtils.widgetParamMap[widgetId] = widgetParams
        trackParams.putAll(widgetParams)
        trackParams["appIds"] = appIds
        GZLBasicTrackUtils.trackEvent("cd853801e5a9ad279242f9987a9eb27f", trackParams)

        // Screen width in pixels sets the full row: widgetType 2 and 3 query getScreenSizePx with
        // other flags, and every other type uses the default query.
        val screenSize = GZLMiniAppUtil.getScreenSizePx(widget.context2, false, GZLPadUtil.isPadLayout())
        val screenWidth: Int
        screenWidth = when (widget.widgetType) {
            2 -> GZLMiniAppUtil.getScreenSizePx(widget.context2, true, GZLPadUtil.isPadLayout())[0]
            3 -> GZLMiniAppUtil.getScreenSizePx(widget.context2, false, true)[0]
            else -> screenSize[0]
        }

        @Suppress("UNCHECKED_CAST")
        val deployList = widget.deploys as ArrayList<GodzillaMiniWidgetDeploy>
        // The side margin from resources applies only when no deploy is enabled; a single enabled
        // deploy sets it to 0 for the whole grid.
        var margin = widget.context2.resources.getDimensionPixelOffset(R.dimen.mini_widget_margin)
        for (deploy in deployList) {
            if (deploy.enabled) {
                margin = 0
                break
            }
        }

        // Row width minus margin is split into thirds for tiny styles and halves for small styles;
        // for example 1080 px with no margin gives 360 and 540, middle is 1080 by 540, and large
        // is 1080 by 1080.
        val scaleRow = screenWidth - margin
        val scaleTiny = scaleRow / 3
        val scaleSm = scaleRow / 2

        //动态布局，4列布局,0,1,2,3
        var columnsWidth = 0
        // Column heights in pixels. The columns are not equal: 0 and 3 are a third of the row
        // each, and 1 and 2 a sixth each. That is why a tiny widget in the middle raises both 1
        // and 2, and a small widget covers either 0 and 1 or 2 and 3.
        val columnDom = intArrayOf(0, 0, 0, 0)
        var columnIndex = -1
        for (deployInfo in deployList) {
            columnIndex = -1
            if (!hasTFlagDeploy && deployInfo.useConfigSize) {
                hasTFlagDeploy = true
            }

            val widgetStyle = deployInfo.widgetStyle
            val widthValue: Int
            val heightValue: Int
            // Tiny and small styles match by prefix and take their height from the style's scale;
            // middle, large and custom match by full name; any other name gets 0 by 0 and falls to
            // the full-width branch as a row of height 1.
            if (widgetStyle.name.startsWith("tiny_")) {
                heightValue = (scaleTiny * widgetStyle.scale).toInt()
                widthValue = scaleTiny
            } else if (widgetStyle.name.startsWith("small_")) {
                heightValue = (scaleSm * widgetStyle.scale).toInt()
                widthValue = scaleSm
            } else if (TextUtils.equals(widgetStyle.name, "middle")) {
                val scale = 1.0f / 2
                heightValue = (scaleRow * scale).toInt()
                widthValue = scaleRow
            } else if (TextUtils.equals(widgetStyle.name, "large")) {
                widthValue = scaleRow
                heightValue = widthValue
            } else if (TextUtils.equals(widgetStyle.name, "custom")) {
                heightValue = (scaleRow * widgetStyle.scale).toInt()
                widthValue = scaleRow
            } else {
                heightValue = 0
                widthValue = 0
            }

            // A tiny widget is recognised by its width and goes into the first column still at
            // height 0, so three tiny widgets fill index 0, then 1 (with 2), then 3.
            if (widthValue == scaleTiny) {
                for (i in 0..3) {
                    if (columnDom[i] == 0) {
                        columnIndex = i
                        break
                    }
                }
                // With no empty column, the lowest slot wins among column 0, the middle pair 1/2,
                // the right pair 2/3 and column 3, each pair judged by its higher column; ties
                // keep the earlier slot. Example with tiny height h: [h,h,h,h] gives [2h,h,h,h].
                // From there the middle pair wins and gives [2h,2h,2h,h], then column 3 wins and
                // gives [2h,2h,2h,2h].
                if (columnIndex < 0) {
                    // every column is occupied: pick the lowest one
                    var minHeight = columnDom[0]
                    val maxMiddle = Math.max(columnDom[1], columnDom[2])
                    columnIndex = 0
                    if (minHeight != maxMiddle) {
                        minHeight = Math.min(maxMiddle, minHeight)
                        if (minHeight == maxMiddle) {
                            columnIndex = 1
                        }
                    }
                    val maxRight = Math.max(columnDom[2], columnDom[3])
                    if (minHeight != maxRight) {
                        minHeight = Math.min(maxRight, minHeight)
                        if (minHeight == maxRight) {
                            columnIndex = 2
                        }
                    }
                    if (minHeight != columnDom[3] && Math.min(columnDom[3], minHeight) == columnDom[3]) {
                        columnIndex = 3
                    }
                    // A chosen pair is first levelled to its higher column, so the widget starts
                    // below both.
                    if (columnIndex == 1) {
                        columnDom[2] = maxMiddle
                        columnDom[1] = maxMiddle
                    }
                    if (columnIndex == 2) {
                        columnDom[3] = maxRight
                        columnDom[2] = maxRight
                    }
                }
                // Index 1 raises columns 1 and 2, and index 2 raises 2 and 3, to the same new
                // bottom; indexes 0 and 3 raise only their own column.
                if (columnIndex == 1) {
                    columnDom[2] = heightValue + columnDom[1]
                    columnDom[1] = columnDom[2]
                } else if (columnIndex == 2) {
                    columnDom[3] = heightValue + columnDom[2]
                    columnDom[2] = columnDom[3]
                } else {
                    columnDom[columnIndex] += heightValue
                }
            } else if (widthValue == scaleSm) {
                val tempA = Math.max(columnDom[0], columnDom[1])
                val tempB = Math.max(columnDom[2], columnDom[3])
                if (tempA <= tempB) {
                    columnDom[1] = tempA + heightValue
                    columnDom[0] = columnDom[1]
                } else if (columnDom[1] <= columnDom[2]) {
                    columnDom[2] = tempB + heightValue
                    columnDom[3] = columnDom[2]
                    columnDom[1] = columnDom[3]
                } else {
                    columnDom[2] = tempB + heightValue
                    columnDom[3] = columnDom[2]
                }
            } else {
                if (heightValue > 0) {
                    val max = getMaxHeightLL(columnDom)
                    columnDom[3] = max + heightValue
                    columnDom[2] = columnDom[3]
                    columnDom[1] = columnDom[3]
                    columnDom[0] = columnDom[3]
                } else {
                    val max = getMaxHeightLL(columnDom)
                    columnDom[3] = max + 1
                    columnDom[2] = columnDom[3]
                    columnDom[1] = columnDom[3]
                    columnDom[0] = columnDom[3]
                }
            }

            GZLLog.logError(
                "MiniWidgetMainView",
                "----column: " + Arrays.toString(columnDom),
                null
            )
        }
        // Width is the sum of the used columns: a full tiny width for 0 and 3 and half of one for
        // 1 and 2. In the 1080 example, one tiny widget alone gives 360 and three give 1080; the
        // margin is then added and the result capped at the screen width.
        for (i in 0..3) {
            if (columnDom[i] > 0) {
                if (i == 1 || i == 2) {
                    columnsWidth += (scaleTiny / 2)
                } else {
                    columnsWidth += scaleTiny
                }
            }
        }
        columnsWidth += margin
        val webViewWidth = if (columnsWidth <= screenWidth) columnsWidth else screenWidth
        val containerHeight = getMaxHeightLL(columnDom)
        webViewSize[0] = webViewWidth
        // The stored height always includes the margin; the height used for layout drops it when
        // hasTFlagDeploy is set.
        webViewSize[1] = containerHeight + margin
        GZLLog.logError(
            "MiniWidgetMainView",
            "----column WebView size: " + Arrays.toString(webViewSize),
            null
        )
        val webViewHeight = if (hasTFlagDeploy) containerHeight else webViewSize[1]
        // initialized starts false on each new web view. The bridge is exposed to page script as
        // widgetView, and the client gets the first deploy's appId, or an empty one when there are
        // no deploys.
        webView = MiniWidgetWebView(widget.context2)
        webView!!.initialized = false
        webView!!.widget = widget
        var appId = ""
        @Suppress("UNCHECKED_CAST")
        val deploys = widget.deploys as ArrayList<GodzillaMiniWidgetDeploy>?
        if (deploys != null && !deploys.isEmpty()) {
            appId = deploys[0].appId
        }
        val jsBridge = MiniWidgetJsBridge(widget, webView!!)
        webView!!.jsBridge = jsBridge
        webView!!.addJavascriptInterface(jsBridge, "widgetView")
        webView!!.setWebViewClient(
            MiniWidgetWebViewClient(
                widget,
                appId
            )
        )
        // The web view observes the inner render event with observeForever, so this subscription
        // is not bound to any lifecycle owner.
        ThingLiveBus.of(EventDefineOfGZLInnerLifeEvent::class.java).render().observeForever(webView!!)
        // Only when the debug override is on for that appId: a DOM change object is exposed as
        // nativeJSBridge and a chrome client is set. The IDE debug events feed the object only
        // when the context is a LifecycleOwner; otherwise it is exposed but nothing is observed.
        if (GZLDebugUtil.getBoolOverride(appId)) {
            val changeObject = webView!!.DomChangeObject()
            webView!!.addJavascriptInterface(changeObject, "nativeJSBridge")
            val context: Context = webView!!.context
            if (context is LifecycleOwner) {
                ThingLiveBus.of(IDEDebugDomChangeEvent::class.java).onEvent()
                    .observe(context, DomChangeObserver(changeObject))
                ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent::class.java).domChange()
                    .observe(context, DomChangeEventObserver(changeObject))
            }
            webView!!.setWebChromeClient(MiniWidgetChromeClient())
        }
        // If any deploy is marked debug, WebView contents debugging is turned on; that setting is
        // static and applies to every WebView in the process.
        if (deploys != null && deploys.size > 0) {
            var isEnableDebug = false
            for (deploy in deploys) {
                if (deploy?.isDebug == true) {
                    isEnableDebug = true
                    break
                }
            }
            if (isEnableDebug) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        // With a transparent page background, the separator image can show through; it is added to
        // the frame before the web view and so is drawn beneath it.
        webView!!.setBackgroundColor(Color.TRANSPARENT)
        webView!!.background?.alpha = 0

        // One LayoutParams object, sized to the computed width and layout height, is the frame's
        // own params and is also passed for the web view and the cached image; its gravity is set
        // before those children are added.
        val webViewWrapLP = FrameLayout.LayoutParams(webViewWidth, webViewHeight)
        container = FrameLayout(widget.context2)
        container!!.layoutParams = webViewWrapLP
        val containerView: ViewGroup = container as FrameLayout
        // At most one separator is created, from the first deploy with a non-zero widthValue. It
        // is centred, with that deploy's heightValue, or the layout height when heightValue is 0.
        if (deploys != null && deploys.size != 0) {
            for (deploy in deploys) {
                if (deploy.widthValue == 0) {
                    continue
                }
                if (separatorImage != null) {
                    break
                }
                separatorImage = ImageView(widget.context2)
                separatorImage?.setBackgroundColor(
                    ContextCompat.getColor(
                        widget.context2,
                        R.color.wrapper_theme_color_b4
                    )
                )
                val frameLayout =
                    FrameLayout.LayoutParams(deploy.widthValue, if (deploy.heightValue == 0) webViewHeight else deploy.heightValue)
                frameLayout.gravity = Gravity.CENTER
                containerView.addView(separatorImage, frameLayout)
            }
        }
        webViewWrapLP.gravity = Gravity.CENTER
        container!!.addView(webView, webViewWrapLP)
        val d = LoadCache.loadCachedDrawable(
            widget
        )
        // The cached drawable is used only when there are no deploys or every deploy has flag set;
        // it is added last and marked non-clickable, so it sits on top of the web view.
        if (d != null && (deploys == null || deploys.isEmpty() || deploys.all { it.flag })) {
            cacheImage = ImageView(widget.context2)
            cacheImage!!.isClickable = false
            cacheImage!!.setImageDrawable(d)
            container!!.addView(cacheImage, webViewWrapLP)
        } else {
            widget.config
            widget.config
            loadingImage = ImageView(widget.context2)
            loadingImage!!.setImageResource(R.drawable.miniapp_widget_loading_ic)
            loadingImage!!.setColorFilter(
                ContextCompat.getColor(
                    widget.context2,
                    R.color.wrapper_theme_color_b4_n6
                )
            )
            // Otherwise a tinted loading icon, wrap-content and centred, turns about its own
            // centre; with no repeat count set the animation makes one turn over 3 seconds, and
            // fillAfter holds the final angle.
            val animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.fillAfter = true
            animation.duration = 3000L
            loadingImage!!.startAnimation(animation)
            val loadingLP = FrameLayout.LayoutParams(-2, -2)
            loadingLP.gravity = Gravity.CENTER
            container!!.addView(loadingImage, loadingLP)
        }

        // Each deploy's onCreate runs after the views exist and before the theme listener and
        // downloads are set up; null entries and a null list are skipped.
        for (deploy in deploys.orEmpty()) {
            deploy?.lifecycleCallback?.onCreate()
        }

        // Theme changes reach the page as widget.onThemeChange, with theme set to dark or light
        // and the app's config CSS as themeData; after onDestroy sendLifecycle finds no web view,
        // so such messages are dropped.
        GZLWrapper.addOnThemeChangeListener(object : OnThemeChangeListener {
            override fun onUiModeChanged(isDarkMode: Boolean) {
                val json = JSONObject()
                json["theme"] = if (isDarkMode) "dark" else "light"
                json["themeData"] = AppThemeUtil.getConfigCssStringForApp(null)
                sendLifecycle("widget.onThemeChange", json)
            }
        })
        GZLLog.logInfo("launch step", "----start downloadWidgets----")
        // webView was just assigned, so this block runs on every construction; each deploy logs
        // the query start with its appId set as miniappId, then gets onLoad.
        if (webView != null) {
            for (deploy in deploys.orEmpty()) {
                val logManager = deploy.getLogManager()
                val deployAppId = deploy.appId
                logManager?.publicParams?.set("miniappId", deployAppId)
                logManager?.log(
                    GZLLogErrorCode.QUERYWIDGET_START,
                    "query widget start",
                    deployAppId
                )
                deploy.lifecycleCallback?.onLoad()
            }
            val downloader = GZLMiniWidgetDownloader(widget, miniAppInfo)
            val downloadWidgetsCallback = DownloadWidgetsCallback(this)
            // Deploys are reduced to one per appId, keeping the first in list order, so an appId
            // listed twice is checked and downloaded once.
            val appIdList: ArrayList<GodzillaMiniWidgetDeploy?> = ArrayList()
            for (deploy in deploys.orEmpty()) {
                if (deploy == null) {
                    continue
                }
                var hasSameAppId = false
                val currentAppId = deploy.appId
                for (addedDeploy in appIdList) {
                    if (addedDeploy != null && TextUtils.equals(addedDeploy.appId, currentAppId)) {
                        hasSameAppId = true
                        break
                    }
                }
                if (!hasSameAppId) {
                    appIdList.add(deploy)
                }
            }
            // The counters, appIdCount and downloadWidgetsCallback are created once and passed to
            // every check callback, so all checks share them, while hasCalled is new for each
            // deploy; appIdCount is the number of distinct appIds.
            if (!appIdList.isEmpty()) {
                val appIdCount = appIdList.size
                val checkedCount = AtomicInteger(0)
                val successCount = AtomicInteger(0)
                for (deploy in appIdList) {
                    if (deploy == null) {
                        continue
                    }
                    // Each delegate is a live load (isPreDownload false) carrying the tracking
                    // widget id and the deploy's log manager; the builder takes versionSuffix as
                    // preToken, appVersion as appKey and pagePath as miniprogramVersion.
                    val item = MiniWidgetDelegate(
                        deploy.appId, deploy.bizId,
                        deploy.updateTime, deploy.sizeKey
                    )
                    item.isPreDownload = false
                    item.setWidgetId(GZLWidgetTrackUtils.md5Join(widget.deployList as ArrayList<String>))
                    val logManager = deploy.getLogManager()
                    item.logManager = logManager
                    val mCheckBuilder = BaseEntranceCheck.CheckBuilder()
                    mCheckBuilder.isPreview = false
                    mCheckBuilder.widgetDelegate = item
                    mCheckBuilder.preToken = deploy.versionSuffix
                    mCheckBuilder.appKey = deploy.appVersion
                    mCheckBuilder.miniprogramVersion = deploy.pagePath
                    val mMiniAppEntranceCheck = MiniWidgetMainEntranceCheck()
                    mMiniAppEntranceCheck.miniAppInfo = downloader.appInfo
                    val hasCalled = AtomicBoolean(false)
                    logManager?.log(
                        GZLLogErrorCode.DOWNLOADWIDGET_START,
                        "download widget start",
                        null
                    )
                    logManager?.log(
                        GZLLogErrorCode.REQUESTWIDGET_START,
                        "request widget start",
                        null
                    )
                    // One check runs per distinct appId with the downloader's appInfo, and
                    // WidgetCheckCallback handles its outcome.
                    mMiniAppEntranceCheck.doCheck(
                        mCheckBuilder,
                        WidgetCheckCallback(downloader, checkedCount, item, deploy, logManager, hasCalled, successCount, appIdCount, downloadWidgetsCallback)
                    )
                }
            }
        }
    }

    /**
     * height is in dp and is converted to pixels for both the web view and the frame; a view whose
     * params are null keeps its size, and a null view throws, as it would after onDestroy.
     */
    fun resizeHeight(height: Int) {
        val frameLayouts =
            arrayOf<ViewGroup?>(webView, container)
        for (viewGroup in frameLayouts) {
            val layoutParams = viewGroup!!.layoutParams
            if (layoutParams != null) {
                layoutParams.height = DPUtils.dp2px(widget.context2, height)
                viewGroup.setLayoutParams(layoutParams)
            }
        }
        // Only with a resize callback set: the callback is told first. The constant script is then
        // filled with the stored pixel width of widget.mainView (or 0) and the height exactly as
        // passed in, and run in the web view; an empty asset skips the script.
        val callback = widget.dpcCallback
        if (callback != null) {
            callback.onResize()
            val screenInfo = intArrayOf(widget.mainView?.webViewSize?.get(0) ?: 0, height)
            // push the new size into the widget's constant script
            val currentWebView = webView!!
            val context = currentWebView.widget.context2
            GZLConstantEnv.getInstance().init(context)
            val constantJs = GZLFileUtils.readAssetAsString(context, "mini_widget/gzlWidgetConstant.js")
            if (!TextUtils.isEmpty(constantJs)) {
                val webViewWidget = currentWebView.widget
                // The DeviceInfo variant follows widgetType the same way the screen width did in
                // init: 2, 3, or the default.
                val deviceInfo = when (webViewWidget.widgetType) {
                    2 -> DeviceInfo(webViewWidget.context2, true)
                    3 -> DeviceInfo(webViewWidget.context2, 0)
                    else -> DeviceInfo(webViewWidget.context2, false)
                }
                currentWebView.evaluateJavascript(
                    GZLJSCache.fillPlaceholders(
                        constantJs,
                        deviceInfo,
                        true,
                        screenInfo[0],
                        screenInfo[1],
                        "",
                        true,
                        GZLWidgetTrackUtils.md5Join(currentWebView.widget.deployList as ArrayList<String>)
                    ),
                    null
                )
            }
        }
    }

    /**
     * Does nothing when webView is null, as after onDestroy.
     */
    fun sendLifecycle(method: String, data: JSONObject?) {
        webView?.sendToWebView("lifecycle", method, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * widget.onUnload is sent before the web view is destroyed and cleared, since sendLifecycle
     * does nothing once webView is null; a second call throws on webView!!.
     */
    override fun onDestroy() {
        sendLifecycle("widget.onUnload", null)
        webView!!.destroy()
        webView = null
        container = null
        cacheImage = null
    }

    override fun onPause() {
        sendLifecycle("widget.onHide", null)
    }

    /**
     * On the main thread the page gets widget.onRefresh directly; from other threads,
     * LaunchStepRunnable with this view and 0 is posted to the main thread instead.
     */
    override fun onRefresh() {
        if (ThreadPoolManager.isMainThread()) {
            sendLifecycle("widget.onRefresh", null)
        } else {
            ThreadPoolManager.runOnMainThread(LaunchStepRunnable(this, 0))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        webView?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        sendLifecycle("widget.onShow", null)
    }

    companion object {
        @JvmStatic
        fun getMaxHeightLL(columnsDom: IntArray): Int {
            return Math.max(
                Math.max(columnsDom[0], columnsDom[1]),
                Math.max(columnsDom[2], columnsDom[3])
            )
        }
    }
}
