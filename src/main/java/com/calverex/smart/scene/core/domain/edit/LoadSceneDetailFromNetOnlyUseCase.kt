/*
 * Loads one scene's detail for a relation id and scene id by calling
 * SceneRepository.getSceneDetailDataOnly with the fields of a LoadSceneDetailFromNetParam, and
 * returns the result as is; the IO-qualified dispatcher is only handed on to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 获取服务器上的数据
 */
class LoadSceneDetailFromNetOnlyUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase<LoadSceneDetailFromNetParam, NormalScene?>(dispatcher) {

    /**
     * No mapping or null check happens here, so a null from the repository reaches the caller
     * unchanged.
     */
    override suspend fun execute(parameters: LoadSceneDetailFromNetParam): NormalScene? {
        return sceneRepository.getSceneDetailDataOnly(
            relationId = parameters.relationId,
            sceneId = parameters.sceneId
        )
    }
}
