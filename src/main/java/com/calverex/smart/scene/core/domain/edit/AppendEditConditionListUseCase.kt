/*
 * Appends a list of scene conditions to the scene being edited by passing them to
 * EditSceneRepository. The input pair carries the conditions first and an optional position
 * second.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class AppendEditConditionListUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher
    private val dispatcher: CoroutineDispatcher
) : UseCase<Pair<List<SceneCondition>, Int?>, Unit>(dispatcher) {

    override suspend fun execute(parameters: Pair<List<SceneCondition>, Int?>) {
        val conditions = parameters.first
        val pos = parameters.second
        // A null position is passed through unchanged, and the repository decides where the list
        // goes.
        editSceneRepository.appendConditionList(conditions, pos)
    }
}
