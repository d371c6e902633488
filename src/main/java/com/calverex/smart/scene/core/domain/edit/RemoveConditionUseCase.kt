/*
 * Delegates the removal of one SceneCondition to EditSceneRepository.removeCondition. Its sibling,
 * RemoveStatusConditionUseCase, takes the same type but calls removeStatusCondition instead.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RemoveConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneCondition, Unit>(dispatcher) {
    /**
     * Because both removal use cases accept a SceneCondition, the caller's choice of use case
     * alone decides which repository method runs.
     */
    override suspend fun execute(parameters: SceneCondition) {
        editSceneRepository.removeCondition(parameters)
    }
}
