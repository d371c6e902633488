/*
 * Answers scene-module configuration and user-preference questions from one object. Feature flags
 * come from PackConfig or from TangramApiService config paths. Temperature units and the mobile
 * number come from the RelationUtil user, with TemperatureUtils as the fallback when there is no
 * user. Other answers delegate to services found through MicroContext, and each service handle is
 * resolved lazily, so its lookup runs at most once. The methods need no call order, and a missing
 * service yields a fixed default or, for the guide mask, no action.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingCountryUtils
import com.calverex.smart.base.utils.ThingTimeUtils
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.mask.api.AbsGuideService
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.scene.business.R
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingmall.api.ThingMallService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.TemperatureUtils

object ConfigUtil {

    const val AI_SCENE_CONFIG_PATH : String = "aiscene:config"
    const val AI_SCENE_CONFIG_PATH_CONFIG_KEY_SUPPORT_AI_CREATE : String = "supportAiCreate"

    const val TEMPER_CELSIUS_SIGN1 : String = "°C"
    const val TEMPER_FAHRENHEIT_SIGN1 : String = "°F"

    val TEMPER_FAHRENHEIT: String = TemperatureUtils.TEMPER_FAHRENHEIT
    val TEMPER_CELSIUS: String = TemperatureUtils.TEMPER_CELSIUS
    val TEMPER_FAHRENHEIT_SIGN: String = TemperatureUtils.TEMPER_FAHRENHEIT_SIGN
    val TEMPER_CELSIUS_SIGN: String = TemperatureUtils.TEMPER_CELSIUS_SIGN

    const val SCENE_GROUP_PATH : String = "scene:group"
    const val SCENE_GROUP_PATH_CONFIG_KEY_SUPPORT_MINI_APP : String = "supportMiniApp"

    private const val HOME_DEVICE_RECOM_COUNT_FALLBACK : String = "20"

    /**
     * Resolved on first use; lazy keeps whatever the initializer returned, so a null lookup result
     * stays null for every later call too.
     */
    private val loginUserService : AbsLoginPlugService? by lazy {
        MicroContext.findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
    }

    /**
     * Same lazy lookup rule as loginUserService: a null result is kept.
     */
    private val mallService : ThingMallService? by lazy {
        MicroContext.findServiceByInterface<ThingMallService>(ThingMallService::class.java.name)
    }

    /**
     * Same lazy lookup rule: a missing toolbar service stays null.
     */
    private val customToolBarService : AbsHomeCustomToolbarService? by lazy {
        MicroContext.findServiceByInterface<AbsHomeCustomToolbarService>(AbsHomeCustomToolbarService::class.java.name)
    }

    /**
     * 是否是临时用户
     */
    private fun isTemporaryUser() : Boolean {
        // A missing login service counts as not temporary, so isNeedToBindMobile can still require
        // a bound number.
        return loginUserService?.isTemporaryUser() ?: false
    }

    fun canUseScenarioV2_0MiniProgram () : Boolean {
        return try {
            val configValueGetter = (MicroContext.findServiceByInterface(
                TangramApiService::class.java.name) as TangramApiService?)
                ?.path(SCENE_GROUP_PATH)
            // A missing service or a missing path both default to true, so the mini program is
            // allowed unless the config says false; only an exception gives false.
            val supported = configValueGetter?.let {
                it.valueBoolean(SCENE_GROUP_PATH_CONFIG_KEY_SUPPORT_MINI_APP, true)
            } ?: true
            L.i("ConfigUtil",
                "canUseScenarioV2_0MiniProgram: $supported")
            supported
        } catch (ex: Exception) {
            false
        }
    }

    fun getCountryCode(context: Context) : String {
        return ThingUtil.getCountryCode(context, "cn")
    }

    fun getHomeDeviceRecCount() : Int {
        return try {
            val recCount =
                PackConfig.getString("home_device_recom_count",
                    HOME_DEVICE_RECOM_COUNT_FALLBACK)
            // A configured value that is not an integer, such as "abc", throws
            // NumberFormatException and falls through to the fallback, giving 20.
            Integer.parseInt(recCount)
        } catch (ex:Exception) {
            Integer.parseInt(HOME_DEVICE_RECOM_COUNT_FALLBACK)
        }
    }

    fun getMallUrl(url: String) : String {
        // Drops everything from the last slash of the mall user-center URL and appends url:
        // "a/b/center" with "/orders" gives "a/b/orders". The inner returns exit getMallUrl
        // directly, so the trailing ?: "" only covers a missing service or a null user-center URL.
        return mallService?.mallUserCenterUrl?.let {
            val lastIndex = it.lastIndexOf("/")
            // A user-center URL without any slash yields an empty string, not url alone.
            return if (lastIndex < 0) {
                ""
            } else {
                val baseUrl = it.substring(0, lastIndex)
                return baseUrl + url
            }
        } ?: ""
    }

    fun getTempUnit() : String {
        // With no user, the global TemperatureUtils unit is used; otherwise tempUnit 1 means
        // Celsius and every other value means Fahrenheit.
        val user = RelationUtil.getUser() ?: return TemperatureUtils.getTempUnit()!!
        return if (user.tempUnit == 1) {
            TEMPER_CELSIUS
        } else {
            TEMPER_FAHRENHEIT
        }
    }

    fun getTempUnitSign() : String {
        // Same rule as getTempUnit, but it returns the sign constants instead of the unit names.
        val user = RelationUtil.getUser() ?: return TemperatureUtils.getTempUnitSign()!!
        return if (user.tempUnit == 1) {
            TEMPER_CELSIUS_SIGN
        } else {
            TEMPER_FAHRENHEIT_SIGN
        }
    }

    fun isBatchControlDeviceOpen() : Boolean {
        return PackConfig.getBoolean("open_batch_control_device_for_scene", false)
    }

    fun isChina() : Boolean {
        return ThingCountryUtils.isChina()
    }

    fun isDeviceStatusConditionOpen() : Boolean {
        return PackConfig.getBoolean("open_device_status_condition_for_scene", true)
    }

    fun isFahrenheit() : Boolean {
        // Here only tempUnit 2 counts as Fahrenheit.
        val user = RelationUtil.getUser() ?: return TemperatureUtils.isFahrenheit()
        return user.tempUnit == 2
    }

    fun isForeignAccount() : Boolean {
        val isForeignAccount = ThingBaseSdk.isForeignAccount()
        LogUtils.logInfoFlag("isForeignAccount: ", "ConfigUtil", isForeignAccount)
        return isForeignAccount
    }

    fun isGeofenceSupport() : Boolean {
        val supported = PackConfig.staticValueBoolean("is_geofence_support",
            false)
        LogUtils.logInfoFlag("isGeofenceSupport: ", "ConfigUtil", supported)
        return supported
    }

    fun isIotScanPreview() : Boolean? {
        // The stored preference is passed through unchanged, and the nullable return type leaves a
        // null value for callers to handle.
        return ThingSecurityPreferenceGlobalUtil.getBoolean("is_iot_preview_mode")
    }

    fun isNeedToBindMobile(context: Context, serviceType: String) : Boolean {
        // Binding is needed only when the user has no non-blank mobile number and is not a
        // temporary user.
        val needBind = (RelationUtil.getUserMobile().isNullOrBlank() && !isTemporaryUser())
        if (needBind) {
            val message = context.getString(
                if (serviceType == "mobileVoiceSend") {
                    R.string.scene_bind_phone_tips
                } else {
                    R.string.scene_bind_note_tips
                }
            )
            // The confirm action opens the bind-mobile screen. The returned value depends only on
            // needBind, not on what the user picks in the dialog.
            UIUtil.showConfirmDialog(context,
                message,
                context.getString(R.string.scene_usage_tip),
                R.string.thing_scene_home_location_set,
                0,
                { RouterManager.launchBindMobile(context) },
                null)
        }
        return needBind
    }

    fun isOem() : Boolean {
        // Inverted flag: true unless the pack config enables the smart mall site, and since that
        // defaults to false, the result is true by default.
        return !PackConfig.staticValueBoolean("is_use_smart_mall_site", false)
    }

    fun isSceneSupportSaveAs() : Boolean {
        return PackConfig.staticValueBoolean("is_scene_support_save_as", false)
    }

    fun isSupportAiCreateScene() : Boolean {
        return try {
            var token = false
            // Unlike canUseScenarioV2_0MiniProgram, a missing service or path leaves token false,
            // so AI creation stays off unless the config enables it.
            MicroContext.findServiceByInterface<TangramApiService?>(TangramApiService::class.java.name)?.run {
                path(AI_SCENE_CONFIG_PATH)?.let {
                    token = it.valueBoolean(
                        AI_SCENE_CONFIG_PATH_CONFIG_KEY_SUPPORT_AI_CREATE,
                        false
                    )
                }
            }
            L.i("ConfigUtil",
                "isSupportAiCreateScene: $token")
            token
        } catch (ex:Exception) {
            false
        }
    }

    fun isSupportGeoInSideAndOutSide() : Boolean {
        return PackConfig.staticValueBoolean("is_in_out_scene_location_condition_enable", false)
    }

    fun isSupportSpaceSnapshot() : Boolean {
        return PackConfig.getBoolean("is_support_space_snapshot", false)
    }

    fun isTime24Mode(context: Context) : Boolean {
        return try {
            // Both utilities report 12-hour mode, hence the negation; if ThingTimeUtils throws,
            // the Context-based CommonUtil check decides instead.
            !ThingTimeUtils.isTimeMode12Hour()
        } catch (ex: Exception) {
            !CommonUtil.isTimeMode12Hour(context)
        }
    }

    fun requestGuideMask(fragment: Fragment) {
        (MicroContext.findServiceByInterface(AbsGuideService::class.java.name) as AbsGuideService?)?.let {
            it.obtain(fragment)?.requestShowGuideMaskLayer()
        }
    }

    fun showFamilyManageOnly() : Boolean {
        // False when the toolbar service is unavailable.
        return customToolBarService?.isShowFamilyOnly() ?: false
    }
}
