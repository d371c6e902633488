/*
 * Makes one cloud request for all simple scenes of a home and keeps the manual ones. The
 * automation fetch filters the same response by the other type.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The manual scenes of a home, fetched from the cloud. */
class LoadNormalManualListUseCaseFromRemote @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long?, List<NormalScene>>(dispatcher) {
    /**
     * A null data payload becomes an empty list through orEmpty, so callers get an empty result
     * instead of null.
     */
    override suspend fun execute(parameters: Long?): List<NormalScene> =
        sceneRepository.getRemoteSimpleSceneAll(parameters).getData().orEmpty()
            .filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }
}
