/*
 * Merges each non-null status-condition list into the view model's effect-scope params by emitting
 * a freshly built params object. Only pre-conditions, match type and conditions are set on it.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch

import kotlinx.coroutines.flow.FlowCollector

class StatusConditionCollector(private val model: NormalSceneDetailViewModel) :
    FlowCollector<MutableList<SceneCondition>?> {
    override suspend fun emit(value: MutableList<SceneCondition>?) {
        L.d("EditScene", "loadStatusCondition() statusConditions on collect: $value")
        // A null list is dropped, leaving the current params unchanged.
        value?.let { beans ->
            val params = model._effectScopeParams.value
            // Fall back to the loaded scene detail where the current params have no value
            model._effectScopeParams.emit(
                EffectScopeParams().apply {
                    // Other fields of the previous params are not copied and take
                    // EffectScopeParams defaults.
                    scenePreConditions = params.scenePreConditions
                        ?: model._sceneDetail.value?.preConditions
                    statusConditionMatch = params.statusConditionMatch
                        ?: ConditionMatch.getByValue(model._sceneDetail.value?.subMatchType)
                    // The incoming list always replaces the stored conditions, even when it is
                    // empty.
                    statusConditions = beans
                })
        }
    }
}
