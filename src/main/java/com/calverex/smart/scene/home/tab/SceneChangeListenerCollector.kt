/*
 * Sends each scene change event to the view model. Enable and disable set the stored automation
 * state for that scene, while add, delete and update trigger a full normal data resync.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

private class SceneChangeListenerCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<SceneChange> {
    override suspend fun emit(value: SceneChange) {
        when(value.sceneChangeType) {
            SceneChangeType.SCENE_DISABLE -> viewModel.switchDbAutomation(value.sceneId, false)
            SceneChangeType.SCENE_ENABLE -> viewModel.switchDbAutomation(value.sceneId, true)
            SceneChangeType.SCENE_ADD,
            SceneChangeType.SCENE_DELETE,
            SceneChangeType.SCENE_UPDATE -> {
                // These three cases ignore sceneId and refresh the whole scene list.
                viewModel.syncNormalData()
            }
        }
    }
}
