/*
 * Turns a framework JS path into source text fetched from GZLFrameworkManager for the given
 * framework info, building the script lazily. Only paths starting with "framework/" or
 * "/framework/" are accepted, and other paths give a null script. Equality uses the path relative
 * to the framework folder and ignores frameworkInfo, so both prefix forms of one file are equal.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

class FrameworkJsLoadable(
    private val frameworkInfo: MiniAppFrameworkInfo,
    private val frameworkFilePath: String,
) : JsLoadable, Loggable by Tag("JsFrameworkJsLoadable") {
    override val tag: String = frameworkFilePath

    override val script: JsScript? by lazy {
        if (!isFrameworkPath(frameworkFilePath)) {
            if (isEnabled(LogType.E)) {
                logE("Invalid framework js file path: $frameworkFilePath")
            }
            return@lazy null
        }

        // A null source from the manager also gives a null script, but without logging.
        val jsSource = GZLFrameworkManager.getJsSource(frameworkInfo, relativeFrameworkFilePath) ?: return@lazy null
        return@lazy StringJsScriptImpl(jsSource, frameworkFilePath)
    }

    /**
     * Example: "/framework/a/b.js" and "framework/a/b.js" both become "a/b.js", while a
     * non-framework path is kept whole.
     */
    private val relativeFrameworkFilePath: String by lazy {
        if (isFrameworkPath(frameworkFilePath)) {
            if (frameworkFilePath.startsWith("/")) {
                frameworkFilePath.substringAfter("/framework/")
            } else {
                frameworkFilePath.substringAfter("framework/")
            }
        } else frameworkFilePath
    }

    override fun equals(other: Any?): Boolean = other is FrameworkJsLoadable && other.relativeFrameworkFilePath == relativeFrameworkFilePath

    override fun hashCode(): Int = relativeFrameworkFilePath.hashCode()

    companion object {
        fun isFrameworkPath(path: String) = path.startsWith("framework/") || path.startsWith("/framework/")
    }
}
