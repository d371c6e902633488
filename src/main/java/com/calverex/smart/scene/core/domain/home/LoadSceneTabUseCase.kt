/*
 * Exposes the repository's sceneTab flow as a use case, wrapping every emitted pair of SceneType
 * and Boolean in Result.Success. The base FlowUseCase receives the IO dispatcher, and callers
 * supply Unit because no parameters are needed.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadSceneTabUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Pair<SceneType, Boolean>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<Pair<SceneType, Boolean>>> {
        // The explicit type arguments make map emit the wider Result type rather than
        // Result.Success. This mapping never produces a failure value itself.
        return sceneRepository.sceneTab.map<Pair<SceneType, Boolean>, Result<Pair<SceneType, Boolean>>> { Result.Success(it) }
    }
}
