package com.calverex.smart.device_detail.model

import android.content.Intent
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.constants.PreferenceConstants
import com.calverex.smart.panel.utils.RedDotVisibleHelper

/**
 * What the device detail screen last opened with, kept for the screens and services it starts.
 */
object DeviceDetailInfoModel {
    var intent: Intent? = null
    var devId: String? = null
    var groupId: Long? = null

    /** Whether the device's product still shows its red dot for the current user (none without a device). */
    fun getRedDotCurrentState(devId: String): Boolean {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return false
        return RedDotVisibleHelper.getCurrentPidRedDotStatus(
            PreferenceConstants.redDotShow, RedDotVisibleHelper.sUID, device.productId
        )
    }
}
