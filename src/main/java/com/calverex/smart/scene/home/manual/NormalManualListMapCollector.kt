/*
 * Unwraps a scene-list result and passes the list on to the wrapped collector, with an empty list
 * as the successOr fallback. It first logs a hash of the data for tracing.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

class NormalManualListMapCollector(private val collector: FlowCollector<Any?>) :
    FlowCollector<Result<List<NormalScene>>> {

    override suspend fun emit(value: Result<List<NormalScene>>) {
        L.i(
            "ManualListViewModel",
            "selected manual scene list v2, id: ${value.data.hashCodeHexStr()}"
        )

        val list = value.successOr(arrayListOf())
        collector.emit(list)
    }

}
