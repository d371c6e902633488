/*
 * Forwards an IDE invoke request to the bridge. The params are mapped onto ClientInvokeData, then
 * the webview id, the data and the request id are passed to invokeIDEA.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientInvokeDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        // Parse errors and bridge exceptions are logged here, not rethrown. A null environment or
        // bridge skips the call silently.
        try {
            val parseObject = com.alibaba.fastjson.JSON.parseObject(
                com.alibaba.fastjson.JSON.toJSONString(socketRequest.params),
                ClientInvokeData::class.java
            )
            environment?.bridge?.invokeIDEA(parseObject.webviewId,parseObject.data,socketRequest.id)
        } catch (e: Exception) {
            GZLLog.logError("IDE", "ClientInvokeDeal $e", null)
        }

    }
}
