/*
 * Logs the outcome of a dynamic injection under the preload manager's tag. On failure the result
 * is cast to a nullable String, with null logged as empty, and success logs a fixed message.
 */
package com.zenlanex.smart.gzlminiapp.core.framework

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils

private class PreloadFrameworkCallback : IGZLResultCallback2<Any?> {
    override fun onFail(o: Any?) {
        CommonUtils.logGzl(
            "dynamicInject fail ",
            (o as String?).orEmpty(),
            "GZLFrameworkPreloadManager"
        )
    }

    override fun onSuccess(o: Any?) {
        o as String?
        GZLLog.logInfo("GZLFrameworkPreloadManager", "dynamicInject success")
    }

}
