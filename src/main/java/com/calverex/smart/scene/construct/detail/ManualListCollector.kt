/*
 * Emits the list from each successful manual-scene result to _manualList and an empty list for any
 * other result, so a failed load replaces the previous list with an empty one.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ManualListCollector]是手动场景列表结果的收集器，
 * Result成功时将List<[NormalScene]>写入[_manualList]；
 * 否则写入空列表。
 */
internal class ManualListCollector(
    private val model: NormalSceneDetailViewModel,
) : FlowCollector<Result<List<NormalScene>>> {

    override suspend fun emit(value: Result<List<NormalScene>>) {
        model._manualList.emit(value.successOr(emptyList()))
    }
}
