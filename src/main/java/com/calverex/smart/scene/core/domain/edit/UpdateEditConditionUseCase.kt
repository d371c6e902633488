/*
 * Passes one scene condition and an optional confident value to the edit-scene repository's
 * updateCondition. Both are bundled as a Pair input so a single UseCase call carries them.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<SceneCondition, Int?>, Unit>(dispatcher) {

    override suspend fun execute(parameters: Pair<SceneCondition, Int?>) {
        // Destructuring takes the condition from first and confident from second; a null confident
        // is passed through unchanged rather than defaulted.
        val (condition, confident) = parameters
        editSceneRepository.updateCondition(condition, confident)
    }
}
