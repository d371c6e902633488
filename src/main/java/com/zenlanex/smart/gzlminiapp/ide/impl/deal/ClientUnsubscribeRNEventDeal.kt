/*
 * Removes an RN event listener from the bridge for an IDE request. The callbackId is first
 * rewritten to the same "function_id_" form used when subscribing.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService

class ClientUnsubscribeRNEventDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        val miniAppInstance = IDEMessageService.getInstance()
        // As with subscribing, the check uses the singleton's environment, not the argument passed
        // in.
        if (miniAppInstance.v8Environment == null) {
            GZLLog.logError("IDE", "call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: environment is null", null)
            return
        }
        val requestObject = socketRequest.params
        GZLLog.logDebug("IDE", "call ClientUnsubscribeRNEventDeal.dealMessage() requestParams => ${com.alibaba.fastjson.JSON.toJSONString(requestObject)}")
        if (requestObject != null) {
            // This changes the request's own params map. A callbackId of 7 becomes
            // "function_id_7"; a missing callbackId becomes "function_id_null" and is still passed
            // on.
            requestObject.put("callbackId", "function_id_${requestObject["callbackId"]}")
            environment?.bridge?.removeRNListener(requestObject)
        } else {
            GZLLog.logError("IDE", "call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: socketRequest.params is null", null)
        }
    }
}
