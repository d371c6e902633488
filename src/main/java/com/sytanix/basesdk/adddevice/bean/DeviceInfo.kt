/*
 * Immutable record of a numeric code plus four device identifier strings.
 */
package com.sytanix.basesdk.adddevice.bean

data class DeviceInfo(
    val code: Int,
    val device_uid: String,
    val product_code: String,
    val device_sn: String,
    val mac: String
)
