package com.zenlanex.smart.gzlminiapp.ide.callback

/**
 * The IDE's answer to a JSON-RPC request: its result, or the failure's message.
 */
interface IGZLRPCCallback<T> {
    fun onSuccess(response: T)

    fun onFail(msg: String)
}
