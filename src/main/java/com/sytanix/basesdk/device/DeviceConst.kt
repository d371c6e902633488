/*
 * Gathers the device request paths and a few code values as constants in one companion object,
 * read as DeviceConst.NAME with no instance. Paths hold brace placeholders such as {device_uid},
 * {user_id} or {product_code}, and the caller must replace them with real values. The /api/v1
 * paths have no placeholders. All but one entry are relative, so each needs a base address joined
 * in front.
 */
package com.sytanix.basesdk.device

class DeviceConst {
    /**
     * Each const val is inlined where it is used, so changing a value requires recompiling the
     * code that reads it.
     */
    companion object {
        /*
         * 获取设备历史数据
         */
        const val GET_RECORDS_LIST = "/v2/devices/{device_uid}/records/{from}/{end}"

        /*
         * 设备接口
         */
        /**
         * 设备列表
         */
        const val GET_DEVICE_LIST = "/api/v1/device/list/mine"


        /**
         * 首页设备列表
         */
        const val GET_DEVICE_HOME_LIST = "/api/v1/device/list/homepage"


        /**
         * 设备服务列表
         */
        const val GET_DEVICE_PET_LIST = "/api/v1/device/pet/list"

        /**
         * 设备信息
         */
        const val GET_DEVICE_INFO = "/api/v1/device/get"
        const val SEND_COMMAND = "/api/v1/device/commands"
        const val DELETE_DEVICE= "/api/v1/device/delete"
        const val UNBIND_DEVICE= "/api/v1/device/unbind"
        /*
         * 设备共享信息
         */
        const val DELETE_SHARE = "/v1/share/devices/{device_uid}/users/{user_id}"
        /*
         * 设备修改
         */
        const val MODIFY_DEVICE_NAME = "/v1/users/{user_id}/devices/{device_uid}/nick"
        /**
         * Shares the {user_id} and {device_uid} pair with the nickname path and differs only in
         * the last segment.
         */
        const val MODIFY_DEVICE_ROOM = "/v1/users/{user_id}/devices/{device_uid}/room"
        /*
         * 用户查询
         */
        const val GET_HOUSE_LIST = "/v1/users/{user_id}/houses"
        const val GET_ROOM_LIST = "/v1/users/{user_id}/houses/{house_id}/rooms"
        /*
         * 设备当前工作状态
         */
        const val GET_SHADOW_DEVICE_INFO = "/v1/devices/{device_uid}/current_info"
        const val GET_SHADOW_DEVICE_PROP = "/v2/devices/{device_uid}/current_props"
        const val SET_DEVICE_PROP = "/v2/devices/{device_uid}/model/props"

        /*
         * 设备绑定状态
         */
        const val GET_BIND_STATE = "/v1/users/{user_id}/devices/{device_uid}/bind_info"
        /*
         * 刷新设备access_token
         */
        const val REFRESH_TOKEN = "/v1/devices/{device_uid}/control/access_token"
        /*
         * 获取用户协议
         * Type	1 用户协议 2 隐私政策
         */

        const val USER_AGREEMENT = "1"
        /**
         * These two are type codes, not paths, and are strings, so they match "1" and "2" but not
         * the numbers 1 and 2.
         */
        const val PRIVACY_AGREEMENT = "2"
        /**
         * 远程设备控制
         */
        const val REQUEST_METHOD = "/v2/devices/{device_uid}/model/methods/{method_name}/requests"
        /**
         * 设备是否有更新
         */
        const val GET_OTA_INFO = "/v1/ota/products/{product_code}/platforms/{platform_id}/version"
        /**
         * 查找产品信息
         */
        const val GET_PRODUCT_INFO = "/api/v1/product/get"
        /*
         * 设备控制页信息
         */
        const val GET_DEVICE_CONTROL_PATH= "/v1/products/{product_code}/control_page_info"
        /*
         * 设备分享
         */
        const val GET_DEVICE_ACCESS_TOKEN = "/v1/devices/{device_uid}/users/{user_id}/control/access_token"
        /**
         * 获取app升级版本
         */
        const val GET_APP_UPGRADE_VERSION= "/v1/ota/apps/{app_id}/platforms/{platform_id}/version"

        /*
         * 地址服务
         */

        const val GET_CONFIG_URL_LIST= "/files/env.json"
        const val GET_CONFIG_URL_LIST_URL= "http://iot.vendor.example"

        const val CATEGORY_CODE_WASH_DEVICE= "1"
        /**
         * Category codes are compared as strings: one is a digit and the other a word.
         */
        const val CATEGORY_CODE_VEHICLE= "chezai"//车载设备
    }
}
