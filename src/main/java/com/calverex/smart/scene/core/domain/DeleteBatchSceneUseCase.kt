/*
 * Wraps the repository's batch delete as a FlowUseCase on the IO dispatcher. The pair's first
 * value is the home's relation id, which may be null, and its second value is the list of scene
 * ids.
 */
package com.calverex.smart.scene.core.domain

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/** Deletes several scenes of a home (relation id, scene ids) at once. */
class DeleteBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Pair<Long?, List<String>>, Boolean>(dispatcher) {
    /**
     * Both values are passed on unchanged, including an empty id list.
     */
    override fun execute(parameters: Pair<Long?, List<String>>): Flow<Result<Boolean>> =
        sceneRepository.deleteBatchScene(parameters.first, parameters.second)
}
