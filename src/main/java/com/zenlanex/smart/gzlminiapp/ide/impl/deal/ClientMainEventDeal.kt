/*
 * Passes an IDE main event into the mini app's JavaScript. The params are serialized to JSON and
 * wrapped in a JsProviderPredicate with 4. The result is run through executeVoidScript under the
 * name "clientMainEvent".
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.webview.js_engine.JsProviderPredicate

class ClientMainEventDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        val message: String? = JSON.toJSONString(socketRequest.params)
        val jsRunnable = JsProviderPredicate(message, 4)
        // A null mini app drops the event without any log.
        miniApp?.executeVoidScript(jsRunnable, "clientMainEvent", object : IGZLResultCallback2<String> {
            // Both callbacks only log; nothing is sent back to the IDE on success or failure.
            override fun onSuccess(result: String?) {
                CommonUtils.logGzl("clientMainEvent success: ", result.toString(), "ClientMainEventDeal")
            }

            override fun onFail(result: String?) {
                GZLLog.logWarn("ClientMainEventDeal", "clientMainEvent fail: $result")
            }
        })
    }
}
