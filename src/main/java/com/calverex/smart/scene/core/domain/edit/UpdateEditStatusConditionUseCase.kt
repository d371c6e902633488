/*
 * Forwards a status condition and an optional confident value to the edit-scene repository's
 * updateStatusCondition. It takes the same Pair input shape as the plain condition update but
 * calls a different repository method.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditStatusConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<SceneCondition, Int?>, Unit>(dispatcher) {

    override suspend fun execute(parameters: Pair<SceneCondition, Int?>) {
        // The Pair is split positionally, and a null confident is passed on as null.
        val (condition, confident) = parameters
        editSceneRepository.updateStatusCondition(condition, confident)
    }
}
