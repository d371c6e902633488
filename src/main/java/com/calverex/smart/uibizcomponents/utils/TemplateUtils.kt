/*
 * Looks up one component's entry in the custom UI config and turns it into a template number taken
 * from its second dash-separated segment, returning null whenever that fails.
 */
package com.calverex.smart.uibizcomponents.utils

import android.content.Context
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader

/**
 * Description：动态UI 模板工具类
 */
object TemplateUtils {
    fun getTemplateNo(context: Context, componentName: String): Int? {
        // 获取配置的数据
        val jsonData = FacadeUiConfigLoader.readCustomConfigUniversal(context)
        if (jsonData.isNullOrEmpty()) return null

        val default = jsonData[componentName]
        default?.let {
            // 取 "-" 后的第二段作为模板编号
            val template = it.split("-")
            val templateNo = template.getOrNull(1) ?: return null
            // The pattern also admits decimals, but toIntOrNull then yields null, so "card-1.5"
            // gives null while "card-2-x" gives 2.
            if (templateNo.matches("-?\\d+(\\.\\d+)?".toRegex())) {
                return templateNo.toIntOrNull()
            }
        }
        return null
    }
}
