/*
 * Decides for each component whether to build a multi-template implementation or return null so
 * callers fall back to native UI. The component's template number from TemplateUtils, the special
 * native rules and the debug preference ui_config_debug_force_template choose the path. When a
 * template is used, the class registered under the component name is constructed through
 * reflection with a Context and cast to the requested interface. Registration fills the
 * name-to-class map that newUiBizComponent reads, so components must be registered before they are
 * requested.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uibizcomponents.ComponentConfigLoader
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

@ThingService("com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService")
class UiBizServiceImpl : AbsUiBizCmpService() {

    companion object {
        const val TAG = "UiBizServiceImpl"
    }

    /**
     * Starts with MultiBeansRule already present, and the default register and unregister methods
     * of the provider change this same list.
     */
    private val _specialNativeRules: MutableList<SpecialNativeRule> by lazy {
        mutableListOf(MultiBeansRule)
    }

    /**
     * A value can be null when a class name failed to load, and such an entry behaves like an
     * unregistered one.
     */
    private val map = mutableMapOf<String, Class<*>?>()

    override fun getAllTemplateCustomConfig(customConfig: Map<String, String>?): Map<String, String>? {
        return customConfig?.let {
            ComponentConfigLoader.getAllCmpTemplateConfig(it)
        }
    }

    override fun <T : FeatureBaseBean?> getFeatureBean(
        context: Context,
        componentName: String,
        featureClz: Class<T>,
    ): T? {
        return UIConfigUtil.getFeatureBean(componentName, featureClz)
    }

    override fun isTemplateImpl(context: Context, componentName: String): Boolean {
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)
        return if (ThingSecurityPreferenceGlobalUtil.getBoolean(
                "ui_config_debug_force_template"
            )
        ) {
            true
        } else {
            // With the debug preference off, a null template number or 1 gives false, while a
            // template number of 3 gives true.
            templateNo?.let { it != 1 } ?: false
        }
    }

    override fun <T> newUiBizComponent(
        context: Context,
        componentName: String,
        interfaceClz: Class<T>
    ): T? {
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)
        val isSpecialNativeRule = isSpecialNativeRule(componentName, templateNo)
        // The native path applies when templateNo is null, 1 or 6, or a special rule matches, and
        // it returns null unless the debug preference forces templates.
        if ((templateNo == null
                    || templateNo == 1
                    || templateNo == 6
                    || isSpecialNativeRule)
            && !ThingSecurityPreferenceGlobalUtil.getBoolean("ui_config_debug_force_template")
        ) return null
        val implClz = map[componentName]
        if (implClz == null) {
            LogUtil.w(
                TAG,
                "Can't find $componentName corresponding class info. Are you forgot to register the class info of $componentName?"
            )
        }
        implClz?.let {
            if (interfaceClz.isAssignableFrom(it)) {
                // The registered class needs a public constructor that takes only a Context,
                // otherwise getConstructor throws.
                val instance = implClz.getConstructor(Context::class.java).newInstance(context)
                if (interfaceClz.isInstance(instance)) {
                    LogUtil.i(TAG, "$componentName use multi-template impl.")
                    return interfaceClz.cast(instance)
                }
            } else {
                LogUtil.e(
                    TAG, "${implClz.name} must implement ${interfaceClz.name}."
                )
            }
        }
        return null
    }

    override fun registerUiBizComponent(
        componentN: String,
        componentClz: String
    ) {
        var clz: Class<*>? = null
        try {
            clz = Class.forName(componentClz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        map[componentN] = clz
    }

    override fun registerUiBizComponent(componentN: String, componentClz: Class<*>) {
        map[componentN] = componentClz
    }

    override fun getSpecialNativeRules(): MutableList<SpecialNativeRule> {
        return _specialNativeRules
    }

}
