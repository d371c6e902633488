/*
 * Unwraps each pair and emits its first value downstream, so (a, 3) emits a.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMap2Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<kotlin.Pair<T, Any?>> {
    override suspend fun emit(value: kotlin.Pair<T, Any?>) {
        collector.emit(value.first)
    }
}
