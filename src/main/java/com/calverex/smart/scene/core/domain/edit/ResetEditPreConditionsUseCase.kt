/*
 * Writes a debug log under the EditScene tag and then calls
 * EditSceneRepository.resetPreConditions. It takes Unit and returns Unit.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ResetEditPreConditionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(parameters: Unit) {
        // The log is written before the reset, so it still appears if resetPreConditions throws.
        L.d( "EditScene", "ResetEditPreConditionsUseCase, reset")
        editSceneRepository.resetPreConditions()

    }
}
