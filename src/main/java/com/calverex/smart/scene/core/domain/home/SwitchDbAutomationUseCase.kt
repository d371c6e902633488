/*
 * Toggles a scene's automation on or off by passing the scene id and enable flag from
 * SwitchAutomationParams to the scene repository. The injected IO-qualified dispatcher goes to the
 * UseCase base.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * <p>
 * 切换场景状态
 * </p>
 */
class SwitchDbAutomationUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase<SwitchAutomationParams, Unit>(dispatcher) {
    override suspend fun execute(parameters: SwitchAutomationParams) {
        // Nothing is returned, and any exception from the repository call propagates out of
        // execute.
        sceneRepository.switchDbAutomation(
            parameters.sceneId,
            parameters.enable
        )
    }
}
