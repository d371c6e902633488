/*
 * Reads the saved scene delay from PreferenceStorage and returns it as an Int.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The delay (seconds) last chosen for running a manual scene. */
class LoadLastExecutionDelayTimeConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Int>(dispatcher) {
    /**
     * The stored value goes through toInt, and no range check or default is added here.
     */
    override suspend fun execute(parameters: Unit): Int =
        preferenceStorage.sceneDelayTime.toInt()
}
