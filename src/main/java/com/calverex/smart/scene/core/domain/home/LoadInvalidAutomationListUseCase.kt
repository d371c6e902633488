/*
 * Takes the repository's automation list for a home and keeps only scenes whose outOfWork equals
 * the invalid status code, emitting a new list each time the source flow changes. It mirrors
 * LoadInvalidManualListUseCase, which differs only in the scene type it asks for.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Streams the automations of a home that no longer work (a device of theirs is gone). */
class LoadInvalidAutomationListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Long?, List<NormalScene>>(dispatcher) {
    /**
     * Exact equality is used, so a scene with any other outOfWork value is left out; when nothing
     * matches, an empty list is still emitted as Success.
     */
    override fun execute(parameters: Long?): Flow<Result<List<NormalScene>>> =
        sceneRepository.getSimpleSceneListByType(parameters, SceneType.SCENE_TYPE_AUTOMATION.type).map { list ->
            Result.Success(list.filter { it.outOfWork == SceneStatusType.SCENE_STATE_INVALID.type })
        }
}
