/*
 * Hands a list of pre-conditions to the edit-scene repository. The UseCase input type is nullable,
 * so callers may pass null as well as an empty or filled list.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditPreConditionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<List<PreCondition>?, Unit>(dispatcher) {

    override suspend fun execute(parameters: List<PreCondition>?) {
        // Null is forwarded untouched; how it differs from an empty list is decided by
        // updatePreConditions.
        editSceneRepository.updatePreConditions(parameters)
    }
}
