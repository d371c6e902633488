/*
 * Fetches a scene's detail through SceneRepository.getSceneDetailFromNet. It takes the same
 * LoadSceneDetailFromNetParam as LoadSceneDetailFromNetOnlyUseCase but calls a different
 * repository method, and passes the possibly null NormalScene straight back.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSceneDetailFromNetUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase<LoadSceneDetailFromNetParam, NormalScene?>(dispatcher) {

    /**
     * There is no retry or error handling here, so any exception thrown by the repository call
     * propagates out of execute.
     */
    override suspend fun execute(parameters: LoadSceneDetailFromNetParam): NormalScene? {
        return sceneRepository.getSceneDetailFromNet(
            relationId = parameters.relationId,
            sceneId = parameters.sceneId,
        )
    }
}
