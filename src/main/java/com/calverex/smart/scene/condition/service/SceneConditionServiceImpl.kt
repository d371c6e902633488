package com.calverex.smart.scene.condition.service

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData

import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.condition.aircaft.DefaultPlugSceneConditionRouterServiceImpl
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig
import com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService
import com.calverex.smart.scene.edit.plug.api.condition.IPlugSceneConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.thingmodule_annotation.ThingService

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The condition pages, opened through the condition router (a registered plug-in first, then
 * DefaultPlugSceneConditionRouterServiceImpl), and the geofence explanation flag.
 */
@ThingService("com.calverex.smart.scene.business.service.SceneConditionService")
class SceneConditionServiceImpl : SceneConditionService() {

    /** Resolved on the first launch call. */
    private val conditionDelegate: IPlugSceneConditionRouter by lazy { initConditionDelegate() }

    /** Hilt entry point to the singleton-scoped use cases; this service is not created by Hilt. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        @get:ApplicationScope
        val applicationScope: CoroutineScope

        val readGeoFenceConfigUseCase: LoadGeofenceExplainShownConfig
        val writeGeoFenceConfigUseCase: WriteGeofenceExplainShownConfig
    }

    override fun launchTimerActivity(context: Context, index: Int?, isFromRn: Boolean) {
        conditionDelegate.launchTimerActivity(context, TimerConditionRouter(index = index, isFromRn = isFromRn), null)
    }

    override fun launchTimerOptionActivity(
        context: Context, loops: String, type: Int, resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        conditionDelegate.launchTimerOptionActivity(context, resultLauncher, TimerOptionRouter(loops, type))
    }

    override fun launchChooseCity(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
        conditionDelegate.launchChooseCity(context, resultLauncher, ChooseCityRouter())
    }

    override fun launchGeofencingModeActivity(context: Context, index: Int?) {
        conditionDelegate.launchGeofencingModeActivity(context, GeofencingModeRouter(index))
    }

    override fun launchLockMemberActivity(
        context: Context, deviceId: String?, index: Int?, resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        conditionDelegate.launchLockMemberActivity(context, resultLauncher, LockMemberRouter(deviceId, index))
    }

    override fun launchWeatherDetailActivity(
        context: Context, weatherType: String, index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?, conditionGenre: Int
    ) {
        conditionDelegate.launchWeatherDetailActivity(
            context, resultLauncher, WeatherDetailRouter(weatherType, index, conditionGenre)
        )
    }

    /** The stored flag, set on the returned LiveData before it is handed back. */
    override fun readGeofenceExplainConfig(context: Context): LiveData<Result<Boolean>> {
        val useCase = EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)
            .readGeoFenceConfigUseCase
        useCase.execute(Unit)
        return useCase.observe()
    }

    /** Stores the flag as shown, on the application scope, so leaving the screen does not stop it. */
    override fun writeGeofenceExplainConfig(context: Context) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(context, RouterEntryPoint::class.java)
        hiltEntryPoint.applicationScope.launch {
            hiltEntryPoint.writeGeoFenceConfigUseCase(true)
        }
    }

    companion object {
        /** The condition router: a plug-in registered under the default service's name first. */
        @JvmStatic
        fun initConditionDelegate(): IPlugSceneConditionRouter =
            MicroServiceHelper.create(DefaultPlugSceneConditionRouterService::class.java)
                .setDefaultServiceImpl(DefaultPlugSceneConditionRouterServiceImpl::class.java)
                .getService(IPlugSceneConditionRouter::class.java)
    }
}
