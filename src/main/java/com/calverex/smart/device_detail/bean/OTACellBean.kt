/*
 * Holds a mutable show flag and an integer OTA status, compared by value.
 */
package com.calverex.smart.device_detail.bean

data class OTACellBean(var show: Boolean, var otaStatus: Int)
