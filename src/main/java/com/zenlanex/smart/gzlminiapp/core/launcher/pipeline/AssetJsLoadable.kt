/*
 * Loads a JavaScript script from an app asset the first time script is read, with an overridable
 * transformContent hook that can rewrite the text. The lazy property keeps its result, including
 * null when the asset is missing or empty. Equality and hashing use the transformed text once it
 * exists, and the asset path otherwise.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

open class AssetJsLoadable(private val assetPath: String) : JsLoadable, Loggable by Tag("AssetJsLoadable") {
    private var processedContent: String? = null

    override val tag: String = assetPath

    /**
     * processedContent stays null until this first read, so equals and hashCode can give different
     * results before and after script is accessed.
     */
    override val script: JsScript? by lazy {
        val content = GZLFileUtils.readAssetAsString(GZLWrapper.getApplication(), assetPath)
        if (content.isNullOrEmpty()) {
            if (isEnabled(LogType.E)) {
                logE("Failed to load js script form assets: $assetPath")
            }
            return@lazy null
        }
        processedContent = transformContent(content)
        StringJsScriptImpl(processedContent ?: content, assetPath)
    }

    override fun equals(other: Any?): Boolean {
        return other is AssetJsLoadable && if (other.processedContent == null) other.assetPath == (this.processedContent ?: this.assetPath) else other.processedContent == (this.processedContent ?: this.assetPath)
    }

    override fun hashCode(): Int {
        return processedContent?.hashCode() ?: assetPath.hashCode()
    }

    /**
     * The default returns null, which keeps the raw asset text as the script body.
     */
    open fun transformContent(rawContentString: String): String? {
        return null
    }
}
