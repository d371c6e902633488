/*
 * Rebuilds one room's category list by passing each item, with the item matching categoryId, to
 * mapReplaceChooseStatus, then emits it.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.model.result.getData

suspend fun updateRoomDeviceCategoryChoose(
    viewModel: DeviceChooseViewModel,
    roomPosition: Int,
    categoryId: String
) {
    // roomPosition indexes the map's value iteration order, and a missing room emits nothing.
    val flow = viewModel._roomDeviceCategoryListMap.value.getData()?.values?.elementAtOrNull(
        roomPosition,
    )
    val value = flow?.value?.run { firstOrNull { it.categoryId == categoryId }?.let {
        map{ v ->
            viewModel.mapReplaceChooseStatus(v,it)
        }
    } }
    // An unknown categoryId emits an empty list.
    flow?.emit(value ?: emptyList())
}
