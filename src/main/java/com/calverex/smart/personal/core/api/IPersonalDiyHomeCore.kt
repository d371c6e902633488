/*
 * Declares the whole-home DIY state as pairs of queries and update calls, covering the gray flag,
 * device limits, DIY and room-tab switches, card limit and styles, paid and home-user flags and
 * the pro-mode goods URL. Some members stand alone with no partner, such as readDiyHomeRedDot,
 * isDiyMode and updateRoomLightShortcut.
 */
package com.calverex.smart.personal.core.api

import org.json.JSONObject

/**
 * @description: IPersonalDiyHomeCore
 */
interface IPersonalDiyHomeCore {

    fun isHomeDeviceManageGray(): Boolean

    fun setHomeDeviceManageGray(isGray: Boolean)

    /**
     * The limits come back as a nullable string-to-string map, and updateHomeDeviceLimit replaces
     * them with a non-null map.
     */
    fun getHomeDeviceLimit(): Map<String, String>?

    fun readDiyHomeRedDot()

    fun updateAddDeviceToHome(isAddDeviceToHome: Boolean)

    fun isDiyHomeRedDotShow(): Boolean

    /*
    * 整屋是否支持自定义开关
    * */
    fun isSupportDiyHome(): Boolean

    /**
     * 是否开启了整屋DIY
     * **/
    fun isOpenDiyHome(): Boolean

    /*
    * 整屋自定义开关当前开关值
    * */
    fun updateDiyHomeSwitch(isOpen: Boolean)

    /*
    * 房间tab是否开启
    * */
    fun hasRoomTab(): Boolean

    /*
    * 房间tab开关
    * */
    fun updateRoomTab(isopen: Boolean)

    fun updateHomeDeviceLimit(limit: Map<String, String>)

    /*
    * 整屋卡片个数上限值
    * */
    fun getWholeHomeCardLimit(): Int

    /*
    * 整屋支持功能列表
    * */
    fun getWholeHomeSupportCardStyle(): JSONObject?

    /**
     * 整屋自定义支持的功能列表
     * **/
    fun setWholeHomeSupportCardStyle(supportCardStyle: String)

    fun setWholeHomeCardLimit(limit: Int)

    fun updateRoomLightShortcut(isLightShortcut: Boolean)

    fun isPaid(): Boolean

    fun updatePaid(isPaid: Boolean)

    fun getProModeGoodsUrl(): String

    fun updateProModeGoods(url: String)

    fun isHomeUser(): Boolean

    fun updateHomeUser(isHomeUser: Boolean)

    fun isDiyMode(): Boolean

    fun updateHomeNewGuide(isShow: Boolean)
}
