/*
 * Fetches the remaining SMS allowance from the repository and returns it unchanged, including null
 * when the repository returns null.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSmsStatusUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ServiceLeftTime?>(dispatcher) {
    /**
     * This is the same call that LoadSmsPushUseCase makes, but it does no user lookup and applies
     * no defaults.
     */
    override suspend fun execute(parameters: Unit) = actionRepository.getSMSLeftTimes()
}
