/*
 * Writes the caller's flag to preference storage on the IO dispatcher;
 * LoadGeofenceExplainShownConfig reads the same property.
 */
package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Stores whether the geofence explanation was shown. */
class WriteGeofenceExplainShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, Unit>(dispatcher) {
    /**
     * The return type is Unit, so the Result only reports whether the write threw.
     */
    override suspend fun execute(parameters: Boolean): Unit {
        preferenceStorage.geofenceExplainShow = parameters
    }
}
