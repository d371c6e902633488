package com.zenlanex.smart.gzlminiapp.webview.js_engine.api

/**
 * Implemented by bridges that forward messages to the IDE, with no reply.
 */
interface IGZLJSBridgeIDEApi {

    /**
     * post message for ide.
     */
    fun postEventToIde(message: String)
}
