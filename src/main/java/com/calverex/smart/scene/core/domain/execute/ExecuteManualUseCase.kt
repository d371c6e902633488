/*
 * Turns a NormalScene into the executor's own scene model and hands it to SceneExecutor to run,
 * returning the status the executor reports. The injected dispatcher goes only to the UseCase
 * base, and this class keeps no state of its own.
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

/** Runs a manual scene; the status tells whether the run was pushed. */
class ExecuteManualUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<NormalScene, ExecuteStatus>(dispatcher) {
    /**
     * The scene is mapped afresh on every call, so nothing is reused between runs.
     */
    override suspend fun execute(parameters: NormalScene): ExecuteStatus =
        SceneExecutor.execute(parameters.mapToExecuteScene())
}
