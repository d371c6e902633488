/*
 * Decides whether a device supports BLE timers by finding it in the device plugin's cached device
 * list and checking one flag of its Bluetooth capability value.
 */
package com.calverex.smart.timer.manager.utils

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.interior.api.IThingDevicePlugin

class TimerUtils {
    companion object {
        /**
         * Returns false for a null or empty id, a missing plugin service, a device absent from the
         * cache or a device without a business property bean; only otherwise does the flag decide.
         */
        fun isSupportBleTimer(deviceId: String?): Boolean {
            if (TextUtils.isEmpty(deviceId)) {
                return false
            } else {
                val devicePlugin =
                    PluginManager.service(IThingDevicePlugin::class.java) as IThingDevicePlugin?
                        ?: return false
                val devBean = devicePlugin.devListCacheManager.getDev(deviceId) ?: return false
                val bizBean = devBean.deviceBizPropBean
                if (bizBean != null) {
                    val capability: Int = bizBean.bluetoothCapability
                    // capability bit 5 marks BLE timer support
                    val isSupportBleAlarm = ThingBleUtil.parseBleDeviceCapability(capability, 5)
                    // This logs at error level for every device that reaches the check, whatever
                    // the result.
                    L.e("TimerUtils", "isSupportBleAlarm : $isSupportBleAlarm")
                    return isSupportBleAlarm
                }
                return false
            }
        }
    }
}
