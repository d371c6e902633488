/*
 * Holds a mini app and its JS helper together with a mutable listeners map that is visible across
 * this module.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class RNEventEmitter<R, V>(private val miniApp: MiniApp, internal val jsHelper: JSHelper<Any?, Any?>) {
    internal val listeners = HashMap<Any, Any?>()
}
