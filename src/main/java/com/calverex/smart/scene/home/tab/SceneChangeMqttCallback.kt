/*
 * Turns the scene service's change callbacks into channel sends. Each of the five callbacks pairs
 * its sceneId with the matching SceneChangeType and offers it to the producer scope without
 * suspending. If a send fails, it is logged and the event is dropped, with no retry.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.service.SceneChangeCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure

/**
 * Holds the producer scope passed in by registerSceneChangeMqttFlow. The callbacks are not suspend
 * functions, so trySend is used instead of send.
 */
private class SceneChangeMqttCallback(private val scope: ProducerScope<SceneChange>) : SceneChangeCallback {

    override fun onAddScene(sceneId: String) {
        // trySend fails when the channel is closed or its buffer is full. The failure cause may be
        // null, so the message is read through a safe call.
        scope.trySend(SceneChange(sceneId, SceneChangeType.SCENE_ADD)).onFailure {
            L.e("SceneHomeViewModel", "onAddScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    override fun onDeleteScene(sceneId: String) {
        scope.trySend(SceneChange(sceneId, SceneChangeType.SCENE_DELETE)).onFailure {
            L.e("SceneHomeViewModel", "onDeleteScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    override fun onDisableScene(sceneId: String) {
        scope.trySend(SceneChange(sceneId, SceneChangeType.SCENE_DISABLE)).onFailure {
            L.e("SceneHomeViewModel", "onDisableScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    override fun onEnableScene(sceneId: String) {
        scope.trySend(SceneChange(sceneId, SceneChangeType.SCENE_ENABLE)).onFailure {
            L.e("SceneHomeViewModel", "onEnableScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    /**
     * Updates go through the same collector path as add and delete, so they cause a full resync
     * rather than a single-scene refresh.
     */
    override fun onUpdateScene(sceneId: String) {
        scope.trySend(SceneChange(sceneId, SceneChangeType.SCENE_UPDATE)).onFailure {
            L.e("SceneHomeViewModel", "onUpdateScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

}
