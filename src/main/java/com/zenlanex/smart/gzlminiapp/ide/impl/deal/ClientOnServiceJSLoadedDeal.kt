/*
 * Tells the IDE bridge that the service JS has loaded. The mini app and the request contents are
 * ignored, and a null environment or bridge does nothing.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientOnServiceJSLoadedDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        environment?.bridge?.onServiceLoaded()
    }
}
