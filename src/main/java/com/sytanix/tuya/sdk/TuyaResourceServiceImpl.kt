/*
 * Resolves a string resource from its name within the app's own package and returns its text. Any
 * failure, including an unknown name, is logged and turns into an empty string.
 */
package com.sytanix.tuya.sdk

import android.content.Context
import com.sytanix.baselib.utils.LogTools
import com.sytanix.common.autoservice.IResourceService

class TuyaResourceServiceImpl : IResourceService {

    private fun getStringId(context: Context, resName: String): Int {
        return context.resources.getIdentifier(resName, "string", context.packageName)
    }

    override fun getString(context: Context, resName: String): String {
        return runCatching {
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws, which
            // runCatching turns into the empty-string result.
            val id = getStringId(context, resName)
            context.getString(id)
        }.onFailure {
            LogTools.error("getString", it)
        }.getOrDefault("")
    }
}
