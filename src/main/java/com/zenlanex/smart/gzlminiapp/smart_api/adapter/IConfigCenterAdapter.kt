package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IConfigCenterAdapter {
    fun valueInt(biz: String, key: String, defaultsValue: Int): Int
    fun valueString(
        biz: String,
        key: String,
        defaultsValue: String
    ): String

    fun valueBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean
}
