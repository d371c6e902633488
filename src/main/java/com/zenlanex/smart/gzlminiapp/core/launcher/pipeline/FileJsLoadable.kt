/*
 * Wraps a file as a JS loadable whose script is built once, on first access, as a
 * MappedJsScriptImpl with a ScriptCachePathFinder for the same file. Two instances are equal when
 * their files are equal, whatever their tags.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl
import java.io.File

class FileJsLoadable(
    override val tag: String,
    private val file: File
) : JsLoadable, Loggable by Tag("FileJsLoadable") {
    override val script: JsScript? by lazy {
        MappedJsScriptImpl(
            file,
            pathFinder = ScriptCachePathFinder(file)
        )
    }

    override fun equals(other: Any?): Boolean = other is FileJsLoadable && other.file == file

    override fun hashCode(): Int = file.hashCode()
}
