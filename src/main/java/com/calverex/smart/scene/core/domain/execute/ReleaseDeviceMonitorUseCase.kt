/*
 * Tells SceneExecutor to release a scene, taking the executor's scene model directly and returning
 * nothing. It takes the same scene type as LoadExecuteResultUseCase, which reads the results for
 * such a scene.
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

/** Stops following the devices of a scene for run results. */
class ReleaseDeviceMonitorUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<ExecuteScene, Unit>(dispatcher) {
    /**
     * Returns Unit whatever release does, and does not catch anything that release throws.
     */
    override suspend fun execute(parameters: ExecuteScene) {
        SceneExecutor.release(parameters)
    }
}
