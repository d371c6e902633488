/*
 * Records in preference storage whether the delayed-execution guide has been shown. The injected
 * IO dispatcher goes to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * <p>
 * 存储延迟执行引导
 * </p>
 *
 */
class WriteGuideShownConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, Unit>(dispatcher) {
    override suspend fun execute(parameters: Boolean) {
        // This overwrites the earlier flag, so passing false clears it instead of leaving it
        // unchanged.
        sharedPreferenceStorage.guideShown = parameters
    }
}
