/*
 * Publishes the repository's current edit scene once as a result, unlike the flow loaders, which
 * keep following later changes.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.domain.MediatorUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject

class GetEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository
) : MediatorUseCase<Unit, NormalScene?>() {
    override fun execute(parameters: Unit) {
        // The value is read once at call time, and a null scene is still reported as Success.
        result.value = Result.Success(editSceneRepository.editScene.value)
    }
}
