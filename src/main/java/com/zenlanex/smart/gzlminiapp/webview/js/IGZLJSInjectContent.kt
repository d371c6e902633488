package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

interface IGZLJSInjectContent {

    fun jsContent(): String?

    fun jsAssetsName(): String?

    //内容替换
    fun contentReplace(miniApp: MiniApp?): Array<Pair<String, String>>

}

/**
 * Wraps the receiver as a template placeholder, e.g. "appId".toTemplateVar() gives "${appId}".
 */
@Suppress("NOTHING_TO_INLINE")
inline fun String.toTemplateVar(): String = "\${${this}}"

/** The same placeholder for callers that pass the name as an argument. */
@JvmName("templateVarOf")
fun toTemplateVar(name: String): String = name.toTemplateVar()
