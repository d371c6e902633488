/*
 * Flow collector that discards every Unit value emitted to it.
 */
package com.calverex.smart.scene.construct.detail

import kotlinx.coroutines.flow.FlowCollector

object ActionItemListCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        //do nth
    }
}
