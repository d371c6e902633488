/*
 * Writes one flag into preference storage through the `UseCase` base. Nothing is read back.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Stores whether the dashboard recommendations were shown. */
class WriteDashboardRecommendConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, Unit>(dispatcher) {
    /**
     * Returns Unit, so the caller learns only that the write ran.
     */
    override suspend fun execute(parameters: Boolean): Unit {
        // A later call replaces the value stored by an earlier one.
        preferenceStorage.dashboardRecommendShown = parameters
    }
}
