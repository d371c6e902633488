/*
 * Refreshes one page of simple scenes of one type. It passes relationId, sceneType, page and
 * pageSize from PageNormalSceneReqParams to SceneRepository. Nothing is returned, so callers read
 * the refreshed data elsewhere.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.PageNormalSceneReqParams
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

private const val UC_TAG = "RefreshNormalListByTypeUseCase"

class RefreshNormalListByTypeUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<PageNormalSceneReqParams, Unit>(dispatcher) {

    override suspend fun execute(parameters: PageNormalSceneReqParams) {
        // Logs the running thread, which shows which dispatcher ran the work.
        L.i(UC_TAG, "currentThread: ${Thread.currentThread()}")
        sceneRepository.refreshSimpleScenesByType(
            parameters.relationId,
            parameters.sceneType,
            parameters.page,
            parameters.pageSize
        )
    }
}
