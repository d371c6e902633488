/*
 * Sends an action list and an optional confident value to the edit-scene repository in one call.
 * Both are packed into a Pair so they travel together through the UseCase base class, which gets
 * the injected dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditActionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<List<SceneAction>, Int?>, Unit>(dispatcher) {

    override suspend fun execute(parameters: Pair<List<SceneAction>, Int?>) {
        // Pair destructuring is positional: the first value is the action list and the second is
        // the nullable Int, which is forwarded even when it is null.
        val (actionList, confident) = parameters
        editSceneRepository.updateAction(actionList, confident)
    }
}
