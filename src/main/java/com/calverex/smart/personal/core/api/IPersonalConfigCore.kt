/*
 * Implemented by PersonalConfigCoreImpl, which reads each value from the pack config on every
 * call. The two about-us members are properties and the rest are functions. The bind and avatar
 * members return enums parsed from configured text.
 */
package com.calverex.smart.personal.core.api

import com.calverex.smart.personal.core.config.ThirdBindSwitch
import com.calverex.smart.personal.core.config.UserAvatarMode

/** The personal centre's switches, as the app is configured. */
interface IPersonalConfigCore {
    val isShowAboutUs: Boolean

    val aboutUsUrl: String?

    fun isShowOpenSource(): Boolean

    fun isSupportHelpCenter(): Boolean

    fun isSupportGesture(): Boolean

    fun isSupportScan(): Boolean

    fun isSupportHomeManager(): Boolean

    fun isSupportOutdoorOfflineStore(): Boolean

    fun isSupportDeviceList(): Boolean

    fun isSupportOnlineCustomer(): Boolean

    fun isSupportChangeBoundAccount(): Boolean

    fun isMfaUserSettingSupport(): Boolean

    fun isMfaUserSettingOpen(): Boolean

    /**
     * Returns only OPEN or CLOSE; text that does not match arrives as CLOSE.
     */
    fun getWechatBindSwitch(): ThirdBindSwitch

    fun getLineBindSwitch(): ThirdBindSwitch

    fun getUserAvatarMode(): UserAvatarMode
}
