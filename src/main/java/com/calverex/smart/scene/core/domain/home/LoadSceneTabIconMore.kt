/*
 * Maps SceneRepository's refreshTabMoreIcon stream into Success results for the scene tab to
 * observe. It takes no input and keeps no state.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Streams the requests to refresh the more-icon of the scene tab. */
class LoadSceneTabIconMore @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Boolean>(dispatcher) {
    /**
     * Every Boolean the repository emits, true or false, is passed on; nothing is filtered or
     * deduplicated here.
     */
    override fun execute(parameters: Unit): Flow<Result<Boolean>> =
        sceneRepository.refreshTabMoreIcon.map { Result.Success(it) }
}
