/*
 * Decides whether a red dot should show for the product of the device in deviceId, by reading a
 * JSON preference that maps user ids to arrays of product ids. The no-argument check resolves the
 * device bean from deviceId and passes the preference name, sUID and the product id to the static
 * overload, so deviceId must be set first.
 */
package com.calverex.smart.panel.utils

import com.alibaba.fastjson.JSON
import com.calverex.sdk.blelib.utils.StringUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.api.IBaseUser
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.constants.PreferenceConstants
import com.calverex.smart.sdk.bean.DeviceBean

object RedDotVisibleHelper {

    var deviceId: String = ""

    // Returns the current user's uid only while it differs from the stored one, else an empty string.
    var sUID: String = ""
        get() {
            PluginManager.service<IBaseUser?>(IBaseUser::class.java)?.let { userPlugin ->
                if (field != userPlugin.uid) {
                    return userPlugin.uid
                }
            }
            return ""
        }

    private val deviceInfo: DeviceBean?
        get() = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)

    fun getCurrentPidRedDotStatus(): Boolean {
        // If no device bean is found for deviceId, the dot is hidden.
        val mDeviceBean = deviceInfo ?: return false

        // When sUID is empty, the lookup uses the empty string as the user key.
        return getCurrentPidRedDotStatus(PreferenceConstants.redDotShow, sUID, mDeviceBean.productId)
    }


    @JvmStatic
    fun getCurrentPidRedDotStatus(name: String, uid: String, pid: String): Boolean {
        val json = PreferencesUtil.getString(name, "")
        // A missing or blank preference means nothing has been recorded yet, so the dot shows.
        if (StringUtils.isBlank(json)) {
            return true
        }

        val jsonObject = JSON.parseObject(json)
        val array = jsonObject.getJSONArray(uid)
        // The dot shows unless the uid's array exists and contains pid. For example, {"u1":["p1"]}
        // with uid u1 and pid p1 gives false, while pid p2 gives true.
        return !(array != null && array.contains(pid))
    }
}
