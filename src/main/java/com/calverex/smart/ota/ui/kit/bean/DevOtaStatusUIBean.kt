package com.calverex.smart.ota.ui.kit.bean

/**
 * A device's upgrade status as the list shows it: the status code, the device, its progress in
 * percent (-1 for none), and the error code and message of a failed upgrade.
 */
data class DevOtaStatusUIBean(
    val status: Int,
    val devId: String,
    val devName: String,
    val progress: Int,
    val errorCode: String?,
    val errorMsg: String?
)
