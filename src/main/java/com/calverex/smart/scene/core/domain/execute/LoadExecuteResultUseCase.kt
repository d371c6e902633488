/*
 * Exposes the executor's stream of per-action results for a scene as a flow of Result values. It
 * takes the executor's scene model directly, so a caller that holds a NormalScene must map it
 * first, as the run use cases do.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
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

/** Streams the action results of the last run of a scene. */
class LoadExecuteResultUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<ExecuteScene, List<ActionExecuteResult>>(dispatcher) {
    /**
     * Each list the executor emits becomes one Success; this mapping adds no Error case and no
     * filtering.
     */
    override fun execute(parameters: ExecuteScene): Flow<Result<List<ActionExecuteResult>>> =
        SceneExecutor.results(parameters).map { Result.Success(it) }
}
