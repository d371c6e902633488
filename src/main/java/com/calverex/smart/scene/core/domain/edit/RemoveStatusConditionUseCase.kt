/*
 * Delegates the removal of one SceneCondition to EditSceneRepository.removeStatusCondition. It
 * mirrors RemoveConditionUseCase, which takes the same type but calls removeCondition.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RemoveStatusConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<SceneCondition, Unit>(dispatcher) {
    /**
     * No check is made that the condition is present, so the repository alone decides what happens
     * with an unknown condition.
     */
    override suspend fun execute(parameters: SceneCondition) {
        editSceneRepository.removeStatusCondition(parameters)
    }
}
