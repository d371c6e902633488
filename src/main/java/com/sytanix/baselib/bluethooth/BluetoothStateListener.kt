/*
 * Callback interface told whether the Bluetooth adapter is now open or closed.
 */
package com.sytanix.baselib.bluethooth

/**
 * 蓝牙状态变化监听器
 */
interface BluetoothStateListener {

    fun onBluetoothStateChanged(isOpen: Boolean)

}
