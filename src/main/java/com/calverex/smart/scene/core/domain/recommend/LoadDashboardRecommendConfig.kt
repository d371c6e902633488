/*
 * Reads the dashboardRecommendShown flag from PreferenceStorage and returns it unchanged.
 */
package com.calverex.smart.scene.core.domain.recommend

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Whether the dashboard recommendations were shown. */
class LoadDashboardRecommendConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {
    /**
     * Read only: this class never sets the flag, so each call reflects whatever was last stored.
     */
    override suspend fun execute(parameters: Unit): Boolean =
        preferenceStorage.dashboardRecommendShown
}
