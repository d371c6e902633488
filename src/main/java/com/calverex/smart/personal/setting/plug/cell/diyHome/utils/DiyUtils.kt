/*
 * Reads home feature settings from the userConfig string map of a DiyHomeDataBean and turns each
 * into a Boolean, String, Int or list. Every reader has a fallback for a missing bean, map or key.
 * updateCache calls many of these readers one after another, logs each result and pushes it into
 * PersonalCore. A few readers also check the diyHomeMode string resource, a PackConfig flag, or a
 * stored preference recording the experience click.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.R
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.core.bean.ProRightDataBean
import com.calverex.smart.thingpackconfig.PackConfig

object DiyUtils {

    const val WHOLE_HOME_MODE = "whole_home_mode"
    private const val WHOLE_HOME_BANNER_URL = "whole_home_banner_url"
    const val PRO_RIGHT_MODE_GOODS_LIST = "whole_home_rights_hint"
    const val ROOM_LIGHT_SHORTCUT = "room_light_shortcut"
    const val DEVICE_HOME_PAGE = "device_home_page"
    /**
     * Keys a stored preference through PreferencesUtil, not a userConfig entry.
     */
    const val EXPERIENCE_CLICK = "diy_home_experience_click"
    const val ROOM_TAB = "whole_home_room_tab"
    private const val WHOLE_HOME_PERMISSION = "whole_home_permission"
    private const val WHOLE_HOME_USER = "whole_home_user"
    private const val WHOLE_HOME_CARD_LIMIT = "whole_home_card_limit"
    private const val WHOLE_HOME_SUPPORT_CARD_STYLE = "whole_home_support_card_style"
    private const val HOME_DEVICE_MANAGE_GRAY = "home_device_manage_gray"
    private const val WHOLE_HOME_BANNER_IMG_URL = "whole_home_banner_image"

    /**
     * Default-on switch: only "0" gives false. "1", any other value, a missing key and a null bean
     * all give true. getDiyHomeSwitch, getAddToHomeSwitch and getRoomTab use the same rule.
     */
    @JvmStatic
    fun getLightShortcutSwitch(bizResult: DiyHomeDataBean?): Boolean {
        val isLightShortcut = bizResult?.userConfig?.get(ROOM_LIGHT_SHORTCUT)
        return when (isLightShortcut) {
            "0" -> false
            "1" -> true
            else -> true
        }
    }

    @JvmStatic
    fun getDiyHomeSwitch(bizResult: DiyHomeDataBean?): Boolean {
        val diyHomeSwitch = bizResult?.userConfig?.get(WHOLE_HOME_MODE)
        return when (diyHomeSwitch) {
            "0" -> false
            "1" -> true
            else -> true
        }
    }

    /**
     * 加入全屋开关
     */
    @JvmStatic
    fun getAddToHomeSwitch(bizResult: DiyHomeDataBean?): Boolean {
        val addHomeSwitch = bizResult?.userConfig?.get(DEVICE_HOME_PAGE)
        return when (addHomeSwitch) {
            "0" -> false
            "1" -> true
            else -> true
        }
    }

    /**
     * 是否是全屋用户
     */
    @JvmStatic
    fun isHomeUser(bizResult: DiyHomeDataBean?): Boolean {
        val homeUser = bizResult?.userConfig?.get(WHOLE_HOME_USER)
        // Default-off flag: only "1" gives true, so a missing key or a null bean gives false.
        // isHomeDeviceManageGray uses the same rule.
        return if ("0" == homeUser) {
            false
        } else "1" == homeUser
    }

    /**
     * 是否支持付费
     */
    @JvmStatic
    fun isPaid(bizResult: DiyHomeDataBean?): Boolean {
        // The result does not depend on bizResult and is always true, so updateCache always stores
        // true for paid.
        val homePermission = 1
        return homePermission == 1
    }

    /**
     * 是否展示 diy home
     */
    fun isOpenDiyHome(): Boolean {
        // Comes from packaged config, not from userConfig, and is false when the config has no
        // value for it.
        return PackConfig.staticValueBoolean("open_diyHome", false)
    }

    /**
     * 获取banner url
     */
    @JvmStatic
    fun getBannerUrl(bizResult: DiyHomeDataBean?): String {
        // Gives "" when the bean, the map or the key is missing.
        return bizResult?.userConfig?.get(WHOLE_HOME_BANNER_URL) ?: ""
    }

    /**
     * 是否需要展示 banner
     */
    @JvmStatic
    fun isShowBanner(): Boolean {
        // Depends only on the app resource: the banner is hidden only when diyHomeMode is exactly
        // "1".
        return MicroContext.getApplication().resources.getString(R.string.diyHomeMode) != "1"
    }

    /**
     * 是否需要展示 专业版体验提示
     */
    @JvmStatic
    fun isShowExperienceTip(bizResult: DiyHomeDataBean?): Boolean {
        val diyHomeMode = MicroContext.getApplication().resources.getString(R.string.diyHomeMode)
        // The tip can show only when diyHomeMode is "2" and experience_hint is non-empty.
        return if (bizResult?.userConfig?.get(
                "experience_hint"
            ) != null && diyHomeMode == "2" && bizResult?.userConfig?.get("experience_hint")?.isNotEmpty() == true
        ) {

            val status = bizResult?.userConfig?.get("experience_status")

            // It is then hidden only when status is "2" and the stored click flag is exactly true.
            // For example, status "2" with no stored click shows the tip, and status "1" shows it
            // whatever the flag is.
            if (status != "2" || PreferencesUtil.getBoolean(EXPERIENCE_CLICK) != true) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * 查询专业版体验提示展示文本
     */
    fun getExperienceHint(bizResult: DiyHomeDataBean?): String {
        // Gives "" when the bean, map or key is missing. getExperienceStatus follows the same
        // pattern for experience_status.
        if(bizResult != null && bizResult.userConfig != null && bizResult.userConfig["experience_hint"] != null){
            val result =  bizResult.userConfig["experience_hint"]
            if(result != null){
                return result
            }
        }
        return ""
    }

    /**
     * 专业版体验提示 状态
     */
    fun getExperienceStatus(bizResult: DiyHomeDataBean?): String {
        if(bizResult != null && bizResult.userConfig != null && bizResult.userConfig["experience_status"] != null){
            val result =  bizResult.userConfig["experience_status"]

            if(result != null){
                return result
            }
        }
        return ""
    }

    /**
     * 更新点击状态
     */
    fun updateExperienceClickStatus(clicked: Boolean) {
        // Stores the flag that isShowExperienceTip reads under EXPERIENCE_CLICK.
        PreferencesUtil.set(EXPERIENCE_CLICK, clicked)
    }

    /**
     * 获取展示专业版权益
     */
    fun getProRightList(bizResult: DiyHomeDataBean?): MutableList<ProRightDataBean> {
        // A missing or empty value gives a new empty list. Otherwise the text must be a JSON array
        // that fastjson can map to ProRightDataBean.
        val result = bizResult?.userConfig?.get(PRO_RIGHT_MODE_GOODS_LIST) ?: ""
        return if (result.isEmpty()) {
            ArrayList()
        } else {
            JSON.parseArray(result, ProRightDataBean::class.java)
        }
    }

    /**
     * 获取房间页签
     */
    fun getRoomTab(bizResult: DiyHomeDataBean?): Boolean {
        val diyHomeSwitch = bizResult?.userConfig?.get(ROOM_TAB)
        return when (diyHomeSwitch) {
            "0" -> false
            "1" -> true
            else -> true
        }
    }

    /**
     * 设备管理灰度
     */
    fun isHomeDeviceManageGray(bizResult: DiyHomeDataBean?): Boolean {
        val homeUser = bizResult?.userConfig?.get(HOME_DEVICE_MANAGE_GRAY)
        return if ("0" == homeUser) {
            false
        } else "1" == homeUser
    }

    /**
     * 数据缓存
     */
    @JvmStatic
    fun updateCache(bizResult: DiyHomeDataBean?) {
        // With a null bean, defaults are still pushed: the three default-on switches and the room
        // tab as true, home user and gray as false, paid as true, the banner URL as "", and the
        // card limit as 200.
        val isAddHome = getAddToHomeSwitch(bizResult)
        LogUtils.logInfoFlag("updateCache isAddHome=", "DiyUtils", isAddHome)
        PersonalCore.updateAddDeviceToHome(isAddHome)

        val isLightShortcut = getLightShortcutSwitch(bizResult)
        L.i("DiyUtils", "updateCache isLightShortcut=$isLightShortcut")
        PersonalCore.updateRoomLightShortcut(isLightShortcut)

        val diyHomeSwitch = getDiyHomeSwitch(bizResult)
        L.i("DiyUtils", "updateCache diyHomeSwitch=$diyHomeSwitch")
        PersonalCore.updateDiyHomeSwitch(diyHomeSwitch)

        val isHomeUser = isHomeUser(bizResult)
        L.i("DiyUtils", "updateCache isHomeUser=$isHomeUser")
        PersonalCore.updateHomeUser(isHomeUser)

        val isPaid = isPaid(bizResult)
        L.i("DiyUtils", "updateCache isPaid=$isPaid")
        PersonalCore.updatePaid(isPaid)

        val bannerUrl = getBannerUrl(bizResult)
        L.i("DiyUtils", "updateCache bannerUrl=$bannerUrl")
        // The banner URL is the value passed to updateProModeGoods.
        PersonalCore.updateProModeGoods(bannerUrl)

        val tab = getRoomTab(bizResult)
        L.i("DiyUtils", "updateCache roomTab=$tab")
        PersonalCore.updateRoomTab(tab)

        val isHomeDeviceManageGray = isHomeDeviceManageGray(bizResult)
        L.i("DiyUtils", "updateCache isHomeDeviceManageGray=$isHomeDeviceManageGray")
        PersonalCore.setHomeDeviceManageGray(isHomeDeviceManageGray)

        val wholeHomeCardLimit = getWholeHomeCardLimit(bizResult)
        L.i("DiyUtils", "updateCache wholeHomeCardLimit=$wholeHomeCardLimit")
        PersonalCore.setWholeHomeCardLimit(wholeHomeCardLimit)

        val wholeHomeSupportCardStyle = getWholeHomeSupportCardStyle(bizResult)
        // PersonalCore is not called for the card style when the bean, map or key is missing.
        if (wholeHomeSupportCardStyle != null) {
            PersonalCore.setWholeHomeSupportCardStyle(wholeHomeSupportCardStyle)
            L.i("DiyUtils", "updateCache wholeHomeSupportCardStyle=$wholeHomeSupportCardStyle")
        }
        // The device limit is pushed only when the bean carries one.
        bizResult?.homeDeviceLimit?.let {
            PersonalCore.updateHomeDeviceLimit(it)
        }

    }

    private fun getWholeHomeSupportCardStyle(bizResult: DiyHomeDataBean?): String? {
        if(bizResult != null && bizResult.userConfig != null ){
           return  bizResult.userConfig[WHOLE_HOME_SUPPORT_CARD_STYLE]
        }
        return null
    }

    /**
     * Gives null for text that is not a valid Int, e.g. "abc" or a value beyond the Int range.
     */
    private fun safeToIntOrNull(number: String): Int? {
        return try {
            number.toIntOrNull()
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * Gives 200 unless the key holds a valid Int. "150" gives 150, "abc" gives 200, and "-1" is
     * returned as -1 because the range is not checked.
     */
    private fun getWholeHomeCardLimit(bizResult: DiyHomeDataBean?): Int {
        var result = 200
        if (bizResult != null && bizResult.userConfig != null) {
            bizResult.userConfig[WHOLE_HOME_CARD_LIMIT]?.let {
                val  results = safeToIntOrNull(it)
                if(results != null){
                    return results
                }
            }
        }
        return result
    }

    @JvmStatic
    fun getBannerImgUrl(bizResult: DiyHomeDataBean?): String {
        var result = ""

        if(bizResult != null && bizResult.userConfig != null ){
           bizResult.userConfig[WHOLE_HOME_BANNER_IMG_URL] ?.let {
                result = it
            }
        }

        return result
    }
}
