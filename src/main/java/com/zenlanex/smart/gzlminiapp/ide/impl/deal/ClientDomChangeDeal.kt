/*
 * Handles a DOM change message by serializing the request params to JSON and routing them
 * according to the shared service's environment. When there is none, the JSON goes out as a model
 * on the live bus. Otherwise, that environment's mini app receives it.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.calverex.android.eventbus.ThingLiveBus

class ClientDomChangeDeal: IDeal {
    override fun dealMessage(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        if (IDEMessageService.instance.v8Environment == null){
            ThingLiveBus.of(IDEDebugDomChangeEvent::class.java).onEvent().send(IDEDebugDomChangeModel(JSON.toJSONString(socketRequest.params)))
            return
        }
        val environment2 = IDEMessageService.instance.v8Environment
        // The page id is read from the environment passed in rather than the shared one, and it
        // falls back to an empty string when that parameter is null.
        environment2?.miniApp?.onIDEDomChange(environment?.currentPageId?:"",JSON.toJSONString(socketRequest.params))
    }
}
