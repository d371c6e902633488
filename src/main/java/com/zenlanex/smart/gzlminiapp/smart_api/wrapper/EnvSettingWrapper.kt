/*
 * Redeclares the environment contract: logging, debug flags, app and locale data, device form
 * factor, config lookups and help-centre navigation. log and isLogEnabled share LogType, so a
 * caller can query whether a type is enabled before building a message.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Application
import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 环境
 */
interface EnvSettingWrapper : IEnvSettingAdapter {
    override fun log(
        type: LogType,
        tag: String?,
        msg: String?
    )

    override fun isDebugOpen(): Boolean

    override fun getApplication(): Application

    override fun getImageUrl(): String

    /**
     * The getters from here differ in nullability. getLang is non-null, getCountryCode returns
     * String? and takes its own def fallback, and getRegionCode and getTimeZone may return null.
     */
    override fun getAppVersionName(context: Context?): String?

    override fun getCountryCode(context: Context?, def: String?): String?

    override fun getRegionCode(): String?

    override fun getLang(context: Context?): String

    override fun getTimeZone(): String?

    override fun isAppDebug(): Boolean

    override fun isPad(): Boolean

    override fun isSupportSplit(context: Context?): Boolean

    override fun getLandscapeContainerSize(context: Context): IntArray

    override fun showAsNormalPad(context: Context?): Boolean
    override fun isLogEnabled(type: LogType): Boolean

    override fun getConfigCenterJson(configPath: String, configKey: String): String?

    override fun openHelpCenter(context: Context?, miniAppId: String)

    override fun openPanelHelpCenter(
        context: Context?,
        deviceId: String,
        title: String?
    )

}
