/*
 * Reads the guideShown flag from PreferenceStorage and returns it as is, with no default or
 * fallback added here.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Whether the scene guide was shown. */
class LoadGuideShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {
    /**
     * Read only: nothing here changes the stored flag.
     */
    override suspend fun execute(parameters: Unit): Boolean =
        preferenceStorage.guideShown
}
