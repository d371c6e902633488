/*
 * Runs a batch room change on scenes as a Flow use case: the three Triple values go to
 * SceneRepository.modifyRoomsBatchScene, and its Flow of Result<Boolean> is returned unchanged,
 * with the injected dispatcher passed to the FlowUseCase base.
 */
package com.calverex.smart.scene.core.domain.manage

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class ModifyRoomsBatchSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Triple<Long, String, String>, Boolean>(dispatcher) {

    override fun execute(parameters: Triple<Long, String, String>): Flow<Result<Boolean>> {
       // Values map by position: first, second, then third.
       return sceneRepository.modifyRoomsBatchScene(parameters.first,parameters.second,parameters.third)
    }
}
