/*
 * Returns the repository's mobile left-times record, holding remaining times and package
 * description, and hands the injected IO dispatcher to UseCase.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the mobile service status (remaining times and package description).
 */
class LoadMobileStatusUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ServiceLeftTime?>(dispatcher) {

    override suspend fun execute(parameters: Unit): ServiceLeftTime? {
        // Null passes through here, while LoadMobilePushUseCase reads the same call and treats
        // null as zero remaining times.
        return actionRepository.getMobileLeftTimes()
    }
}
