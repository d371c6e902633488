/*
 * Resolves theme colors and CSS variable maps for mini apps, using a global theme map for requests
 * without an app id and per-app caches for requests with one. For each app id, a MiniThemeAdapter
 * is built from the app's darkmode setting and stored in mThemeAdapterCache. That adapter's
 * getThemeConfigMap result is stored in mConfigMapCache. The CSS getters flatten a chosen map into
 * a ":root" declaration string, and getConfigValue resolves one theme reference against such a
 * map, including an alpha-override form. initMiniAppTheme refreshes both caches for an app and
 * records its dark-mode code in the opened-app store.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import android.graphics.Color
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.ThemeConfig
import java.util.Locale

object AppThemeUtil {
    /**
     * Global theme map, filled by initConfig from GZLWrapper. While it is null, the CSS getters
     * ask GZLWrapper directly, but getConfigMapForApp returns null.
     */
    @JvmField
    var themeConfigMap: Map<String, Any?>? =
        null

    // key:miniAppId value: configMap
    @JvmField
    val mConfigMapCache = HashMap<String, Any?>()

    // key:miniAppId value: MiniThemeAdapter
    @JvmField
    val mThemeAdapterCache = HashMap<String, MiniThemeAdapter>()

    /**
     * Removes any stored theme record under each non-empty id given. A null or empty id is
     * skipped, so either argument may be absent.
     */
    @JvmStatic
    fun evictOpenedCache(ownerId: String?, oldEnhanceMiniAppId: String?) {
        ownerId?.takeIf { it.isNotEmpty() }?.let {
            MiniAppOpenedCacheDataUtil.defaultInstance.removeTheme(it)
        }
        oldEnhanceMiniAppId?.takeIf { it.isNotEmpty() }?.let {
            MiniAppOpenedCacheDataUtil.defaultInstance.removeTheme(it)
        }
    }

    // 根据小程序的 darkmode 配置创建 MiniThemeAdapter
    @JvmStatic
    fun createThemeAdapter(miniAppId: String): MiniThemeAdapter {
        // A darkmode of "dark" or "light" selects the matching fixed bean. Any other value, a null
        // value, or an app that cannot be found falls back to ThemeConfig.currentThemeBean.
        val miniApp = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId)
        val themeBean =
            if (miniApp != null) {
                miniApp.miniAppConfig?.darkmode?.let {
                    when (it) {
                        "dark" -> ThemeConfig.darkThemeBean
                        "light" -> ThemeConfig.lightThemeBean
                        else -> ThemeConfig.currentThemeBean
                    }
                } ?: ThemeConfig.currentThemeBean
            } else ThemeConfig.currentThemeBean

        // An app that is found with no darkmode value still gets code 3 from getDarkModeCode. Only
        // an app that cannot be found uses ThingTheme.appUiMode.
        val themeMode =
            if (miniApp != null) getDarkModeCode(miniApp.miniAppConfig?.darkmode) else
                ThingTheme.appUiMode

        val colorBgB = MiniAppColorBackgroundBlender(themeBean)
        val themeMain = MiniAppColorMainBlender(themeBean)
        return MiniThemeAdapter(themeMode, colorBgB, themeMain)
    }

    /**
     * Rebuilt on every read, with nothing cached. Prefers the stored global map and otherwise asks
     * GZLWrapper for a fresh one.
     */
    @JvmStatic
    val configCssString: String
        get() {
            GZLLog.logInfo("AppThemeUtilAlex", "getConfigCSSString")
            val configMap: Map<String, Any?>? =
                if (themeConfigMap != null) themeConfigMap else GZLWrapper.getThemeConfigMap()
            return toCssRootString(configMap)
        }

    @JvmStatic
    fun getConfigCssStringForApp(miniAppId: String?): String {
        GZLLog.logInfo("AppThemeUtilAlex", "getConfigCSSString and miniAppId")
        val configMap: Map<String, Any?>? =
            if (miniAppId == null || miniAppId.isEmpty()) {
                if (themeConfigMap != null) themeConfigMap else GZLWrapper.getThemeConfigMap()
            } else {
                // The adapter is created lazily and its map is stored on first use. If the adapter
                // returns a null map, the null is stored, so the check fails again and the lookup
                // repeats on every later call.
                if (mConfigMapCache[miniAppId] == null) {
                    if (mThemeAdapterCache[miniAppId] == null) {
                        mThemeAdapterCache[miniAppId] = createThemeAdapter(miniAppId)
                    }
                    mConfigMapCache[miniAppId] = mThemeAdapterCache[miniAppId]?.getThemeConfigMap()
                }
                mConfigMapCache[miniAppId] as Map<String, Any?>?
            }
        return toCssRootString(configMap)
    }

    @JvmStatic
    fun toCssRootString(configMap: Map<String, Any?>?): String {
        // Only a comma between two quoted strings becomes a semicolon, and then every quote is
        // removed. For example, {"--a":"#fff","--b":"red"} becomes ":root {--a:#fff;--b:red}". A
        // comma next to a number or boolean value is left unchanged.
        val configString = JSON.toJSONString(configMap)
            .replace("\",\"", ";")
            .replace("\"", "")
        return ":root $configString"
    }

    @JvmStatic
    fun getConfigMapForApp(miniAppId: String?): Map<String, Any?>? {
        GZLLog.logInfo("AppThemeUtilAlex", "getConfigMap by miniAppId")
        // Unlike the CSS getters, an empty id returns the stored global map without falling back
        // to GZLWrapper.
        return if (miniAppId == null || miniAppId.isEmpty()) {
            themeConfigMap
        } else {
            if (mConfigMapCache[miniAppId] == null) {
                if (mThemeAdapterCache[miniAppId] == null) {
                    mThemeAdapterCache[miniAppId] = createThemeAdapter(miniAppId)
                }
                mConfigMapCache[miniAppId] = mThemeAdapterCache[miniAppId]?.getThemeConfigMap()
            }
            mConfigMapCache[miniAppId] as Map<String, Any?>?
        }
    }

    @JvmStatic
    fun getDarkModeCode(darkMode: String?): Int {
        // Any value other than exactly "dark" or "light", including null or a different case, maps
        // to 3.
        return when (darkMode) {
            "dark" -> 1
            "light" -> 2
            else -> 3
        }
    }

    @JvmStatic
    fun getThemeAdapterForApp(miniAppId: String?): MiniThemeAdapter {
        // A null or empty id shares one adapter under the key "default", which is built from the
        // current theme if initConfig has not already built it.
        if (miniAppId == null || miniAppId.isEmpty()) {
            if (mThemeAdapterCache["default"] == null) {
                GZLLog.logInfo("AppThemeUtilAlex", "default is null")
                mThemeAdapterCache["default"] =
                    MiniThemeAdapter(
                        ThingTheme.appUiMode,
                        MiniAppColorBackgroundBlender(ThemeConfig.currentThemeBean),
                        MiniAppColorMainBlender(ThemeConfig.currentThemeBean)
                    )
            }
            return mThemeAdapterCache["default"]!!
        } else {
            if (mThemeAdapterCache[miniAppId] == null) {
                mThemeAdapterCache[miniAppId] = createThemeAdapter(miniAppId)
            }
            return mThemeAdapterCache[miniAppId]!!
        }
    }


    //小程序的自定义属性通过解析一个类似 @Theme.alpha 的字符串来获取对应的配置值
    //例如 @Theme.alpha('Bg1',0.5) 表示：使用现有的主题色 'Bg1'，但是将其透明度设置为 0.5。
    @JvmStatic
    fun getConfigValue(rawValue: String, themeConfig: Map<String, Any?>?): Any? {
        val value = rawValue.trim()
        // 如果要使用透明颜色时，value = @Theme.alpha('Bg1',0.5)
        if (value.startsWith("@Theme.alpha(")) {
            // Thirteen is the length of "@Theme.alpha(", and the last character, expected to be
            // ")", is dropped. For example, "@Theme.alpha('Bg1',0.5)" yields "'Bg1',0.5", which
            // splits into the key Bg1 and the alpha text "0.5".
            val paramsString = value.substring(13, value.length - 1)
            CommonUtils.logGzl(
                "getConfigValue ",
                paramsString, "AppThemeUtilAlex"
            )
            val paramsArray = paramsString.split(",")
            // Single quotes are removed from the key, but spaces are not trimmed. Without a second
            // parameter, the raw config value is returned unchanged.
            val configValue = themeConfig?.get(paramsArray[0].replace( "'", ""))
            if (paramsArray.size == 1) {
                return configValue
            }

            // 透明度改变阶段
            val color = configValue.toString()
            // A missing key gives the text "null" here. That text is not empty, so it goes on to
            // the named-color lookup instead of taking the empty-string branch.
            var baseColor = "#FF000000"
            if (!TextUtils.isEmpty(color)) {
                val lowerColor = color.lowercase(Locale.getDefault()).trim()
                if (lowerColor == "initial") {
                    baseColor = "#FF000000"
                } else if (lowerColor.startsWith("#")) {
                    baseColor = GZLColorUtil.expandShortHex(lowerColor)
                } else if (lowerColor.startsWith("rgb") || lowerColor.startsWith("rgba")) {
                    baseColor = GZLColorUtil.rgbToHex(lowerColor)
                } else if (lowerColor.startsWith("hsl") || lowerColor.startsWith("hsla")) {
                    baseColor = GZLColorUtil.hslToHex(lowerColor)
                } else {
                    val namedColor = GZLColorUtil.NAMED_COLORS[lowerColor]
                    baseColor = if (namedColor != null) {
                        namedColor.toString()
                    } else {
                        "#FF000000"
                    }
                }
            }

            // Only the low 24 bits are read below, so any alpha in the base color is ignored. For
            // example, "#336699" gives 51, 102 and 153.
            val rgb: Int = Color.parseColor(baseColor)
            // 将输入参数的透明度转换为浮点数，解析失败时为 1
            val alpha: Number = try {
                // For alpha text that parses, the result looks like "rgba(51,102,153,0.5)".
                // Unparseable text gives the integer 1, which prints as "1".
                paramsArray[1].toFloat()
            } catch (e: NumberFormatException) {
                1
            }
            val red = (rgb shr 16) and 0xFF
            val green = (rgb shr 8) and 0xFF
            val blue = rgb and 0xFF

            // 构造 rgba 字符串
            return "rgba($red,$green,$blue,$alpha)"
        }
        // This path uses the trimmed value as the key and returns null if themeConfig is null.
        return themeConfig?.get(value)
    }

    @JvmStatic
    fun initMiniAppTheme(
        miniAppInfo: MiniAppInfo, miniAppConfig: GZLMiniAppConfig?, ownerId: String?
    ) {
        GZLLog.logInfo("AppThemeUtilAlex", "initMiniAppTheme")

        val miniProgramId = miniAppInfo.miniProgramId
        val themeBean = miniAppConfig?.darkmode?.let {
            when (it) {
                "dark" -> ThemeConfig.darkThemeBean
                "light" -> ThemeConfig.lightThemeBean
                else -> ThemeConfig.currentThemeBean
            }
        } ?: ThemeConfig.currentThemeBean

        // Follows the same darkmode rules as createThemeAdapter, but uses the given config
        // directly instead of looking the app up.
        val configMapCopy = MiniThemeAdapter(
            getDarkModeCode(miniAppConfig?.darkmode),
            MiniAppColorBackgroundBlender(themeBean),
            MiniAppColorMainBlender(themeBean)
        )

        // Overwrites both cache entries for this app, so later getters see the new darkmode
        // without rebuilding anything.
        mThemeAdapterCache[miniProgramId] = configMapCopy
        mConfigMapCache[miniProgramId] = mThemeAdapterCache[miniProgramId]?.getThemeConfigMap()
        val cacheUtil = MiniAppOpenedCacheDataUtil.defaultInstance
        // The same dark-mode code is stored under "<id>_theme" for the app and, when present, for
        // the owner id. These are the keys that evictOpenedCache's removeTheme calls are passed
        // ids for.
        cacheUtil.mmkvManager?.set(miniProgramId + "_theme", getDarkModeCode(miniAppConfig?.darkmode))
        ownerId?.takeIf { it.isNotEmpty() }?.let {
            cacheUtil.mmkvManager?.set(it + "_theme", getDarkModeCode(miniAppConfig?.darkmode))
        }
    }

    @Synchronized
    fun initConfig() {
        GZLLog.logInfo("AppThemeUtilAlex", "initConfig")
        // Replaces the global map and the shared "default" adapter. Per-app cache entries are left
        // as they are.
        themeConfigMap = GZLWrapper.getThemeConfigMap()

        mThemeAdapterCache["default"] =
            MiniThemeAdapter(
                ThingTheme.appUiMode,
                MiniAppColorBackgroundBlender(ThemeConfig.currentThemeBean),
                MiniAppColorMainBlender(ThemeConfig.currentThemeBean)
            )
    }
}
