/*
 * Passes only the first element of each pair to the wrapped collector and discards the second.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

private class SpecialMap1Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<kotlin.Pair<T, Any?>> {
    override suspend fun emit(value: kotlin.Pair<T, Any?>) {
        collector.emit(value.first)
    }
}
