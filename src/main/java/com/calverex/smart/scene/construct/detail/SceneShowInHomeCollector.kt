/*
 * Reflects the show-in-home flag on the switch cell, treating a null emission as unchecked.
 */
package com.calverex.smart.scene.construct.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * 首页显示状态更新
 */
internal class SceneShowInHomeCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        activity.binding.cellShowInHome.setInfoSwitchChecked(value ?: false)
    }
}
