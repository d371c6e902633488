/*
 * Exposes the repository's security switch as a stream and wraps each emitted Boolean in
 * Result.Success, so collectors get values in the shared Result type.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadSecuritySwitchFlowUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Boolean>(dispatcher) {
    /**
     * No failure result is built here: every upstream value becomes a success, and the injected
     * dispatcher is only passed to FlowUseCase.
     */
    override fun execute(parameters: Unit): Flow<Result<Boolean>> =
        actionRepository.securitySwitch.map { Result.Success(it) }
}
