package com.sytanix.iot.adddevice.eventbus

/**
 * desction: 通知页面 设备配网没有连接上wifi
 */
class DisconnectWifiEvent {
    /**
     * Defaults to empty, so receivers never get null here.
     */
    var wifiName = ""
}
