/*
 * Turns an IDE socket request into an asynchronous native call by mapping the request params onto
 * ClientCallData and forwarding its three fields together with the request id to the environment's
 * bridge.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientCallDeal : IDeal {
    override fun dealMessage(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
       // Any exception, whether from parsing or from the call, is logged and not rethrown.
       try {
           val data =
               JSON.toJavaObject(socketRequest.params, ClientCallData::class.java)
           // Nothing is called when the environment or its bridge is null.
           environment?.bridge?.callNativeAsyncIdea(data.moduleName, data.funName, data.params, socketRequest.id)
       }catch (e: Exception){
           GZLLog.logError("IDE","ClientCallDeal deal message fail.error=${e}", null)
       }
    }
}
