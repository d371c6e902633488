/*
 * Loads component style maps, from component name to style string, out of JSON assets and caches
 * them in this object's fields. init fills the universal map through readCustomConfigUniversal and
 * records every component whose style value is null or empty. isUnSpecifiedStyleComp answers only
 * from that record, so it returns false for everything until init has run. readCustomConfig layers
 * a service-supplied preview config over ui_config.json and falls back to or merges with the
 * default file. readCustomConfigUniversal prefers a debug selection and passes whichever map it
 * picks through the template service.
 */
package com.calverex.smart.uibizcomponents

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.uibizcomponents.api.UiConfigDebugService
import com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object FacadeUiConfigLoader {
    private const val UI_CONFIG_PATH = "ui_style_config"
    private const val NG_CONFIG_JSON = "ui_config.json"
    private val DEFAULT_CONFIG_JSON = UI_CONFIG_PATH + File.separator + "ui_config_default.json"

    /**
     * Stays null until init finds a first empty-valued entry, and afterwards only grows; being a
     * set, repeated init calls add no duplicates.
     */
    private var unSpecifiedStyleComponents: MutableSet<String?>? = null

    /**
     * Only init assigns this, so before init readCustomConfigUniversal recomputes its result on
     * every call.
     */
    private var universalComponentsStyle: Map<String, String>? = null

    /**
     * Once non-null, including the empty map set when templates are unsupported, readCustomConfig
     * returns it without rereading assets.
     */
    private var componentsStyle: Map<String, String>? = null
    private var mContext: Application? = null

    /**
     * A missing or unreadable asset raises IOException, which yields an empty map; the reader is
     * closed in finally even after a successful return, and errors from close are ignored.
     */
    private fun getConfigFromAssetsFile(context: Context, configPath: String): Map<String, String> {
        val styleMap = HashMap<String, String>()
        var reader: JSONReader? = null
        try {
            val assets = context.assets
            val targetStream = assets.open(configPath)
            reader = JSONReader(InputStreamReader(targetStream, StandardCharsets.UTF_8))
            return reader.readObject(object : TypeReference<Map<String, String>>() {})
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            reader?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                }
            }
        }
        return styleMap
    }

    @JvmStatic
    fun init(context: Application?) {
        // A null context leaves all cached state unchanged.
        if (context == null) return
        mContext = context
        universalComponentsStyle = readCustomConfigUniversal(context)
        universalComponentsStyle?.let {
            if (it.isNotEmpty()) {
                for (entry in it.entries) {
                    // Values are typed non-null, but parsed JSON can still hold nulls at runtime,
                    // so both null and "" mark a component as unspecified.
                    if (entry.value == null || entry.value?.length == 0) {
                        if (unSpecifiedStyleComponents == null) {
                            unSpecifiedStyleComponents = LinkedHashSet()
                        }
                        unSpecifiedStyleComponents?.add(entry.key)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun isUnSpecifiedStyleComp(componentName: String?): Boolean {
        // Returns false when init has not run or found no empty-valued entries.
        if (unSpecifiedStyleComponents != null && unSpecifiedStyleComponents?.isNotEmpty() == true) {
            if (unSpecifiedStyleComponents?.contains(componentName) == true) {
                return true
            }
        }
        return false
    }

    /**
     * read policy
     * 1. if is_support_template is false, return empty map
     * 2. read ui_config.json and add the preview config on top of it
     * 3. if that is empty, use ui_config_default.json
     * 4. if it has fewer entries than ui_config_default.json, merge it over the defaults
     */
    @JvmStatic
    fun readCustomConfig(context: Context): Map<String, String> {
        componentsStyle?.let {
            return it
        }

        // getIdentifier returns 0 when the app defines no such bool resource.
        val resId = context.resources.getIdentifier("is_support_template", "bool", context.packageName)
        // a missing resource counts as supported
        val isSupportTemplate = if (resId != 0) {
            context.resources.getBoolean(resId)
        } else {
            true
        }

        if (!isSupportTemplate) {
            LogUtil.w("FacadeUiConfigLoader", "is_support_template is false, can't read ui_config.json and $DEFAULT_CONFIG_JSON! return empty map.")
            // Caching the empty map makes every later call skip the resource and asset lookups.
            componentsStyle = emptyMap()
            return componentsStyle ?: emptyMap()
        }

        val ngMap = getConfigFromAssetsFile(context, NG_CONFIG_JSON).toMutableMap()
        // default style
        val defaultMap = getConfigFromAssetsFile(context, DEFAULT_CONFIG_JSON).toMutableMap()

        val service: AbsUiComponentsService? = MicroContext.findServiceByInterface(AbsUiComponentsService::class.java.name)
        if (!TextUtils.isEmpty(service?.getPreviewUIConfig())) {
            // Preview entries overwrite ui_config.json entries that share a key.
            val map = JSON.parseObject<Map<String, String>>(service?.getPreviewUIConfig(), object : TypeReference<Map<String, String>>() {})
            if (map?.isNotEmpty() == true) {
                ngMap.putAll(map)
            }
        }

        componentsStyle = if (ngMap.isNotEmpty()) {
            // Size decides the merge, not key coverage. Example: 3 custom entries against 10
            // defaults give the defaults with those 3 keys overwritten; 12 custom entries are used
            // alone, so any default keys they lack are dropped.
            if (ngMap.size < defaultMap.size) {
                defaultMap.putAll(ngMap)
                defaultMap
            } else {
                ngMap
            }
        } else {
            defaultMap
        }
        return componentsStyle?: emptyMap()
    }

    /**
     * expected: selectedConfig > customConfig > defaultConfig
     */
    @JvmStatic
    fun readCustomConfigUniversal(context: Context): Map<String, String>? {
        universalComponentsStyle?.let {
            return it
        }
        val uiConfigService: UiConfigDebugService? =
            MicroContext.findServiceByInterface(UiConfigDebugService::class.java.name)
        val absService: AbsUiBizCmpService? =
            MicroContext.findServiceByInterface(AbsUiBizCmpService::class.java.name)
        // This debug value is read fresh and its result is never stored in the caches.
        var config = uiConfigService?.debugSelectNoCache
        // use the debug selection when it is not empty
        if (config?.isNotEmpty() == true) {
            // handle template logic
            return absService?.getAllTemplateCustomConfig(config) ?: config
        }
        config = readCustomConfig(context)
        // handle template logic
        return absService?.getAllTemplateCustomConfig(config) ?: config
    }
}
