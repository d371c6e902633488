package com.zenlanex.smart.gzlminiapp.core.api.difflayer

/**
 * The result of creating a native view laid over a page.
 */
interface IDiffLayerViewCreateCallback {
    fun createViewSuccess()

    fun createViewFail()
}
