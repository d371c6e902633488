/*
 * Reads back the repository's shared hasChange flag, the one set by InitializeSceneChangeUseCase,
 * to tell whether the edited scene has unsaved changes.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSceneChangeUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(parameters: Unit): Boolean {
       // This returns the flag as it stands when the call runs, not a stream, so later writes are
       // not seen.
       return editSceneRepository.hasChange
    }
}
