/*
 * Sets the scene under edit by passing a NormalScene straight to the edit-scene repository through
 * the UseCase wrapper.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher parameter is not stored as a property here; it is only handed to the UseCase
 * constructor.
 */
class UpdateEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<NormalScene, Unit>(dispatcher) {

    override suspend fun execute(parameters: NormalScene) {
        editSceneRepository.setEditScene(parameters)
    }
}
