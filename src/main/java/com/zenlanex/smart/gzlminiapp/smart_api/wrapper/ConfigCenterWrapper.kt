/*
 * Redeclares IConfigCenterAdapter's three typed reads. Each is looked up by biz and key and given
 * a non-null default of the same type.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IConfigCenterAdapter

/**
 * 配置中心
 */
interface ConfigCenterWrapper : IConfigCenterAdapter{
    override fun valueInt(biz: String, key: String, defaultsValue: Int): Int
    override fun valueString(
        biz: String,
        key: String,
        defaultsValue: String
    ): String

    override fun valueBoolean(biz: String, key: String, defaultsValue: Boolean): Boolean
}
