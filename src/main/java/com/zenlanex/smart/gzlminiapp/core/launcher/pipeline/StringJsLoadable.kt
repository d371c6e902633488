/*
 * A JsLoadable built from a script string and a tag. Equality and hash use only the script text,
 * so loadables with the same text and different tags count as one, including in loadedArtifacts.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl

class StringJsLoadable(override val tag: String, private val scriptContent: String) : JsLoadable {

    override val script: JsScript = StringJsScriptImpl(scriptContent, tag)

    override fun equals(other: Any?): Boolean {
        return other is StringJsLoadable && other.scriptContent == scriptContent
    }

    override fun hashCode(): Int {
        return scriptContent.hashCode()
    }
}
