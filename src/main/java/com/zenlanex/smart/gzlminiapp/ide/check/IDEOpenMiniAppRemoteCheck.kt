/*
 * Opens the mini app on a remote V8 environment. openMiniApp creates a GZLIDEV8RemoteEnvironment,
 * puts both the mini app and that environment on the IDEMessageService singleton, then hands off
 * to startRuntime. startRuntime attaches the environment to the mini app and asks it to create its
 * JS runtime. The check chain continues only when runtime creation reports true; any other result
 * fails the outer callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8RemoteEnvironment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

/**
 * @Description: 使用远程V8环境打开小程序
 */
class IDEOpenMiniAppRemoteCheck : IdeaOpenMiniAppCheck() {
    override fun openMiniApp(miniApp: MiniApp, builder: CheckBuilder, callback: IGZLResultCallback<Any?>?) {
        GZLIDEV8RemoteEnvironment().also { jsEnv ->
            IDEMessageService.getInstance().miniApp = miniApp
            IDEMessageService.getInstance().v8Environment = jsEnv
            startRuntime(miniApp, builder, jsEnv, callback)
        }
    }

    override fun startRuntime(miniApp: MiniApp?, builder: CheckBuilder, jsEnv: GZLIDEV8Environment, callback: IGZLResultCallback<Any?>?) {
        // A null miniApp returns without creating a runtime, so the outer callback is never
        // invoked.
        if (miniApp != null) {
            val resultCallback: IGZLResultCallback<Boolean> = object : IGZLResultCallback<Boolean> {
                override fun callback(result: Boolean?) {
                    // Both false and null count as failure and produce the "createJSRuntime
                    // failed" result.
                    if (result == true) {
                        continueOrFail(builder, callback)
                        return
                    }
                    callback?.callback(GZLCheckResult<Any?>(false, "createJSRuntime failed"))
                }
            }
            miniApp.jsEnv = jsEnv
            miniApp.createJSRuntime(miniApp, resultCallback)
        }
    }

    fun cleanup() {
    }
}
