/*
 * Maps a script file to a sibling path by appending ".code" to its absolute path, so /a/b.js
 * becomes /a/b.js.code. findPath never returns null.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.webview.js.PathFinder
import java.io.File

/**
 * 脚本路径查找类,用于转换.code路径
 */
class ScriptCachePathFinder internal constructor(originalScript: File) : PathFinder {

    /**
     * 原始脚本文件
     */
    private val scriptFile: File
    override fun findPath(): String? {
        return scriptFile.absolutePath + ".code"
    }

    /**
     * ScriptCachePathFinder构造函数
     *
     * @param originalScript 原始的代码文件
     */
    init {
        scriptFile = originalScript
    }
}
