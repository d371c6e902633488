/*
 * Produces JavaScript source strings by reading template assets and replacing ${...} placeholders
 * with device, safe-area, system, tracking and configuration values. Some templates are cached in
 * volatile fields on first use and reloaded only while the cached value is empty.
 * buildConstantScript calls buildConstantCommonScript, which runs fillTemplate into
 * fillPlaceholders, appends a themeInfo assignment, and then adds deviceInfo assignments.
 * buildExtraScript and buildThemeScript fill their own templates from mini-app info or a style
 * string. getPolyfillScript returns a polyfill only on older dotted Android releases.
 */
package com.zenlanex.smart.gzlminiapp.webview.cache

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.env.DeviceInfo
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.env.SafeInsets
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLJSCache {
    @JvmField @Volatile var constantCommonJs: String? = null
    @JvmField @Volatile var constantJs: String? = null
    /**
     * Returned by buildConstantCommonScript only when the gzlConstantCommon.js asset reads as
     * empty; this object never assigns it itself.
     */
    @JvmField @Volatile var constantCommonFallback: String? = null
    /**
     * Raw gzlConstantExtraV8.js template, loaded lazily by buildExtraScript. The load is a plain
     * check-then-assign, so concurrent first calls may each read the asset, and the last write
     * wins.
     */
    @JvmField @Volatile var extraV8Js: String? = null
    /**
     * Polyfill asset, loaded by getPolyfillScript only after the release check passes.
     */
    @JvmField @Volatile var polyfillJs: String? = null
    @JvmField @Volatile var themeJsFallback: String? = null
    /**
     * Raw gzlThemeOld.js template, cached by buildThemeScript.
     */
    @JvmField @Volatile var themeJs: String? = null
    @JvmField @Volatile var themeInfoJs: String? = null

    /**
     * 获取填充变量后的 js 字符串 gzlConstantCommon，并追加 themeInfo
     *
     * @return String
     */
    @JvmStatic
    fun buildConstantCommonScript(appKey: String?, themeConfig: Map<*, *>?): String? {
        GZLLog.logInfo("GZLJSCacheXiaoQi", "getGZLConstantCommonWithMiniAppConfigTheme");
        // Unlike the other templates, this asset is re-read on every call and is not cached.
        val constantCommon: String = GZLFileUtils.readAssetAsString(
            GZLWrapper.getApplication(),
            "mini_app_js/gzlConstantCommon.js"
        )
        return if (!TextUtils.isEmpty(constantCommon)) {
            // fillTemplate passes isPortrait false, so the template fill adds no themeInfo. The
            // single themeInfo line comes from the themeConfig argument instead of GZLWrapper's
            // map.
            fillTemplate(constantCommon, appKey, false) + buildThemeInfoScript(themeConfig)
        } else constantCommonFallback
    }

    /**
     * 获取完整的 js 字符串 gzlConstant（含 deviceInfo）
     *
     * @return String
     */
    @JvmStatic
    fun buildConstantScript(appKey: String?, themeConfig: Map<*, *>?, isPortrait: Boolean): String {
        val constantCommon: String? = buildConstantCommonScript(appKey, themeConfig)
        //获取DeviceInfo instance初始化DeviceInfo
        val application: Application? = GZLWrapper.getApplication()
        val deviceInfo: DeviceInfo = DeviceInfo(application ?: GZLWrapper.getApplication(), isPortrait)
        // Each assignment writes into window.gzlConstant.deviceInfo, so the common script placed
        // before it must define that object. The leading ";\n" ends that script. Orientation and
        // deviceId go in as quoted JS strings, and the sizes go in as bare numbers.
        return constantCommon + ";\n" +
                "window.gzlConstant.deviceInfo.screenWidth = " + deviceInfo.screenWidth + ";\n" +
                "window.gzlConstant.deviceInfo.screenHeight = " + deviceInfo.screenHeight + ";\n" +
                "window.gzlConstant.deviceInfo.navbarHeight = " + deviceInfo.navBarHeight + ";\n" +
                "window.gzlConstant.deviceInfo.tabbarHeight = " + deviceInfo.tabBarHeight + ";\n" +
                "window.gzlConstant.deviceInfo.statusHeight = " + deviceInfo.statusBarHeight + ";\n" +
                "window.gzlConstant.deviceInfo.orientation = '" + deviceInfo.orientation + "';\n" +
                "window.gzlConstant.deviceInfo.deviceId = '" + GZLWrapper.getDeviceId() + "';\n" +
                "window.gzlConstant.deviceInfo.simulator = false;\n"
    }

    /**
     * 填充模版
     *
     * @param js         js 字符串
     * @param appKey     小程序 id
     * @param isPortrait 为 true 时追加 themeInfo
     * @return String
     */
    @JvmStatic
    @Synchronized
    fun fillTemplate(js: String, appKey: String?, isPortrait: Boolean): String? {
        // Uses the shared DeviceInfo from GZLConstantEnv, not the orientation-specific one that
        // buildConstantScript builds.
        val deviceInfo = GZLConstantEnv.getInstance().getDeviceInfo()
        synchronized(GZLJSCache::class.java) {
            // A zero view size leaves ${viewWidth}/${viewHeight} untouched. With forWidget false,
            // ${time} and ${launchType} come from mini-app tracking keyed by appKey, and the empty
            // widget id is never looked up.
            return fillPlaceholders(
                js,
                deviceInfo,
                isPortrait,
                0,
                0,
                appKey,
                false,
                ""
            )
        }
    }

    /**
     * 拼接 window.gzlConstantExtra 的内容。如果要添加内容到 window.gzlConstantExtra，
     * 请在 gzlConstantExtraV8.js 文件中修改操作
     */
    @JvmStatic
    fun buildExtraScript(miniAppInfo: MiniAppInfo?): String {
        if (TextUtils.isEmpty(extraV8Js)) {
            //获取gzlConstantExtraV8.js
            extraV8Js = GZLFileUtils.readAssetAsString(
                GZLWrapper.getApplication(),
                "mini_app_js/gzlConstantExtraV8.js"
            )
        }
        // A null info returns "" only after the template has been cached.
        if (miniAppInfo == null) return ""
        // replace returns new strings, so the cached template keeps its placeholders for the next
        // call.
        var js = StringBuilder(extraV8Js!!).toString()


        js = js.replace("\${appId}", miniAppInfo.getMiniProgramId())
        // 防止小程序名称有特殊字符崩溃（比如 ’）
        if (miniAppInfo.getMiniProgramName() != null) {
            // Escapes single quotes so the name cannot end a single-quoted JS literal; for
            // example, O'Neil becomes O\'Neil. A null name leaves ${name} in the output.
            js = js.replace(
                "\${name}",
                miniAppInfo.getMiniProgramName().replace("'", "\\'")
            )
        }
        js = js.replace("\${icon}", miniAppInfo.getIcon())

        //记录”当前“小程序开启体验版抢先体验的开关
        val appExManager =
            GZLExperienceManager.getOrCreate(
                miniAppInfo.getMiniProgramId(),
                miniAppInfo.getVersionCode(),
                miniAppInfo.getChannelId()
            )
        // The experience manager's isOpen flag is substituted as the text true or false.
        js = js.replace("\${rateOn}", appExManager.isOpen.toString())
        GZLLog.logInfo("GZLExperienceManager-inject", js)
        return js.replace("\${version}", miniAppInfo.getVersionCode())
    }

    @JvmStatic
    fun getPolyfillScript(): String? {
        val os = Build.VERSION.RELEASE
        try {
            // A release with no dot gets no polyfill. For example, "8" or "14" returns "" here.
            if (TextUtils.isEmpty(os) || !os.contains(".")) {
                return ""
            }
            // Only a major version of 7 or lower continues. For example, "7.1.2" gives 7 and loads
            // the polyfill, while "8.0.0" returns "".
            if (Integer.parseInt(os.split(".").toTypedArray()[0]) > 7) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        if (TextUtils.isEmpty(polyfillJs)) {
            polyfillJs = GZLFileUtils.readAssetAsString(
                GZLWrapper.getApplication(),
                "mini_app_js/polyfill.min.js"
            )
        }
        return polyfillJs
    }

    /**
     * 获取样式注入 js，用传入的样式替换 ${nativeStyles}
     */
    @JvmStatic
    fun buildThemeScript(nativeStyles: String?): String? {
        GZLLog.logInfo("GZLJSCacheXiaoQi", "getThemeJsReplaceByConfig");
        if (TextUtils.isEmpty(themeJs)) {
            themeJs = GZLFileUtils.readAssetAsString(
                GZLWrapper.getApplication(),
                "mini_app_js/gzlThemeOld.js"
            )

        }
        // nativeStyles must be non-null, because a null argument throws NullPointerException from
        // !!.
        return themeJs!!.replace("\${nativeStyles}", nativeStyles!!)
    }

    /**
     * 填充变量
     *
     * @param js          js 字符串
     * @param deviceInfo  设备变量
     * @param isPortrait  为 true 时追加 themeInfo
     * @param viewWidth   小组件预览宽度
     * @param viewHeight  小组件预览高度
     * @param appKey      小程序 id
     * @param forWidget   是否为小组件的变量
     * @param thingWidgetId 小组件 id
     * @return String
     */
    @JvmStatic
    @Synchronized
    fun fillPlaceholders(
        js: String, deviceInfo: DeviceInfo?,
        isPortrait: Boolean,
        viewWidth: Int, viewHeight: Int,
        appKey: String?, forWidget: Boolean,
        thingWidgetId: String?,
    ): String {
        var js = js
        val wrapper = GZLWrapper
        // With null deviceInfo, the ${platform}, screen-size and ${pixelRatio} placeholders remain
        // in the output as literal text.
        if (deviceInfo != null) {
            js = js.replace("\${platform}", "android")
                .replace("\${screenWidth}", deviceInfo.screenWidth.toString())
                .replace("\${screenHeight}", deviceInfo.screenHeight.toString())
            // Fills both view placeholders when either size is positive. For example, 300×0 writes
            // 300 and 0, while 0×0 leaves both untouched.
            if (viewWidth > 0 || viewHeight > 0) { //widget Configure Width
                js = js.replace("\${viewWidth}", viewWidth.toString())
                    .replace("\${viewHeight}", viewHeight.toString())
            }
            js = js.replace("\${pixelRatio}", deviceInfo.density.toString())
        }
        //add deviceId
        js = js.replace("\${deviceId}", wrapper.getDeviceId())

        //获取safeInset
        var safeInsets: SafeInsets? = GZLConstantEnv.getInstance().safeInsets
        // A default SafeInsets is used when none is recorded, so the four safe-area placeholders
        // are always replaced.
        if (safeInsets == null) {
            safeInsets = SafeInsets()
        }
        js = js.replace("\${safeTop}", safeInsets.top.toString())
            .replace("\${safeLeft}", safeInsets.left.toString())
            .replace("\${safeRight}", safeInsets.right.toString())
            .replace("\${safeBottom}", safeInsets.bottom.toString())

        //system info
        val systemInfo =
            GZLConstantEnv.getInstance().updateTheme(appKey)
        // When no system info is returned, these placeholders and ${regionCode} all stay
        // unreplaced.
        if (systemInfo != null) {
            // Nullable text fields are replaced only when present, with single quotes escaped as
            // in the name handling.
            if (systemInfo.language != null) {
                js = js.replace("\${language}", systemInfo.language.replace("'", "\\'"))
            }
            js = js.replace("\${systemVersion}", systemInfo.osVersion)

            if (systemInfo.brand != null) {
                js = js.replace("\${brand}", systemInfo.brand.replace("'", "\\'"))
            }

            if (systemInfo.theme != null) {
                js = js.replace("\${theme}", systemInfo.theme.replace("'", "\\'"))
            }

            if (systemInfo.appName != null) {
                js = js.replace("\${appName}", systemInfo.appName.replace("'", "\\'"))
            }

            js = js.replace("\${appVersion}", systemInfo.appVersion)
                .replace("\${appIcon}", systemInfo.iconBase64)

            if (systemInfo.timeZone != null) {
                js = js.replace("\${timeZone}", systemInfo.timeZone.replace("'", "\\'"))
            }
            js = js.replace("\${thingImagesUrl}", systemInfo.imageUrl)
                .replace("\${countryCode}", systemInfo.countryCode)
            //RegionCode
            val regionCode = wrapper.getRegionCode() //获取regionCode
            // A null or empty region code leaves ${regionCode} in place.
            if (!TextUtils.isEmpty(regionCode)) {
                js = js.replace("\${regionCode}", regionCode!!)
            }
        }
        //containerVersion 容器版本号
        js = js.replace("\${containerVersion}", GZLMiniAppVersion.getAppVersion())
        //mode
        js = js.replace("\${mode}", if (wrapper.isAppDebug()) "debug" else "release")
        // devType is the text form of GZLConstantEnv's state.
        js = js.replace("\${devType}", GZLConstantEnv.getInstance().state.toString())
        js = js.replace("\${debugLangOn}", wrapper.isDebugOpen().toString())
        // For widgets, the start time is looked up by thingWidgetId, and a missing entry writes 0.
        js = if (forWidget) {
            val time = GZLWidgetTrackUtils.widgetTimes[thingWidgetId]
            js.replace("\${time}", (time ?: 0).toString())
        } else {
            js.replace("\${time}", GZLMiniAppTrackUtils.getStartTime(appKey).toString())
        }

        //"\${startUpDuration}"、"\${device}"、"\${launchType}"：启动耗时 设备情况 启动方式
        val spDeviceLevel = DeviceUtil.getDeviceLevel(GZLWrapper.getApplication())
        js = js.replace(
            "\${startUpDuration}",
            GZLMiniAppTrackUtils.getDuration(appKey).toString()
        )
            .replace("\${device}", spDeviceLevel.getName())

        // TRUE.equals treats both a missing entry and false as "uncached". Only a stored Boolean
        // true gives "cached".
        js = if (forWidget) {
            val isWidgetCached = GZLWidgetTrackUtils.widgetKeys[thingWidgetId]
            js.replace(
                "\${launchType}",
                if (java.lang.Boolean.TRUE.equals(isWidgetCached)) "cached" else "uncached"
            )
        } else {
            val cached = GZLMiniAppTrackUtils.readyFlags[appKey]
            js.replace(
                "\${launchType}",
                if (java.lang.Boolean.TRUE.equals(cached)) "cached" else "uncached"
            )
        }

        // 全局配置
        js = js.replace("\${globalConfig}", GZLGlobalConfig.globalConfigJson)

        //合并themeInfo
        if (isPortrait) {
            GZLLog.logInfo("AppThemeUtilXiaoQi", "getConfigMap")
            val themeConfig = GZLWrapper.getThemeConfigMap()
            js += "\nwindow.gzlConstant.themeInfo = " + JSON.toJSONString(themeConfig) + ";"
        }
        return js
    }

    @JvmStatic
    fun buildThemeInfoScript(themeConfig: Map<*, *>?): String {
        // fastjson writes a null map as null, so the script then assigns null to themeInfo.
        return "\nwindow.gzlConstant.themeInfo = " + JSON.toJSONString(themeConfig) + ";"
    }
}
