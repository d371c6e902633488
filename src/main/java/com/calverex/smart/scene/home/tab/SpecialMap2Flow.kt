/*
 * Presents a flow of pairs as a flow of their first values, collecting the source through
 * SpecialMap2Collector on every collect.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SpecialMap2Flow<T>(private val source: Flow<kotlin.Pair<T, Any?>>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(SpecialMap2Collector(collector))
    }
}
