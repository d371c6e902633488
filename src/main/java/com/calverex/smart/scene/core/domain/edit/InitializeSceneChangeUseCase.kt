/*
 * Records whether the scene being edited has unsaved changes by writing a caller-given flag into
 * the repository's shared hasChange field, which LoadSceneChangeUseCase reads back.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class InitializeSceneChangeUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, Unit>(dispatcher) {

    override suspend fun execute(parameters: Boolean) {
        // This overwrites the field rather than merging, so passing false clears any change
        // recorded earlier.
        editSceneRepository.hasChange = parameters
    }
}
