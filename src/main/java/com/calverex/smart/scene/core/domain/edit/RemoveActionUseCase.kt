/*
 * Delegates the removal of one SceneAction to EditSceneRepository.removeAction and returns Unit.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RemoveActionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneAction, Unit>(dispatcher) {

    /**
     * How a missing or repeated action is handled is left to the repository, because nothing is
     * checked here.
     */
    override suspend fun execute(parameters: SceneAction) {
        editSceneRepository.removeAction(parameters)
    }
}
