package com.calverex.smart.scene.repository.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.ISceneService

/**
 * Re-registers the geofences of the home's automations after their scenes change. No geofence
 * service is part of this build, so there is nothing to register them with yet.
 */
object GeofenceUtil {
    private const val TAG = "GeofenceUtil"

    fun resetGeofence(sceneService: ISceneService) {
        L.i(TAG, "resetGeofence: no geofence service registered")
    }
}
