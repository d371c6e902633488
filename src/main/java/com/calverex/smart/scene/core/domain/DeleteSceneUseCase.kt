package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/** Deletes one scene in the cloud; the flow ends with whether it was deleted. */
class DeleteSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<DeleteSceneParam, Boolean>(dispatcher) {
    override fun execute(parameters: DeleteSceneParam): Flow<Result<Boolean>> =
        sceneRepository.deleteScene(parameters.relationId, parameters.sceneId)
}
