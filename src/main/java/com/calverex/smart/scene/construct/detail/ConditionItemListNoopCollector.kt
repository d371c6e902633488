/*
 * Takes each collected Unit value and discards it, doing nothing.
 */
package com.calverex.smart.scene.construct.detail

import kotlinx.coroutines.flow.FlowCollector

internal object ConditionItemListNoopCollector : FlowCollector<Unit> {
    // 收集后不做任何处理
    override suspend fun emit(value: Unit) {
    }
}
