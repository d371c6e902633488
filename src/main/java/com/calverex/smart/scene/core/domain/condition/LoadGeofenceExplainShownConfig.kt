/*
 * Copies one stored flag into the LiveData that observe() returns; observers get nothing until
 * execute runs.
 */
package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.domain.MediatorUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject

/** Publishes whether the geofence explanation was shown. */
class LoadGeofenceExplainShownConfig @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
) : MediatorUseCase<Unit, Boolean>() {
    /**
     * This sets value directly, which LiveData allows only on the main thread.
     */
    override fun execute(parameters: Unit) {
        result.value = Result.Success(preferenceStorage.geofenceExplainShow)
    }
}
