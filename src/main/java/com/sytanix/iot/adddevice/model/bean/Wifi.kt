package com.sytanix.iot.adddevice.model.bean

import java.io.Serializable

/**
 * desction: wifi 样机实体
 */
data class Wifi(val wifiName: String, var password: String, var is5G: Boolean = false) :
    Serializable
