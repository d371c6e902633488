/*
 * Turns an automation on or off. It passes sceneId and enable from SwitchAutomationParams to
 * SceneRepository.switchAutomation and returns that call's Boolean as the result.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Description : 启动或者停止自动化
 * SwitchAutomationUseCase
 *
 */
class SwitchAutomationUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher ioDispatcher: CoroutineDispatcher
) : UseCase<SwitchAutomationParams, Boolean>(ioDispatcher) {

    override suspend fun execute(parameters: SwitchAutomationParams): Boolean {
        // enable = true asks to start the automation and false to stop it. sceneId is not checked
        // here.
        return sceneRepository.switchAutomation(
            parameters.sceneId,
            parameters.enable
        )
    }
}
