/*
 * Passes tar.gz extraction and device-ID lookup straight through to platform utilities, keeping no
 * state.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter
import com.calverex.smart.android.common.utils.PhoneUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingTarUtils

class ToolsAdapter : IToolsAdapter {
    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        return ThingTarUtils.unTargzFile(absFilePath, destPath)
    }

    override fun getDeviceId(): String {
        // Uses the application context from MicroContext, so it can run without an Activity.
        return PhoneUtil.getDeviceID(MicroContext.getApplication())
    }
}
