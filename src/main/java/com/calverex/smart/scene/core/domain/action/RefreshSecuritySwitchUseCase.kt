/*
 * Asks the repository whether security is supported and returns that Boolean directly, ignoring
 * the Unit parameter.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshSecuritySwitchUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {
    /**
     * Unlike LoadSecuritySwitchUseCase, this calls a repository method instead of reading
     * securitySwitch.value.
     */
    override suspend fun execute(parameters: Unit) = actionRepository.getSupportSecurity()
}
