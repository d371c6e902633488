/*
 * Keeps the DIY home feature's flags, limits and links as key-value preferences, with each getter
 * and setter pair sharing one key, so a value written by a setter is what the matching getter
 * reads back. Whether the feature is available comes from pack configuration instead:
 * isSupportDiyHome needs open_diyHome true and diyHomeMode "1" or "2", and it first checks a
 * whole-house service's grayscale room-group flag. The red-dot and new-guide flags live in a
 * separate secure global preference store, and both red-dot methods do nothing useful when the
 * feature is unsupported. Structured values such as card styles and device limits are stored as
 * JSON strings and parsed on each read.
 */
package com.calverex.smart.personal.core

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.thingpackconfig.PackConfig
import org.json.JSONObject
import logging.ExceptionLogger

/**
 * DiyHome实现类
 */
class PersonalDiyHomeCoreImpl: IPersonalDiyHomeCore {

    /**
     * 是否有房间tab
     */
    override fun hasRoomTab(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_room_page")
    }

    /**
     * 微页商品链接
     */
    override fun getProModeGoodsUrl(): String {
        return PreferencesUtil.getString("diyHome_pro_goods_url", "")
    }
    override fun updateProModeGoods(url: String) {
        PreferencesUtil.set("diyHome_pro_goods_url", url)
    }

    override fun getWholeHomeCardLimit(): Int {
        // Falls back to 200 when no limit has been stored.
        return PreferencesUtil.getInt("diyHome_whole_home_card_limit", 200)
    }

    override fun setWholeHomeCardLimit(limit: Int) {
        PreferencesUtil.set("diyHome_whole_home_card_limit", limit)
    }

    override fun getWholeHomeSupportCardStyle(): JSONObject? {
        val json = PreferencesUtil.getString("diyHome_whole_home_support_card_style", null)
        // A missing or empty stored style gives null, and malformed JSON is logged and also gives
        // null rather than throwing to the caller.
        if (json.isNullOrEmpty()) return null
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            ExceptionLogger.logError(e, StringBuilder("getWholeHomeSupportCardStyle parse error: "), "DiyUtils")
            null
        }
    }

    override fun setWholeHomeSupportCardStyle(supportCardStyle: String) {
        PreferencesUtil.set("diyHome_whole_home_support_card_style", supportCardStyle)
    }

    override fun updateHomeNewGuide(isShow: Boolean) {
        ThingSecurityPreferenceGlobalUtil.set("home_diy_home_new_guide", isShow)
    }

    /**
     * DIYHome红点是否展示
     * @return true, 展示 false,不展示
     */
    override fun isDiyHomeRedDotShow(): Boolean {
        if (!this.isSupportDiyHome()) {
            return false
        }
        // The stored key records that the dot has been read, so the result is its negation and
        // readDiyHomeRedDot turns the dot off by writing true.
        return !ThingSecurityPreferenceGlobalUtil.getBoolean("diyHomeRedDotShow")
    }

    /**
     * 标记diyHome红点已读
     */
    override fun readDiyHomeRedDot() {
        if (!this.isSupportDiyHome()) {
            return
        }
        ThingSecurityPreferenceGlobalUtil.set("diyHomeRedDotShow", true)
    }

    /**
     * 是否支持diyHome
     */
    override fun isSupportDiyHome(): Boolean {
        // The room-group grayscale check runs before the pack configuration is read and overrides
        // it; when no service is registered the check is skipped.
        val service =
        serviceOf<AbsWholeHouseService>(
            AbsWholeHouseService::class
        )
        //灰度开启房间分组时不支持diyHome
        if (service != null && service.isGrayDiyHomeOpenRoomGroup) {
            return false
        }

        val diyHomeMode = PackConfig.staticValueString("diyHomeMode", "")
        val isOpened = PackConfig.staticValueBoolean("open_diyHome", false)
        // Example: open_diyHome true with diyHomeMode "2" gives true, while mode "0", any other
        // value or the default empty string gives false, as does open_diyHome false with any mode.
        return isOpened && when (diyHomeMode) {
            "0" -> {
                //不支持
                false
            }

            "1", "2" -> {
                //支持
                true
            }

            else -> {
                //不支持
                false
            }
        }
    }

    /**
     * 是否开启diyHome
     */
    override fun isOpenDiyHome(): Boolean {
        return PackConfig.staticValueBoolean("open_diyHome", false)
    }

    override fun isDiyMode(): Boolean {
        val diyHomeMode = PackConfig.staticValueString("diyHomeMode", "")
        // Applies the same mode test as isSupportDiyHome but without the room-group grayscale
        // check, so this can be true while isSupportDiyHome is false.
        return isOpenDiyHome() && diyHomeMode != null && when (diyHomeMode) {
            "1", "2" -> true
            else -> false
        }
    }

    override fun updateDiyHomeSwitch(isOpen: Boolean) {
        // Both keys store the inverse of isOpen because they record a forced close:
        // updateDiyHomeSwitch(true) writes false to each.
        PreferencesUtil.set("home_diy_home_force_close", !isOpen)//旧的 diy kit sp值
        PreferencesUtil.set("home_diy_home_force_close_new", !isOpen)//新的diy kit sp值
    }

    override fun updateRoomTab(isopen: Boolean) {
        PreferencesUtil.set("diyHome_room_page", isopen)
    }

    override fun updateRoomLightShortcut(isLightShortcut: Boolean) {
        PreferencesUtil.set("diyHome_room_light_shortcut", isLightShortcut)
    }

    override fun getHomeDeviceLimit(): Map<String, String>? {
        val browseRoomDpLimit =
            PreferencesUtil.getString("diyHome_device_limit", null) ?: return null
        // Gives null when nothing was stored or when the parsed result is not a map.
        return JSON.parseObject(browseRoomDpLimit, MutableMap::class.java) as? Map<String, String>
    }

    override fun updateHomeDeviceLimit(limit: Map<String, String>) {
        // Written with fastjson so getHomeDeviceLimit can parse the same string back from this
        // key.
        PreferencesUtil.set("diyHome_device_limit", JSON.toJSON(limit).toString())
    }

    /**
     * 是否首页设备管理灰度
     */
    override fun isHomeDeviceManageGray(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_home_device_manage_gray", false)
    }

    override fun setHomeDeviceManageGray(isGray: Boolean) {
        // Once the flag is true it stays true: later calls, including ones passing false, return
        // without writing.
        if (isHomeDeviceManageGray()) {
            return
        }
        PreferencesUtil.set("diyHome_home_device_manage_gray", isGray)
    }

    /**
     * 是否是家庭用户
     */
    override fun isHomeUser(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_home_user", false)
    }
    override fun updateHomeUser(isHomeUser: Boolean) {
        PreferencesUtil.set("diyHome_home_user", isHomeUser)
    }

    override fun isPaid(): Boolean {
        return PreferencesUtil.getBoolean("diyHome_is_paid", false)
    }
    override fun updatePaid(isPaid: Boolean) {
        PreferencesUtil.set("diyHome_is_paid", isPaid)
    }


    override fun updateAddDeviceToHome(isAddDeviceToHome: Boolean) {
        PreferencesUtil.set("diyHome_add_device_to_home", isAddDeviceToHome)
    }

}
