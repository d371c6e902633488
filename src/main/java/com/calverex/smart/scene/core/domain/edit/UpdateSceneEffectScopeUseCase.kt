/*
 * Unpacks an EffectScopeParams bundle into three values and passes them to the edit-scene
 * repository's updateEffectScope in one call.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateSceneEffectScopeUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<EffectScopeParams, Unit>(dispatcher) {

    override suspend fun execute(parameters: EffectScopeParams) {
        // Destructuring relies on the component order of EffectScopeParams; reordering its
        // properties would silently swap arguments whenever the types still match.
        val (updateList, expression, sceneConditions) = parameters
        editSceneRepository.updateEffectScope(updateList, expression, sceneConditions)
    }
}
