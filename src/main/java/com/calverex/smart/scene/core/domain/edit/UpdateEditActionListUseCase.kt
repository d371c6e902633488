/*
 * Forwards a full list of scene actions to the edit-scene repository in a single updateActionList
 * call. It is wrapped as a UseCase whose base class receives the injected IO dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditActionListUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<List<SceneAction>, Unit>(dispatcher) {

    /**
     * No filtering or validation happens here, so an empty list reaches the repository as given.
     */
    override suspend fun execute(parameters: List<SceneAction>) {
        editSceneRepository.updateActionList(parameters)
    }
}
