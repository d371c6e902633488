/*
 * Streams the status conditions of the scene being edited from the repository as results, with
 * FlowUseCase given the IO dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadEditStatusConditionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, StatusConditions<SceneCondition>?>(dispatcher) {
    /**
     * The nullable type lets the repository report that there are no status conditions yet, and
     * that case reaches callers as Success(null) rather than as a failure.
     */
    override fun execute(parameters: Unit): Flow<Result<StatusConditions<SceneCondition>?>> {
        // The map only wraps each value, so the emission order and timing stay those of the
        // repository flow.
        return editSceneRepository.editStatusConditions.map {
                Result.Success(it)
            }
    }
}
