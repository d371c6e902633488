/*
 * Every member reads a static pack-config key each time it is called, and nothing is cached here.
 * The two bind switches and the avatar mode read a string key and parse it through their enum's
 * from. There, unrecognised text closes a bind switch and lets the user take photos.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode
import com.calverex.smart.thingpackconfig.PackConfig

/** Reads each switch from the app's pack configuration, under the names of this module's resources. */
class PersonalConfigCoreImpl : IPersonalConfigCore {
    /**
     * A property getter, so the config is read again on each access rather than once at
     * construction.
     */
    override val isShowAboutUs: Boolean
        get() = PackConfig.staticValueBoolean("is_show_about_us", true)

    override val aboutUsUrl: String?
        get() = PackConfig.staticValueString("custom_manufactory_intro_link", "")

    override fun isShowOpenSource() = PackConfig.staticValueBoolean("need_open_source", false)

    override fun isSupportHelpCenter() = PackConfig.staticValueBoolean("is_about_menu_faq_need", true)

    override fun isSupportGesture() = PackConfig.staticValueBoolean("is_gesture_support", false)

    override fun isSupportScan() = PackConfig.staticValueBoolean("is_scan_support", true)

    override fun isSupportHomeManager() = PackConfig.staticValueBoolean("is_support_home_manager", true)

    override fun isSupportOutdoorOfflineStore() = PackConfig.staticValueBoolean("is_support_outdoor_offline_store", false)

    override fun isSupportDeviceList() = PackConfig.staticValueBoolean("is_usercenter_show_devicelist", true)

    override fun isSupportOnlineCustomer() = PackConfig.staticValueBoolean("is_online_customer_service_support", false)

    override fun isSupportChangeBoundAccount() = PackConfig.staticValueBoolean("is_support_change_bound_account", false)

    override fun isMfaUserSettingSupport() = PackConfig.staticValueBoolean("is_mfa_user_setting_support", false)

    override fun isMfaUserSettingOpen() = PackConfig.staticValueBoolean("is_mfa_user_setting_open", false)

    /**
     * This key and isBindedLine are camel case, unlike the snake-case keys above, so lookups must
     * use that exact spelling.
     */
    override fun getWechatBindSwitch() = ThirdBindSwitch.from(PackConfig.staticValueString("isBindedWechat", ""))

    override fun getLineBindSwitch() = ThirdBindSwitch.from(PackConfig.staticValueString("isBindedLine", ""))

    /**
     * The text goes through UserAvatarMode.from; for example, "disable" in any case gives DISABLE.
     */
    override fun getUserAvatarMode() = UserAvatarMode.from(PackConfig.staticValueString("portrait_edit_mode", ""))
}
