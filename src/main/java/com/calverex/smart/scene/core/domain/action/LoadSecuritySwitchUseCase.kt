/*
 * Returns one snapshot of the security switch by reading the repository's current value; changes
 * made after the call are not reported.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSecuritySwitchUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {
    /**
     * The Unit parameter is ignored, and the dispatcher is only passed to UseCase.
     */
    override suspend fun execute(parameters: Unit) = actionRepository.securitySwitch.value
}
