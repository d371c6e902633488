/*
 * Exposes the nameEvent flow of EditSceneRepository as a FlowUseCase that takes no input, so
 * collectors receive Result-wrapped NormalScene values whenever the repository emits.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class NameUpdateEventUserCase @Inject constructor(
    private val sceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, NormalScene>(dispatcher) {

    /**
     * The Unit parameter is ignored, and each call simply reads the nameEvent property.
     */
    override fun execute(parameters: Unit): Flow<Result<NormalScene>> {
        return sceneRepository.nameEvent
    }
}
