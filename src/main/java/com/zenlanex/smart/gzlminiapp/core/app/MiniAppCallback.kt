package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment

/**
 * Implementations are held in the MiniAppCallbackManager callbacks list.
 */
interface MiniAppCallback {

    /**
     * callback miniapp, make sure js env already prepared done.
     */
    fun onJsEnvReady(miniApp: MiniApp, jsEnv: IServiceJSEnvironment<*, *>)

}
