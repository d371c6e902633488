/*
 * Rebuilds the detail model's condition list from a filter result and a result of extra condition
 * items. It resets internalConditionList and keeps only the default type-1 conditions whose keys
 * are in the filter. It prefers what constructDetailConditions builds from the current scene
 * detail and appends the extra items. It then records each item's type and emits the list to
 * _conditionItemList.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.extensions.constructDetailConditions
import com.calverex.smart.scene.business.extensions.getDefaultConditionMapByType
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data

/**
 * 合并条件相关数据源，更新条件列表
 */
internal class ConditionItemListCombiner(
    private val model: NormalSceneDetailViewModel,
    private val isSupportGeofence: Boolean,
) {

    suspend operator fun invoke(
        conditionFilterResult: Result<List<Int>>,
        conditionItemsResult: Result<List<ConditionItem>>,
    ) {
        // Clearing first makes repeated calls replace the list rather than append to it, and 16386
        // always heads it.
        model.internalConditionList.clear()
        model.internalConditionList.add(16386)
        // 去掉过滤条件开头连续的类型99
        val filterCondition =
            conditionFilterResult.data?.dropWhile { it == 99 }
                ?.toMutableList() ?: mutableListOf()
        // 过滤条件默认加上本地详细地址变化条件
        if (isSupportGeofence) {
            filterCondition.add(10)
        }
        val conditionMapByType = getDefaultConditionMapByType(1)
        // Only leading 99s are dropped, so a filter of [99, 5, 99] becomes [5, 99]. Only types
        // that also have a default entry survive here.
        val filteredConditionMap =
            conditionMapByType.filterKeys { filterCondition.contains(it) }
        val conditionItems = filteredConditionMap.values.toList()
        val conditionTypes = filteredConditionMap.keys.toList()
        // 由场景详情构造的条件，没有时使用缺省条件
        val includeCurrentType = model._sceneDetail.value?.let { scene -> constructDetailConditions(
            scene,
            conditionTypes,
            conditionMapByType
        ) }
        // When a scene detail exists, the conditions built from it replace the filtered defaults
        // entirely. Extra items are always appended, and none are added when that result has no
        // data.
        val conditionList = (includeCurrentType ?: conditionItems) +
                (conditionItemsResult.data.orEmpty())
        //对外提供的条件实体类型列表
        model.internalConditionList.addAll(
            conditionList.map { if (it.extendItem != null) it.extendItem!!.entityType.toInt() else it.type }
        )

        // 有条件列表扩展容器时，使用其处理后的列表
        model._conditionItemList.emit(conditionList.run {
            SceneConditionExtPlugUtil.mConditionListContainer
                ?.getSceneConditionList(this) ?: this
        })
    }
}
