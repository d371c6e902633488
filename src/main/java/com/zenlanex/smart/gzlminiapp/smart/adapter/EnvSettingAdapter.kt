/*
 * Supplies environment details to the mini-app layer, such as app version, language, region, time
 * zone, image domain, config JSON and screen layout. It also routes logging and help-center
 * navigation. Each call delegates to a host utility or to a service looked up at call time, so
 * results follow the host's current state. isSupportSplit and showAsNormalPad fall back to the
 * MicroContext application when no context is given.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.amazon.identity.auth.device.authorization.a_2
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.basic.split.ThingSplitController
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.utilscore.config.ThingAppConfig

class EnvSettingAdapter: IEnvSettingAdapter {
    override fun getAppVersionName(context: Context?): String? {
        return ThingCommonUtil.getAppVersionName(context)
    }

    override fun getApplication(): Application {
        return MicroContext.getApplication()
    }

    override fun getConfigCenterJson(configPath: String, configKey: String): String? {
        // Null when the config service is not found; otherwise the empty-string default passed
        // here is what a missing key yields.
        return MicroContext.getServiceManager().findServiceByInterface<TangramApiService>(TangramApiService::class.java.name)
            ?.path(configPath)
            ?.valueString(configKey, "")
    }

    override fun getCountryCode(context: Context?, defaultCode: String?): String? {
        return ThingCommonUtil.getCountryCode(context, defaultCode)
    }

    override fun getImageUrl(): String {
        // An empty string when the user plugin, user, domain or images URL is missing.
        return PluginManager.service<IThingUserPlugin>(IThingUserPlugin::class.java)
            ?.userInstance
            ?.user
            ?.domain
            ?.thingImagesUrl ?: ""
    }

    override fun getLandscapeContainerSize(context: Context): IntArray {
        return LargeScreen.getSafeAreaSize(context)
    }

    override fun getLang(context: Context?): String {
        return ThingCommonUtil.getLang(context)
    }

    override fun getRegionCode(): String? {
        // The network region wins; only when it is null or empty is the logged-in user's domain
        // region code used, and that can still be null.
        val region = ThingSmartNetWork.getRegion()
        return if (TextUtils.isEmpty(region)) {
            PluginManager.service<IThingUserAggregationPlugin>(IThingUserAggregationPlugin::class.java)?.userCoreManager?.user?.domain?.regionCode
        } else region
    }

    override fun getTimeZone(): String? {
        return ThingCommonUtil.getTimeZone()
    }

    override fun isAppDebug(): Boolean {
        return ThingAppConfig.isDebug()
    }

    override fun isDebugOpen(): Boolean {
        // Reflects only the multi-language debug mode; false when that service is not registered.
        val isMultiLangModDebugOpen: Boolean = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsLanguageDebugStatusService>(
                AbsLanguageDebugStatusService::class.java.name
            )?.isDebugMode ?: false
        return isMultiLangModDebugOpen
    }

    override fun isLogEnabled(type: LogType): Boolean {
        // Enabled when the type's value is at or above the logger's current level. Example: with
        // level 3, a type of value 4 logs and one of value 2 does not.
        return type.value >= L.getLevel()
    }

    override fun isPad(): Boolean {
        return ThingPadUtil.isPad()
    }

    override fun isSupportSplit(context: Context?): Boolean {
        return ThingSplitController.isSupportSplit(context ?: MicroContext.getApplication())
    }

    override fun log(type: LogType, tag: String?, message: String?) {
        when (type) {
            LogType.D -> L.d(tag, message)
            LogType.E -> L.e(tag, message)
            LogType.I -> L.i(tag, message)
            LogType.W -> L.w(tag, message)
            else -> L.v(tag, message)
        }
    }

    override fun openHelpCenter(context: Context?, miniAppId: String) {
        // A null context makes this a no-op.
        context?.let {
            val bundle: Bundle = a_2.createTwoStringBundle(
                "bizCode",
                "help_center",
                "check_user",
                "1"
            )
            GZLWrapper.route(it, "helpCenter", bundle)
        }
    }

    override fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?) {
        // A null context makes this a no-op; otherwise the bundle gets hdType 2, check_user and
        // the title (stored even when null) before routing.
        context?.let {
            val bundle: Bundle = a_2.createTwoStringBundle(
                "hdId",
                deviceId,
                "key",
                "categorieLast"
            )
            bundle.putInt("hdType", 2)
            bundle.putString("check_user", "1")
            bundle.putString("title", title)
            GZLWrapper.route(it, "helpCenter", bundle)
        }
    }

    override fun showAsNormalPad(context: Context?): Boolean {
        return LargeScreen.showAsNormalPad(context ?: MicroContext.getApplication())
    }
}
