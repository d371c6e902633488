package com.zenlanex.smart.gzlminiapp.core.api.resource

import java.io.File

/**
 * Both lookups may yield null: a missing file, or no script for a kit.
 */
interface MiniAppResourceProvider {
    /**
     * 获取原生层需要操作的 js 资源文件
     */
    fun getJsFrameworkResource(relativePath: String): File?

    /**
     * 获取 kit 对应的 js
     * @param  kitNames kit 名称集合
     */
    fun getKitJs(kitNames: Set<String>): Map<String, String?>
}
