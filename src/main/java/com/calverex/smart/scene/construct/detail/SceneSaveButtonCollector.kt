/*
 * Mirrors the save flag on the button. False makes it unclickable at 20% opacity, and true makes
 * it clickable and fully opaque.
 */
package com.calverex.smart.scene.construct.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * 保存按钮状态更新
 */
internal class SceneSaveButtonCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.btnSave.apply {
            isClickable = value
            alpha = if (value) 1f else 0.2f
        }
    }
}
