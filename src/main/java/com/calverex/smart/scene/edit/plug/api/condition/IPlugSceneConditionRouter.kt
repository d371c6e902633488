/*
 * Declares the condition page launches a router must answer. Each takes a context and a router
 * bean and returns a `PlugSceneResponse<Boolean>`. Four take a nullable result launcher,
 * `launchChooseCity` needs a non-null one, and three take none.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherListRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene condition pages a plug-in may open its own way: each answers whether it opened one
 * (consumed), so the default router runs otherwise.
 */
interface IPlugSceneConditionRouter {
    /**
     * Unlike the other launch methods, `param` comes before `resultLauncher` here.
     */
    fun launchTimerActivity(
        context: Context, param: TimerConditionRouter, resultLauncher: ActivityResultLauncher<Intent>?
    ): PlugSceneResponse<Boolean>

    /**
     * An overload without a launcher; implementations must provide both forms.
     */
    fun launchTimerActivity(context: Context, param: TimerConditionRouter): PlugSceneResponse<Boolean>

    /**
     * The only method with a non-null launcher: `ChooseCityRouter` carries no data, and the picker
     * answers through this launcher.
     */
    fun launchChooseCity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>, param: ChooseCityRouter
    ): PlugSceneResponse<Boolean>

    /**
     * Takes no launcher, so no activity result comes back to the caller through this call.
     */
    fun launchGeofencingModeActivity(context: Context, param: GeofencingModeRouter): PlugSceneResponse<Boolean>

    fun launchLockMemberActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: LockMemberRouter
    ): PlugSceneResponse<Boolean>

    fun launchTimerOptionActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: TimerOptionRouter
    ): PlugSceneResponse<Boolean>

    fun launchWeatherDetailActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: WeatherDetailRouter
    ): PlugSceneResponse<Boolean>

    /**
     * Like `launchGeofencingModeActivity`, it takes no launcher; only the condition genre travels
     * in `param`.
     */
    fun launchWeatherListActivity(context: Context, param: WeatherListRouter): PlugSceneResponse<Boolean>
}
