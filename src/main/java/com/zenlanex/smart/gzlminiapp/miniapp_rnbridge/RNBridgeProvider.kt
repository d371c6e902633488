/*
 * Service provider that creates the RN bridge core for a mini app, registered through
 * @ThingService under the AbsRNBridgeService class name.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService")
class RNBridgeProvider<T, V>: AbsRNBridgeService<T, V>() {

    override fun createBridgeCore(contextProvider: Any?, jsHelper: JSHelper<*, *>?): RNBridgeCore<T, V>? {
        // Returns null unless it is given a MiniApp and a non-null JS helper.
        return if (contextProvider is MiniApp && jsHelper != null)
            RNBridgeCore(contextProvider, jsHelper)
        else null
    }
}
