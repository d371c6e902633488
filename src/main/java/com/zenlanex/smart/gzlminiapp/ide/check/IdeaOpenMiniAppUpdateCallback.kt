/*
 * Handles the result of a mini app update. On success it restarts the devtools pop view and runs
 * the mini app through GZLMiniAppPackage with the original callback. On failure it passes a false
 * check result to that callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView

/**
 * MiniApp 更新状态结果回调
 */
class IdeaOpenMiniAppUpdateCallback(val miniApp: MiniApp, val callback: IGZLResultCallback<Any?>?) : IGZLResultCallback2<Any> {
    override fun onSuccess(response: Any?) {
        IDEDtoolsPopView.instance.start()
        // A new GZLMiniAppPackage is built for each success and handed the same callback.
        GZLMiniAppPackage().runMiniApp(miniApp, callback)
    }

    override fun onFail(response: Any?) {
        // The failure response text becomes the result message, or null when there is no response.
        callback?.callback(GZLCheckResult<Any?>(false, response?.toString(), null))
        GZLLog.logError("IDE", "$response", null)
    }
}
