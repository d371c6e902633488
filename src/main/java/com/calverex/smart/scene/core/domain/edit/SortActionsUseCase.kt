/*
 * Hands a list of SceneAction to EditSceneRepository.sortAction and returns Unit.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SortActionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<List<SceneAction>, Unit>(dispatcher) {

    /**
     * The list is passed in the order the caller supplies it, and an empty list is forwarded
     * without any check.
     */
    override suspend fun execute(parameters: List<SceneAction>) {
        editSceneRepository.sortAction(parameters)
    }
}
