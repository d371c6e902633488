/*
 * Loads a scene's detail through SceneRepository.getSceneDetail, forwarding the relation id, scene
 * id and isForce flag from LoadSceneDetailParam. Unlike the two network use cases, it lets the
 * caller pass isForce, and the repository decides what that flag changes.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSceneDetailUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadSceneDetailParam, NormalScene?>(dispatcher) {

    /**
     * A null result from the repository is returned as is.
     */
    override suspend fun execute(parameters: LoadSceneDetailParam): NormalScene? {
        val relationId=parameters.relationId
        return sceneRepository.getSceneDetail(
             relationId = relationId,
            sceneId = parameters.sceneId,
            isForce=parameters.isForce
        )
    }
}
