/*
 * Checks whether creating another scene or automation would exceed the count limits the repository
 * reports for the given id, and returns both checks as a pair.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSceneCreateLimitUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Long, Pair<Boolean, Boolean>>(dispatcher) {

    override suspend fun execute(parameters: Long): Pair<Boolean, Boolean> {
        // A null CountLimit makes both checks below fall back to false, which means not limited.
        val sceneCountLimit: CountLimit? = sceneRepository.getCountLimit(parameters)
        var isLimitBySceneClassify = sceneCountLimit?.run {
            // A limit of zero or less counts as no limit; for example, sceneLimit 10 with
            // sceneCount 10 reaches the limit, while sceneLimit 0 with any count does not.
            sceneLimit > 0 && sceneLimit <= sceneCount
        } ?: false
        var isLimitByAutomationClassify = sceneCountLimit?.run {
            // The same rule is applied to automations: automationLimit 5 with automationCount 6
            // reaches the limit.
            automationLimit > 0 && automationLimit <= automationCount
        } ?: false
        // first: automation limit reached, second: scene limit reached
        return Pair(isLimitByAutomationClassify, isLimitBySceneClassify)
    }
}
