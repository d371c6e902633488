/*
 * Holds the constants used when adding a device: server path suffixes, device model codes and
 * names, vendor tags, network setup modes, and online and status codes. Path suffixes such as
 * ACTIVATE_DEVICE are put into Retrofit @POST annotations by the bean classes. Placeholders like
 * {device_uid} are filled in by matching @Path arguments. All values are const val, so they are
 * compile-time constants, which annotation arguments require.
 */
package com.sytanix.basesdk.adddevice

class AddDeviceConst {
    /**
     * Values sit in a companion object so that callers reference them as AddDeviceConst.NAME
     * without creating an instance.
     */
    companion object {
        const val GET_PRODUCT_LIST: String = "/v1/products"

        /**
         * 获取产品的配网能力
         * 每个产品有自己的配网能力，在添加设备的时候，需要获取该产品的配网能力。以便于对应的找到配网方式和扫描的方式
         * product_id=>nameFilter=>扫描类型,配网方式
         */
        const val GET_FILTERS: String = "/v1/device/net_config/filters"

        /**
         * These are device model codes; each display name below uses the same 1 or 2 suffix as its
         * code.
         */
        const val DEVICE_MODEL1: String = "9013"
        const val DEVICE_MODEL2: String = "AMRB00"

        const val DEVICE_MODEL1_NAME:String = "ePro x900"
        const val DEVICE_MODEL2_NAME:String = "ePro dp41"

        /**
         * Short vendor tags, kept as plain strings.
         */
        const val FACTORY_HX: String = "hx"
        const val FACTORY_YW: String = "yw"

        const val TYPE_SWEEP_ROBOT: String = "sweep_robot"

        /**AP热点配网*/
        const val CONFIG_NET_AP: Int = 1

        /**ws走设备蓝牙去配网*/
        const val CONFIG_NET_BT_WIFI: Int = 2

        /**ws走ble配网*/
        const val CONFIG_NET_BLE: Int = 3

        /**
         * Key name for wifi data held as JSON.
         */
        const val KEY_WIFI_JSON: String = "wifi_json"

        /**
         * Online is 2 and offline is 1, so a value of 0 matches neither constant.
         */
        const val DEVICE_ONLINE: Int = 2;
        const val DEVICE_OFFLINE: Int = 1;

        /**
         * Status values run from 0 to 3 and overlap numerically with the online codes, so a bare
         * Int cannot say which set it belongs to.
         */
        const val DEVICE_STATUS_UNUSED: Int = 0;// 未使用的
        const val DEVICE_STATUS_USING: Int = 1;//使用中
        const val DEVICE_STATUS_STOP: Int = 2;// 停用
        const val DEVICE_STATUS_DELETE: Int = 3;//删除（不在使用）

        /**
         * Private, so code outside AddDeviceConst cannot reference it.
         */
        private const val SEARCH_DEVICE:String = "search_device"

        /**代表自己的平台*/
        const val PLATFORM_XIAOCAO="xiao_cao"

        //=================================我们自己的服务器接口地址-后缀=================================
        /**
         * 获取设备的配网信息（wifi名称）
         */
        const val GET_DEVICE_AP_INFO: String = "/v1/devices/default"

        /**
         * 获取设备的激活状态
         */
        const val GET_DEVICE_ACTIVATE_STATE: String = "/v1/devices/{device_uid}/activation/status"

        /**
         * 获取设备的激活密钥
         * 版本: v1
         */
        const val ACTIVATE_DEVICE: String = "/v1/devices/{device_uid}/activate_secret"

        /**
         * 设备绑定某个用户
         * 自己服务器 一键登录添加产品
         */
        const val BIND_DEVICE: String = "/api/v1/device/add"

        /**wifi 发送给设备*/
        const val SET_WIFI: String = "/v1/devices/default/ap"

        /**
         * 一键登录设备到服务器
         */
        const val LOGIN_ONE_KEY: String = "/api/v1/device/add"

        /**
         * 获取房间列表
         */
        const val GET_ROOM_LIST: String = "/v1/users/{user_id}/houses/{house_id}/rooms"

        /**
         * 修改设备房间信息
         */
        const val MODIFY_DEVICE_ROOM: String = "/v1/users/{user_id}/devices/{device_uid}/room"

        /**
         * 修改设备的名称
         */
        const val MODIFY_DEVICE_NAME: String = "/api/v1/device/edit_name"


        /**
         * 获取设备绑定信息
         */
        const val GET_BIND_STATE: String = "/v1/users/{user_id}/devices/{device_uid}/bind_info"


        /**
         * 查询当前设备的信息
         */
        const val GET_DEVICE_STATE: String = "/v1/devices/{device_id}/current_info"

        /**设备已激活*/
        const val DEVICE_ACTIVATED: Int = 1

        /**设备未激活*/
        const val DEVICE_UN_ACTIVATED: Int = 0

    }
}
