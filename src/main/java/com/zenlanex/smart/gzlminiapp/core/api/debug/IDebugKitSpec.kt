package com.zenlanex.smart.gzlminiapp.core.api.debug

/** A mini-app host that runs a script from the debug kit in its current page. */
interface IDebugKitSpec {
    fun evaluateScript(script: String?)
}
