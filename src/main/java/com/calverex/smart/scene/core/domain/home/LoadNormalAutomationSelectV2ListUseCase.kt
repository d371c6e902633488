/*
 * Streams the automation scenes of the home named by relationId. Each emission is cut to one scene
 * per id and stripped of invalid scenes, then handed with the room ids and device ids to
 * NormalSceneSelectionsFilter.executeSelectV2, whose list becomes the Result.Success value.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class LoadNormalAutomationSelectV2ListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<SelectionsParamsV2, List<NormalScene>>(dispatcher) {

    override fun execute(parameters: SelectionsParamsV2): Flow<Result<List<NormalScene>>> {
        return sceneRepository.getSimpleSceneListByType(
            parameters.relationId,
            SceneType.SCENE_TYPE_AUTOMATION.type
        ).map {
            L.i(TAG, "getAutomationAll ok. size: ${it.size}")
            // Keyed on id.orEmpty(), so scenes with a null or empty id share one key and only the
            // first of them stays; two scenes with id b leave one.
            val distinctList = it.distinctBy { it.id.orEmpty() }
            val validAutomationList = distinctList.filter {
                // This runs after deduplication, so an invalid first copy of an id removes that id
                // entirely.
                it.outOfWork != SceneStatusType.SCENE_STATE_INVALID.type
            }
            L.i(TAG, "validAutomationList.size: ${validAutomationList.size}")
            Result.Success(
                NormalSceneSelectionsFilter.executeSelectV2(
                    validAutomationList,
                    parameters.roomIds,
                    parameters.deviceIds
                )
            )
        }
    }

    companion object {
        private const val TAG = "LoadNormalAutomationSelectV2ListUseCase"
    }
}
