// Stand-in for the scene SDK bean BleIotData: data a Bluetooth device publishes.
package com.calverex.smart.scene.model.device

import java.io.Serializable

data class BleIotData(
    val actionType: Int,
    val data: List<Byte>,
    val subCmd: Int,
    val packetMaxSize: Int,
) : Serializable
