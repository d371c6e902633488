/*
 * Reads the cached scene style from ExtRepository's sceneStyle holder without fetching anything,
 * so the value is only as fresh as the last GenerateIconStyleUseCase run.
 */
package com.calverex.smart.scene.core.domain.extension

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.repository.api.ExtRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The icons and colours last fetched by GenerateIconStyleUseCase; null before. */
class LoadIconStyleUseCase @Inject constructor(
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, SceneStyle?>(dispatcher) {
    /**
     * Takes the current value once, so callers do not see later updates.
     */
    override suspend fun execute(parameters: Unit): SceneStyle? =
        extRepository.sceneStyle.value
}
