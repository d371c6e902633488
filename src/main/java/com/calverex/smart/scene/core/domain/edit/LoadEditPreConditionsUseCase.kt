/*
 * Streams the edit pre-conditions kept by the repository as results, with FlowUseCase given the IO
 * dispatcher.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadEditPreConditionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, List<PreCondition>?>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<List<PreCondition>?>> {
        // Each emission becomes Success, including null, so this mapping never produces an error
        // result itself, and callers must treat null as no pre-conditions.
        return editSceneRepository.editPreConditions.map {
                Result.Success(it)
            }
    }
}
