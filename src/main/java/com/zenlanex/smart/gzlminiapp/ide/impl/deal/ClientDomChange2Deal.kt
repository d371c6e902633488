/*
 * Handles a DOM change message whose params carry a thingPageId. The params are serialized to JSON
 * once. When no environment exists, the JSON is broadcast on the live bus. Otherwise, it is handed
 * to the mini app together with that page id.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLIDEDebugEvent
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.calverex.android.eventbus.ThingLiveBus

class ClientDomChange2Deal : IDeal {
    override fun dealMessage(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        val params = JSON.toJSONString(socketRequest.params)
        val thingPageId = socketRequest.params?.getString("thingPageId")
        GZLLog.logInfo("IDE-Client.2.DomChange", params)
        if (environment==null){
            ThingLiveBus.of(EventDefineOfGZLIDEDebugEvent::class.java).domChange().send(params)
            return
        }
        // A missing page id becomes an empty string, and nothing happens if app is null.
        app?.onIDEDomChange(thingPageId?:"", params)
    }
}
