/*
 * Turns the repository's actionsExtendList flow into a flow of Result values and hands the
 * injected IO dispatcher to FlowUseCase.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Loads the actions extend list from the repository and returns it as a Flow of Result.
 */
class LoadExtendActionItemUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<ActionItem>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<List<ActionItem>>> {
        val actionListFlow = actionRepository.actionsExtendList
        // Each emitted list is wrapped as Result.Success, so errors thrown by the upstream flow
        // are not turned into a Result by this map.
        return actionListFlow.map { Result.Success(it) }
    }
}
