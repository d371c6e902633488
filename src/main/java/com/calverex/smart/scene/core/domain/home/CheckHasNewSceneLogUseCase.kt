/*
 * Asks LogRepository whether unseen scene logs exist and returns its answer as a nullable Boolean.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Whether scene logs arrived that the user has not seen. */
class CheckHasNewSceneLogUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean?>(dispatcher) {
    /**
     * Null is passed through, so callers receive it as distinct from false.
     */
    override suspend fun execute(parameters: Unit): Boolean? =
        logRepository.hasNewSceneLog()
}
