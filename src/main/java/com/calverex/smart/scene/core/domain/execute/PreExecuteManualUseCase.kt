/*
 * Maps a NormalScene to the executor's scene model and asks SceneExecutor to check it, giving back
 * an ExecuteStatus the caller can act on before running the scene with ExecuteManualUseCase. Both
 * go through the same mapping step, so a check and a run see the same scene.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.core.mapToExecuteScene
import com.calverex.smart.scene.execute.SceneExecutor
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Checks what running a manual scene would give (all devices removed, or pushable) without running it. */
class PreExecuteManualUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<NormalScene, ExecuteStatus>(dispatcher) {
    /**
     * Calls check where ExecuteManualUseCase calls execute; the input and mapping are the same.
     */
    override suspend fun execute(parameters: NormalScene): ExecuteStatus =
        SceneExecutor.check(parameters.mapToExecuteScene())
}
