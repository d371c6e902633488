/*
 * Abstract micro-service that opens the native condition pages and keeps a read/write pair for the
 * geofence-explanation flag. Launchers that take an ActivityResultLauncher can return data through
 * it; launchChooseCity requires one, and the others default it to null. The index parameters are
 * nullable and default to null.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.result.Result

/** Opens the native condition pages (timer, city, geofence, lock member, weather). */
abstract class SceneConditionService : MicroService() {

    /**
     * This launcher has no result launcher; isFromRn defaults to false.
     */
    abstract fun launchTimerActivity(context: Context, index: Int? = null, isFromRn: Boolean = false)

    /**
     * loops has no default; type defaults to 0.
     */
    abstract fun launchTimerOptionActivity(
        context: Context, loops: String, type: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    abstract fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>)

    abstract fun launchGeofencingModeActivity(context: Context, index: Int? = null)

    abstract fun launchLockMemberActivity(
        context: Context, deviceId: String? = null, index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * conditionGenre has no default and comes after defaulted parameters, so a Kotlin caller that
     * skips those must pass it by name.
     */
    abstract fun launchWeatherDetailActivity(
        context: Context, weatherType: String, index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null, conditionGenre: Int
    )

    /** Whether the geofence explanation was shown already. */
    abstract fun readGeofenceExplainConfig(context: Context): LiveData<Result<Boolean>>

    /** Records that the geofence explanation was shown. */
    abstract fun writeGeofenceExplainConfig(context: Context)
}
