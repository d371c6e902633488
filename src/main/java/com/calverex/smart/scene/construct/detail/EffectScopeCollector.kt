/*
 * Turns each combined value of status conditions, pre-conditions and scene detail into a fresh
 * EffectScopeParams and emits it to _effectScopeParams. Conditions and pre-conditions are taken
 * straight from the nested pair. The match type is resolved against the params already held, so
 * they are read before the emit replaces them. The emitted params are then logged as JSON.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/**
 * [EffectScopeCollector]是[StatusConditions]、[PreCondition]和[NormalScene]变化时的
 * 观察数据内容变化的收集器，组合[statusConditions]&[preConditions]&[sceneDetail]的in-flight
 * 数据，并转换为[EffectScopeParams]，写入[_effectScopeParams]。
 */
internal class EffectScopeCollector(
    private val model: NormalSceneDetailViewModel,
) : FlowCollector<Pair<Pair<List<SceneCondition>, List<PreCondition>>, NormalScene?>> {

    override suspend fun emit(value: Pair<Pair<List<SceneCondition>, List<PreCondition>>, NormalScene?>) {
        CommonUtils.logDebugConcat(
            "loadEffectScope() statusConditions & preConditions & sceneDetail on collect, data@: ",
            value.hashCodeHexStr(),
            "EditScene"
        )
        val current = model._effectScopeParams.value
        model._effectScopeParams.emit(
            EffectScopeParams().apply {
                this.statusConditions = value.first.first
                this.scenePreConditions = value.first.second
                // A match already set in the current params wins. Otherwise the scene's
                // subMatchType is looked up, falling back to MATCH_TYPE_OR when the scene is null
                // or the lookup finds no match.
                this.statusConditionMatch = current.statusConditionMatch ?: ConditionMatch
                    .getByValue(value.second?.subMatchType) ?: ConditionMatch.MATCH_TYPE_OR
            }
        )
        LogUtils.logInfoPair(
            "loadEffectScope(), emit effectScopeParams: ",
            JSON.toJSONString(model._effectScopeParams.value),
            "EditScene"
        )
    }
}
