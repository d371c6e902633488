/*
 * Appends status conditions to the scene being edited through EditSceneRepository. It takes the
 * same pair as the plain condition append: the conditions first and an optional position second.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class AppendEditStatusConditionListUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher
    private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<List<SceneCondition>, Int?>, Unit>(dispatcher) {

    override suspend fun execute(parameters: Pair<List<SceneCondition>, Int?>) {
        // This differs from the plain condition append only in calling appendStatusConditionList.
        editSceneRepository.appendStatusConditionList(parameters.first, parameters.second)
    }
}
