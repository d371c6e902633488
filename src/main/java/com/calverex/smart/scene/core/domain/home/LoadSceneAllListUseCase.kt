package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Streams all scenes of a home (first of the pair). With a device or group id (second), only the
 * scenes that use it: in their device list, a condition, an action, or a group action holding it.
 */
class LoadSceneAllListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Pair<Long?, String?>, List<NormalScene>>(dispatcher) {
    override fun execute(parameters: Pair<Long?, String?>): Flow<Result<List<NormalScene>>> {
        val (relationId, deviceId) = parameters
        return sceneRepository.getSimpleSceneAll(relationId).map { list ->
            Result.Success(
                if (deviceId.isNullOrEmpty()) list else list.filter { it.usesDevice(deviceId) }
            )
        }
    }

    private fun NormalScene.usesDevice(deviceId: String): Boolean =
        deviceIds?.contains(deviceId) == true ||
            conditions?.any { it.entityId == deviceId } == true ||
            actions?.any { it.entityId == deviceId || extRepository.groupHasDevice(it, deviceId) } == true
}
