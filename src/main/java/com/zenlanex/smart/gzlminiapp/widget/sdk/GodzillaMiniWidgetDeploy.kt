/*
 * Holds the settings for one mini-program widget, copied once from a GZLMiniWidgetDeployBuilder in
 * the constructor, and builds the widget's helper objects on first request. getWidgetStyle settles
 * the display style in a fixed order: the loaded config, then a remembered first answer, then the
 * MMKV cache, then the builder's style. getLogManager and getApiChannel each create their object
 * on the first call and return that same object afterwards. So fields such as context, miniAppInfo
 * and extraBundle must be set before the first getApiChannel call to have any effect.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity
import com.zenlanex.smart.gzlminiapp.core.app.TUNISecurityManagerImpl
import com.zenlanex.smart.gzlminiapp.core.bean.AuthControl
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.channel.TUNIExtraEnvImpl
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.FilePathInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.NetworkSafeInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.PermissionInterceptor
import com.zenlanex.smart.gzlminiapp.core.interceptor.RouterInterceptor
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLInnerWidgetCallback
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback
import com.zenlanex.smart.gzlminiapp.widget.channel.GZLUniMiniWidgetContext
import com.zenlanex.smart.gzlminiapp.widget.channel.WidgetApiChannel
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIExtraEnv

import java.util.UUID

/**
 * 小程序组件配置管理类
 */

class GodzillaMiniWidgetDeploy(builder: GZLMiniWidgetDeployBuilder): IWidgetDeployAblitity {
    @JvmField
    val appId: String
    val bizId: String
    val updateTime: Long
    val isDebug: Boolean
    var versionType: GodzillaMiniWidgetVersionType =
        GodzillaMiniWidgetVersionType.VERSION_RELEASE
    @JvmField
    var widgetStyle: GodzillaMiniWidgetStyle = GodzillaMiniWidgetStyle.MIDDLE
    @JvmField
    var logManager: GZLLogManager? = null
    private var apiChannel: WidgetApiChannel? = null
    var extraBundle: Bundle? = null
    val appVersion: String
    @JvmField
    val pagePath: String
    @JvmField
    var sizeKey =""
    @JvmField
    var versionSuffix = ""
    @JvmField
    var itemList = ArrayList<android.util.Pair<String, String>>()
    @JvmField
    var extraJson : JSONObject? = null
    /** Set once the widget's config is loaded; the widget config script reports it as its state. */
    @JvmField
    var flagUnused = false
    @JvmField
    var context: Context? = null
    @JvmField
    var miniAppInfo : MiniAppInfo? = null
    @JvmField
    var lifecycleCallback : IGodzillaMiniWidgetLifecycleCallback? = null
    var errorCallback: IGodzillaMiniWidgetErrorCallback? = null

    @JvmField
    var widgetConfig : MiniWidgetConfig? = null
    /**
     * Remembers the style chosen by getWidgetStyle so that later calls skip the cache lookup; it
     * stays null until the first fallback decision.
     */
    var firstWidgetStyle: GodzillaMiniWidgetStyle? = null
    var sizeMode : Int = 1
    var flag = true
    var widthValue = 0
    var heightValue = 0
    /**
     * When true, getWidgetStyle first asks widgetConfig for a size under sizeKey.
     */
    @JvmField
    var useConfigSize = false
    @JvmField
    var innerCallback : IGZLInnerWidgetCallback? = null
    val enabled: Boolean


    init{
        ArrayList<Any>()
        appId = builder.miniProgramId
        bizId = builder.host
        sizeKey = builder.path
        // The IDE's widget preview builds with the empty builder: no query list and no device.
        itemList = (builder.extraParams ?: ArrayList<Any>()) as ArrayList<android.util.Pair<String, String>>
        // Several fields take builder values under other names: appVersion comes from deviceId,
        // updateTime from groupId, isDebug from interceptTouch, and pagePath from the builder's
        // appVersion.
        appVersion = builder.deviceId ?: ""
        updateTime = builder.groupId
        isDebug = builder.interceptTouch
        versionType = builder.versionType
        widgetStyle = builder.style
        // pagePath is forced to an empty string whenever appId is empty, whatever the builder
        // holds.
        pagePath = if (TextUtils.isEmpty(appId)) "" else builder.appVersion ?: ""
        when (builder.versionType) {
            GodzillaMiniWidgetVersionType.VERSION_RELEASE -> {
                builder.versionSuffix = ""
            }
            GodzillaMiniWidgetVersionType.VERSION_PREVIEW -> {
                builder.versionSuffix = "experience"
            }
            else -> {
                if (!TextUtils.isEmpty(builder.versionName)) {
                    builder.versionSuffix = builder.versionName
                }
            }
        }
        versionSuffix = builder.versionSuffix
        flag = builder.autoCache
        sizeMode = builder.displayMode
        widthValue = builder.contentWidth
        heightValue = builder.contentHeight
        enabled = builder.disablePadding


    }
    /**
     * Runs only when no manager has been set yet. The same random UUID serves as both the
     * manager's appVersion and the "traceId" public parameter, so every log from this widget
     * shares one trace id.
     */
    fun getLogManager(): GZLLogManager? {
        if (logManager == null) {
            logManager = GZLLogManager()
            val appVersion = UUID.randomUUID().toString()
            logManager?.appVersion = appVersion
            logManager?.publicParams?.put("traceId", appVersion)
        }
        return logManager
    }

    fun getWidgetStyle(): GodzillaMiniWidgetStyle {
        // A size from the config is returned without being stored in firstWidgetStyle, so it is
        // looked up again on each call while useConfigSize stays true.
        if (useConfigSize) {
            val widgetSize = (widgetConfig?.getWidgetSize(sizeKey))
            if (widgetSize != null) {
                return GodzillaMiniWidgetStyle.parseStyle(widgetSize)
            }
        }

        // Once set, this answer is fixed: later changes to widgetStyle or to the MMKV cache are
        // not seen.
        val firstStyle = firstWidgetStyle
        if (firstStyle != null) {
            GZLLog.logInfo("GodzillaMiniWidgetDeploy"," use firstWidgetStyle: " + firstStyle.name)
            return firstStyle
        }

        val path: String = sizeKey
        val widgetStyle = widgetStyle
        // The cache key joins the parts with no separator. For appId "a1", path "p" and style
        // MIDDLE, the key is "KEY_WIDGET_SIZE_CACHE_KEYa1pMIDDLE".
        val cacheStyleName: String = GZLMMKVManager.getString2("KEY_WIDGET_SIZE_CACHE_KEY" + appId + path + widgetStyle.name)
        GZLLog.logInfo("GodzillaMiniWidgetDeploy"," cacheSizeStyleName: $cacheStyleName")
        if (!TextUtils.isEmpty(cacheStyleName)) {
            val useStyle = GodzillaMiniWidgetStyle.parseStyle(cacheStyleName)
            firstWidgetStyle = useStyle
            return useStyle
        }

        // With no config size and no cached name, the builder's style is used and remembered.
        firstWidgetStyle = widgetStyle
        return widgetStyle
    }
    fun getApiChannel(): WidgetApiChannel? {
        if (apiChannel == null) {
            // If extraBundle was set, that same Bundle object gets the referer entry added, so the
            // change is visible through extraBundle.
            var bundle = extraBundle
            val channel = WidgetApiChannel()
            channel.context =
                GZLUniMiniWidgetContext(context, this, TUNIChannelType.MiniAppWeb)
            if (bundle == null) {
                bundle = Bundle()
            }
            // A referer supplied by the caller is kept. Otherwise one is built from the deploy's
            // appId and pagePath, which can differ from the miniAppInfo id used further down.
            if (!bundle.containsKey("miniapp_inner_referer")) {
                bundle.putString(
                    "miniapp_inner_referer",
                    "https://app-host.example/$appId/$pagePath/page-frame.html"
                )
            }
            channel.context.putExtraBundle(bundle)

            val miniAppInfo = miniAppInfo
            // Requests pass through the interceptors in this order: main, whitelist, file path,
            // network, permission, router. The router interceptor is last and has no next
            // interceptor.
            val miniAppInterceptor = GZLMainInterceptor() //主拦截器
            // A missing miniAppInfo is replaced by an empty MiniAppInfo so the interceptors can
            // still be built. Such a channel gets no security manager and uses an empty id.
            val minAppInfo : MiniAppInfo = if (miniAppInfo == null) MiniAppInfo() else miniAppInfo
            val whiteInterceptor = GZLKitWhiteInterceptor() //白名单拦截器
            miniAppInterceptor.nextInterceptor = whiteInterceptor
            val filePathInterceptor = FilePathInterceptor(minAppInfo.miniProgramId) //小程序沙箱拦截器
            whiteInterceptor.nextInterceptor = filePathInterceptor
            val networkSafeInterceptor = NetworkSafeInterceptor() //域名白名单拦截器
            networkSafeInterceptor.miniAppInfo = minAppInfo
            networkSafeInterceptor.authControl = minAppInfo.authControlVO
            // The network interceptor always gets an AuthControl, an empty one if the info has
            // none. The router's routes, by contrast, may stay null.
            if (networkSafeInterceptor.authControl == null) {
                networkSafeInterceptor.authControl = AuthControl()
            }
            filePathInterceptor.nextInterceptor = networkSafeInterceptor
            val permissionInterceptor = PermissionInterceptor() //小程序权限拦截器
            networkSafeInterceptor.nextInterceptor = permissionInterceptor
            val routerInterceptor = RouterInterceptor() //小程序路由拦截器
            routerInterceptor.routes = minAppInfo.authControlVO?.routerList
            permissionInterceptor.nextInterceptor = routerInterceptor
            channel.interceptor = miniAppInterceptor
            if (miniAppInfo != null) {
                val tuniSecurityManager = TUNISecurityManagerImpl()
                tuniSecurityManager.miniAppInfo = miniAppInfo
                channel.context.setSecurityManager(tuniSecurityManager)
            }
            val appId =
                if (miniAppInfo != null) miniAppInfo.miniProgramId else ""
            val appVersion = if (miniAppInfo != null) miniAppInfo.versionCode else ""
            channel.context.setAppId(appId)
            // The temp, data and cache directories come from the sandbox keyed by miniAppInfo's
            // id, not by the deploy's appId field.
            val appTmpPath = GZLSandboxMiniApp.getInstance().getUserTempDir(appId)
            val userDataDir = GZLSandboxMiniApp.getInstance().getUserDataDir(appId)
            val appCachePath = GZLSandboxMiniApp.getInstance().getUserCacheDir(appId)
            val envData: TUNIExtraEnv = TUNIExtraEnvImpl(null)
            envData.envId = appId
            envData.envVersion = appVersion
            envData.tempDir = appTmpPath
            envData.userDataDir = userDataDir
            envData.cacheDir = appCachePath
            channel.context.setExtraEnv(envData)
            apiChannel = channel
        }
        return apiChannel
    }
    /**
     * Does nothing when no innerCallback is set; otherwise it only passes the position on.
     */
    override fun remove(position: Int) {
        innerCallback?.onRemove(position)
    }

}
