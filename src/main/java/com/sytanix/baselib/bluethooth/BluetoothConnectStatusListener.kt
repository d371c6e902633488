/*
 * Callback interface receiving a device MAC and its new connection status code.
 */
package com.sytanix.baselib.bluethooth

/**
 * 蓝牙连接状态监听
 */
interface BluetoothConnectStatusListener {

    fun onConnectStatusChanged(mac: String, status: Int)

}
