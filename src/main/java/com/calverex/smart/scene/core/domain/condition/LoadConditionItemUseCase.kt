/*
 * Wraps each list that the repository's conditionItemList flow emits in Result.Success, on the IO
 * dispatcher; a failure in that flow ends the stream with a Result.Error added by FlowUseCase.
 */
package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Streams the condition types the add-condition list shows. */
class LoadConditionItemUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, List<Int>>(dispatcher) {
    /**
     * The Unit parameter is ignored, and the result emits as often as conditionItemList does.
     */
    override fun execute(parameters: Unit): Flow<Result<List<Int>>> =
        conditionRepository.conditionItemList.map { Result.Success(it) }
}
