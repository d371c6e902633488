/*
 * Handles a close-connection request from the IDE. With no environment, it posts a close event
 * model on the live bus. Otherwise, it asks the environment's bridge to close the socket.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.calverex.android.eventbus.ThingLiveBus

class ClientCloseConnectDeal : IDeal {
    override fun dealMessage(
        app: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
       if (environment==null){
           ThingLiveBus.of(IDEDebugIdeCloseEvent::class.java).onEvent().send(IDEDebugIdeCloseModel())
           return
       }
        // Does nothing when the bridge is null.
        environment.bridge?.alterSocketClose()
    }
}
