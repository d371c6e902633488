package com.zenlanex.smart.gzlminiapp.ide.bean

import androidx.annotation.Keep

/**
 * 同步参数实体
 *
 * @param [jssdkVersion] jssdk版本号
 * @param [kits] kit信息
 * @param [ideMiniType] 在IDE打开工程时的类型，值为widget时表示小部件
 *
 */
@Keep
data class GZLIDEBasicParamsBean(
    val jssdkVersion: String?,
    val kits: Map<String, String>?,
    val ideMiniType: String
) {
    /**
     * The match is exact and case-sensitive, so any other spelling counts as not a widget.
     */
    val isWidget: Boolean
        get() = "widget" == ideMiniType
}
