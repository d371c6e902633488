package com.calverex.smart.activator.ui.kit.bean

/** UI 列表项抽象 */
sealed class WifiPopItem(open val id: String) {

    /** WiFi 项 */
    data class WifiItem(

        /** 是否显示 “未发现 WiFi 设备”提示 */
        var noFindWifi: Boolean = false,

        /** 是否是列表第一项 */
        var isFirst: Boolean = false,

        /** 是否是列表最后一项 */
        var isBottom: Boolean = false,

        /** WiFi 名称 */
        var ssid: String,

        /** 是否需要 WiFi 密码 */
        var needWifiPwd: Boolean,

        /** WiFi 类型 */
        var wifiType: Int = 1,

        var signalStrengthLevel: Int,

    )
}
