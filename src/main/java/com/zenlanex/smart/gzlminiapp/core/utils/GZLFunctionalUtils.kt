/*
 * Reads and rewrites routes carrying a __functional__ tag: the tag plus one separator character is
 * skipped by a fixed offset of 15, an id runs to the next '/', and the rest is the page path.
 * getMiniAppIdFromPath maps the id through GZLCodeConfig, and convertFunctionalPath rewrites the
 * page prefix from a mapping.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig

object GZLFunctionalUtils {

    /**
     * 检查路径是否为功能性跳转路径
     */
    @JvmStatic
    fun isFunctionalPath(fullPath: String?): Boolean {
        // A null path is treated as having no tag, so it does not count as functional.
        val tagIndexOf = fullPath?.indexOf("__functional__") ?: -1
        return -1 != tagIndexOf
    }

    /**
     * 获取功能性路径的id
     */
    @JvmStatic
    fun getFunctionalId(fullPath: String?): String? {
        // For '/__functional__/abc/pages/index' the tag is at 1, the id starts at 16 and ends at
        // the '/' at 19, giving 'abc'.
        return if (isFunctionalPath(fullPath)) {
            val tagIndexOf = fullPath?.indexOf("__functional__") ?: -1
            // 跳过标记及其后的分隔符
            val idIndexOf = fullPath?.indexOf("/", tagIndexOf + 15) ?: -1
            // Returns null if no '/' follows the id.
            if (-1 == idIndexOf) null else fullPath?.substring(tagIndexOf + 15, idIndexOf)
        } else null
    }

    /**
     * 从功能性路径中提取小X程序的ID
     */
    fun getMiniAppIdFromPath(fullPath: String?): String? {
        val tagIndexOf = fullPath?.indexOf("__functional__") ?: -1
        if (-1 == tagIndexOf) return null

        // 跳过标记及其后的分隔符
        val idStartIndex = tagIndexOf + 15
        val idEndIndex = fullPath?.indexOf("/", idStartIndex) ?: -1

        if (-1 == idEndIndex) return null

        val codeId = fullPath?.substring(idStartIndex, idEndIndex)
        val data = GZLCodeConfig.getConfigInfo(codeId)
        // 优先取配置中的 miniprogramId，没有则取路径中的 id
        return data?.miniprogramId ?: codeId

    }

    /**
     * 获取完整路径中的参数部分
     */
    fun getPathParam(fullPath: String?, pagePath: String?): String? {
        // Returns text between pagePath plus one separator and the first '?': for
        // 'a/pages/home/x?k=1' and 'pages/home' the start is 13 and the end 14, giving 'x'; minOf
        // makes it empty when the page reaches '?'.
        return if (fullPath.isNullOrEmpty() || pagePath.isNullOrEmpty()) {
            fullPath
        } else {
            val qIndex = fullPath.indexOf("?")
            val paramEndIndex = if (-1 == qIndex) fullPath.length else qIndex
            val startIndex = minOf(fullPath.indexOf(pagePath) + pagePath.length + 1, paramEndIndex)
            val pathParam = fullPath.substring(startIndex, paramEndIndex)
            pathParam
        }
    }

    /**
     * 功能性跳转路径转换
     * 转换映射成功，返回值是转换后的路径
     */
    fun convertFunctionalPath(path: String, convertMap: Map<String, String>?, presetMap: Map<String, *>?): String? {

        // Empty or untagged paths come back unchanged; a tagged path gives null when there is no
        // mapping, no '/' after the id, or no rule matches.
        if (path.isEmpty()) return path

        val functionalMiAppTagIndexOf = path.indexOf("__functional__")
        val isFunctional = -1 != functionalMiAppTagIndexOf

        if (!isFunctional) return path

        var convertPath: String? = null

        if (convertMap.isNullOrEmpty()) return convertPath

        // 具体功能性跳转
        val idStartIndex = functionalMiAppTagIndexOf + 15
        val idEndIndex = path.indexOf("/", idStartIndex)
        if (-1 == idEndIndex) return convertPath

        var index = idEndIndex + 1  // id 之后页面路径的起始位置

        // 先按 convertMap 替换，未命中再按 presetMap 匹配
        for ((originTag, convertTag) in convertMap) {
            // Every entry is checked and a later match overwrites an earlier one; with 'old' to
            // 'new', '/__functional__/abc/old/p' becomes '/__functional__/abc/new/p'.
            val data = path.substring(index)
            if (data.startsWith(originTag)) {
                val replace = path.replaceRange(index, index + originTag.length, convertTag)
                convertPath = replace.toString()
            } else if (convertPath == null && data.startsWith(convertTag)) {
                convertPath = path
            }
        }

        val pagePath = path.substring(index)
        // A matching preset key keeps the original path; it never rewrites it.
        if (convertPath.isNullOrEmpty() && !presetMap.isNullOrEmpty()) {
            for ((preTag, _) in presetMap) {
                if (pagePath.startsWith(preTag)) {
                    convertPath = path
                }
            }
        }

        GZLLog.logInfo("GZLFunctionalUtils", "$path convert --> $convertPath")

        return convertPath

    }

}
