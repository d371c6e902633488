/*
 * Adapts a two-method result callback to the mini app launch. On success it starts the
 * IDEDtoolsPopView panel, resolves the launch path and runs the mini app through a new
 * GZLMiniAppPackage with the outer callback. On failure it reports a failed GZLCheckResult
 * carrying the argument's text and logs it.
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
 * @Description: 成功后启动调试面板并运行小程序，失败时回调错误
 */
class MiniAppResultCallback(val miniApp: MiniApp, val callback: IGZLResultCallback<Any?>?) : IGZLResultCallback2<Any> {
    override fun onSuccess(args: Any?) {
        IDEDtoolsPopView.instance.start()
        miniApp.resolveLaunchPath()
        GZLMiniAppPackage().runMiniApp(miniApp, callback)
    }

    override fun onFail(args: Any?) {
        // A null args gives a null message here, while the log below receives the text "null".
        callback?.callback(GZLCheckResult<Any?>(false, args?.toString(), null))
        GZLLog.logError("IDE", args.toString(), null)
    }
}
