/*
 * Re-declares IToolsAdapter's getDeviceId and unTargzFile as abstract overrides, adding no
 * members.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter

interface ToolsWrapper : IToolsAdapter {
    override fun getDeviceId(): String
    override fun unTargzFile(absFilePath: String, destPath: String): Boolean
}
