package com.calverex.smart.device_detail.model

import android.content.Intent

/**
 * What the device detail screen last opened with, kept for the screens and services it starts.
 */
object DeviceDetailInfoModel {
    var intent: Intent? = null
    var devId: String? = null
    var groupId: Long? = null
}
