/*
 * Implements the scene condition router by forwarding each request to the static launch helper of
 * the matching condition screen. Every method unpacks fields from its router bean and passes them,
 * with the context and any result launcher, to that helper. It then returns
 * PlugSceneResponse.PROCESSED whatever the helper does. Results can come back only through a
 * supplied ActivityResultLauncher; several routes accept it as null and some routes do not take
 * one at all.
 */
package com.calverex.smart.scene.condition.aircaft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.condition.position.ChooseCityActivity
import com.calverex.smart.scene.condition.timer.TimerActivity
import com.calverex.smart.scene.condition.timer.TimerOptionActivity
import com.calverex.smart.scene.condition.weather.WeatherListActivity
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService
import com.calverex.smart.scene.edit.plug.api.condition.IPlugSceneConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ChooseCityRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerConditionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.TimerOptionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherDetailRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.WeatherListRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The annotation value is the fully qualified name of the base class this one extends.
 */
@ThingService("com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService")
class DefaultPlugSceneConditionRouterServiceImpl: DefaultPlugSceneConditionRouterService(), IPlugSceneConditionRouter {

  override fun launchTimerActivity(
    context: Context,
    param: TimerConditionRouter,
    resultLauncher: ActivityResultLauncher<Intent>?
  ): PlugSceneResponse<Boolean> {
    // The index, timerCondition, isFromRn flag and bizType are passed as given, and a null
    // resultLauncher is forwarded unchanged.
    TimerActivity.launchTimer(
      context, param.index, param.timerCondition, param.isFromRn, param.bizType, resultLauncher
    )
    return PlugSceneResponse.PROCESSED
  }

  @Deprecated(
    message = "not recommend to use",
    replaceWith = ReplaceWith("launcherTimerActivity(context, param, resultLauncher)")
  )
  override fun launchTimerActivity(
    context: Context,
    param: TimerConditionRouter
  ): PlugSceneResponse<Boolean> {
    // Delegates to the three-argument overload with a null result launcher.
    return this.launchTimerActivity(context, param, null)
  }

  override fun launchChooseCity(
    context: Context,
    resultLauncher: ActivityResultLauncher<Intent>,
    param: ChooseCityRouter
  ): PlugSceneResponse<Boolean> {
    // param is not used here; the city screen is started only with resultLauncher and context.
    ChooseCityActivity.launchChooseCity(resultLauncher, context)
    return PlugSceneResponse.PROCESSED
  }

  override fun launchGeofencingModeActivity(
    context: Context,
    param: GeofencingModeRouter
  ): PlugSceneResponse<Boolean> {
    // Only index and source are forwarded, since this route has no result launcher parameter.
    GeofencingModeActivity.launchGeofencingMode(context, param.index, param.source)
    return PlugSceneResponse.PROCESSED
  }

  override fun launchLockMemberActivity(
    context: Context,
    resultLauncher: ActivityResultLauncher<Intent>?,
    param: LockMemberRouter
  ): PlugSceneResponse<Boolean> {
    // Forwards deviceId and index with the optional launcher. The helper's argument order differs
    // from this method's parameter order.
    LockMemberActivity.launchLockMember(context, param.deviceId, param.index, resultLauncher)
    return PlugSceneResponse.PROCESSED
  }

  override fun launchTimerOptionActivity(
    context: Context,
    resultLauncher: ActivityResultLauncher<Intent>?,
    param: TimerOptionRouter
  ): PlugSceneResponse<Boolean> {
    // loops and type go to the helper as they are, along with the possibly null launcher.
    TimerOptionActivity.launchTimerOption(context, param.loops, param.type, resultLauncher)
    return PlugSceneResponse.PROCESSED
  }

  override fun launchWeatherDetailActivity(
    context: Context,
    resultLauncher: ActivityResultLauncher<Intent>?,
    param: WeatherDetailRouter
  ): PlugSceneResponse<Boolean> {
    // The helper takes resultLauncher before conditionGenre, unlike this method's own parameter
    // order.
    WeatherDetailActivity.launchWeatherDetail(
      context,
      param.weatherType,
      param.index,
      resultLauncher,
      param.conditionGenre
    )
    return PlugSceneResponse.PROCESSED
  }

  override fun launchWeatherListActivity(
    context: Context,
    param: WeatherListRouter
  ): PlugSceneResponse<Boolean> {
    // Only conditionGenre is forwarded. This route has no launcher, so it cannot receive a result
    // through one.
    WeatherListActivity.launchWeatherList(context, param.conditionGenre)
    return PlugSceneResponse.PROCESSED
  }
}
