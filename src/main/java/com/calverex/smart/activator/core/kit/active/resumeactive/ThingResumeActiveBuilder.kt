/*
 * Holds the parameters for resuming a device activation. Each secondary constructor fixes a resume
 * type and fills in the remaining fields. The uuid-only form picks RESUME_TYPE_BLE with empty ssid
 * and pwd and -1 counts. The ssid/pwd form picks RESUME_TYPE_WIFI. The list form picks
 * RESUME_TYPE_ADD_DEVICE with an empty uuid and zero counts. The form taking counts keeps
 * resumeType at -1.
 */
package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * 重新配网builder
 *
 * @param uuid 激活uuid
 */
class ThingResumeActiveBuilder(
    /**
     * 重新配网类型
     */
    var resumeType: Int = -1,

    var uuid: String? = null,

    /**
     * ble->wifi 恢复wifi配网时用到的wifi的ssid
     */
    var ssid: String? = null,

    /**
     * ble->wifi 恢复wifi配网时用到的wifi的密码
     */
    var pwd: String? = null,

    /*
    * 最大ssid搜索次数
    * */
    var maxWifiCount: Int = 10,

    /*
    *  扫描SSID后，call读取一下SSID(耗时操作)后，wait的事件；单位毫秒
    * */
    var wifiRequestMaxTime: Int = 5000,

    var discoverDeviceList: List<ThingActivatorScanDeviceBean>? = null
) {

    /**
     * 通过uuid恢复ble配网
     *
     * @param uuid 激活uuid
     */
    constructor(uuid: String? = null) : this(RESUME_TYPE_BLE, uuid, "", "", -1, -1)

    /**
     * 通过uuid恢复配网，可指定ssid最大搜索次数与等待时间
     *
     * @param uuid 激活uuid
     */
    constructor(uuid: String? = null, maxWifiCount: Int = 10, wifiRequestMaxTime: Int = 5000) :
        this(-1, uuid, "", "", maxWifiCount, wifiRequestMaxTime, null)

    /**
     * ble->wifi：恢复wifi配网
     *
     * @param uuid 激活uuid
     * @param ssid 重新配网使用wifi的ssid，不用可以传null
     * @param pwd  重新配网使用wifi的密码，不用可以传null
     */
    constructor(uuid: String? = null, ssid: String? = null, pwd: String? = null) :
        this(RESUME_TYPE_WIFI, uuid, ssid, pwd, -1, -1, null)

    /**
     * wifi重新扫描
     *
     * @param discoverDeviceList 重新扫描的设备列表
     */
    constructor(discoverDeviceList: List<ThingActivatorScanDeviceBean>? = null) :
        this(RESUME_TYPE_ADD_DEVICE, "", "", "", 0, 0, discoverDeviceList)

    /**
     * These values, 0 to 2, are what resumeType holds. The -1 set by the primary default and by
     * the count constructor matches none of them.
     */
    companion object {
        /**
         * 设备重新属于wifi配网
         */
        const val RESUME_TYPE_WIFI = 0

        /**
         * 设备重新属于ble配网 : 使用保存的wifi信息配网
         */
        const val RESUME_TYPE_BLE = 1

        /**
         * 开始重新扫描
         */
        const val RESUME_TYPE_ADD_DEVICE = 2
    }

    /**
     * Only the scalar fields appear here; discoverDeviceList is left out of the text.
     */
    override fun toString(): String {
        return "ThingResumeActiveBuilder(resumeType=$resumeType, uuid=$uuid, ssid=$ssid, pwd=$pwd, maxWifiCount=$maxWifiCount, wifiRequestMaxTime=$wifiRequestMaxTime)"
    }
}
