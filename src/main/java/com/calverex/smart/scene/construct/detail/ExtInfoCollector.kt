/*
 * Maps each non-null scene detail onto a new ExtConditionParams and emits it to
 * _extConditionParams, marking extConditionParamsHasInit on the way. A null scene emits nothing
 * and leaves the flag untouched.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ExtInfoCollector]是[NormalScene]变化时（当前数据场景详情）的观察数据内容变化的收集器，
 * 将该data数据转换为[ExtConditionParams]，写入[_extConditionParams]。
 */
internal class ExtInfoCollector(
    private val model: NormalSceneDetailViewModel,
) : FlowCollector<NormalScene?> {

    override suspend fun emit(value: NormalScene?) {
        L.d("EditScene", "loadExtInfo() sceneDetail on collect: $value")
        value?.run {
            // compareAndSet only turns false into true, so later scenes leave the flag set.
            model.extConditionParamsHasInit.compareAndSet(false, true)
            model._extConditionParams.emit(
                ExtConditionParams().apply {
                    sceneName = name
                    scenePreConditions = preConditions
                    // this@run is needed because the apply receiver has its own displayColor.
                    displayColor = this@run.displayColor
                    sceneIcon = coverIcon
                    showTop = isStickyOnTop
                    // Room ids are converted to Long in a new ArrayList, and a null list becomes
                    // an empty one.
                    bindRoomIds = roomIds?.mapTo(ArrayList()) { it.toLong() } ?: ArrayList()
                    L.d("EditScene", "bindRoomIds: ${bindRoomIds}, ${this@run}")
                    conditionMatch = ConditionMatch.getByValue(matchType)
                })
        }
    }
}
