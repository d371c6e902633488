package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IToolsAdapter {
    fun getDeviceId(): String
    fun unTargzFile(absFilePath: String, destPath: String): Boolean
}
