package com.calverex.smart.scene.business.aircraft.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/**
 * The scene home's scene store offered to other modules as a registered service: a home's scenes,
 * from the cloud or the local copy, and the scene tab to show.
 */
abstract class PlugHomeScenePedestalService<T> : MicroService() {
    abstract suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<List<T>>

    abstract fun getSimpleSceneAll(relationId: Long?): Flow<List<T>>

    abstract suspend fun refreshSimpleSceneAll(relationId: Long?)

    abstract suspend fun getSceneAll(relationId: Long?): List<T>

    abstract fun getInternalSceneTab(): Channel<Pair<SceneType, Boolean>>

    abstract fun getSceneTab(): Flow<Pair<SceneType, Boolean>>
}
