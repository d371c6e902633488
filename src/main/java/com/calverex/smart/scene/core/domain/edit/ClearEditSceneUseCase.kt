/*
 * Clears the scene being edited by setting the repository's edit scene to null; it takes no input
 * and returns nothing.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ClearEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher
    private val dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(parameters: Unit) {
        // Logs under the EditScene tag before clearing, so each clear shows in the debug log.
        L.d("EditScene", "ClearEditSceneUseCase, set null")
        editSceneRepository.setEditScene(null)
    }
}
