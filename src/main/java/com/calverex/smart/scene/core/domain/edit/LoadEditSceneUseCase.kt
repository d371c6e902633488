/*
 * Streams the scene under edit from the repository, so observers get each new version of it as a
 * result.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, NormalScene?>(dispatcher) {
    override fun execute(parameters: Unit): Flow<Result<NormalScene?>> {
        // Every emitted scene, including null, is wrapped as Success, so this mapping never yields
        // an error and callers must handle a null scene themselves.
        return editSceneRepository.editScene.map {
                Result.Success(it)
        }
    }
}
