package com.zenlanex.smart.gzlminiapp.webview.js_engine

/**
 * The outcome of running a script on a JS engine.
 */
interface IExecuteCallBack {
    fun onSuccess()

    fun onError(error: String?)
}
