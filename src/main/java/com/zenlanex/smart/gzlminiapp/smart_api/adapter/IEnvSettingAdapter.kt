/*
 * Gives the container the host's environment: its logging and debug switches, app, locale and
 * time-zone details, tablet layout hints, config-center JSON and the help-center screens.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Application
import android.content.Context

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IEnvSettingAdapter {
    fun log(
        type: LogType,
        tag: String?,
        msg: String?
    )

    fun isDebugOpen(): Boolean

    fun getApplication(): Application

    fun getImageUrl(): String

    fun getAppVersionName(context: Context?): String?

    fun getCountryCode(context: Context?, def: String?): String?

    fun getRegionCode(): String?

    fun getLang(context: Context?): String

    fun getTimeZone(): String?

    fun isAppDebug(): Boolean

    fun isPad(): Boolean

    fun isSupportSplit(context: Context?): Boolean

    fun getLandscapeContainerSize(context: Context): IntArray

    fun showAsNormalPad(context: Context?): Boolean
    /**
     * Takes the same LogType as log, whose value is its android.util.Log priority.
     */
    fun isLogEnabled(type: LogType): Boolean

    /**
     * The JSON comes back as text, or null.
     */
    fun getConfigCenterJson(configPath: String, configKey: String): String?

    fun openHelpCenter(context: Context?, miniAppId: String)

    fun openPanelHelpCenter(
        context: Context?,
        deviceId: String,
        title: String?
    )

}
