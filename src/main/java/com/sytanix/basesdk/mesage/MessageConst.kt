/*
 * Holds message type codes and message endpoint paths. The codes are 1 for alarm (device), 2 for
 * authorization and 3 for system. Most paths follow /api/v1/message/<type>/<action>, where device
 * stands for alarm messages and authorization for auth messages. Each of the list, read, delete
 * and read_all actions has one path per type. Unread status and count calls, the alarm-only list
 * and the alarm-only read have their own paths. The alarm-only read path differs from the plain
 * device read path. Nothing in this class links a type code to its paths, so callers must pick the
 * matching constant themselves.
 */
package com.sytanix.basesdk.mesage

/**
 * @Description: 消息接口
 */
class MessageConst {
    /**
     * Every value here is a compile-time const, so it is inlined where used and can appear in
     * annotations. Callers must be recompiled to pick up a changed value.
     */
    companion object {

        /**
         * 消息类型——告警
         */
        const val MESSAGE_DEVICE = 1

        /**
         * 消息类型——授权
         */
        const val MESSAGE_AUTH = 2

        /**
         * 消息类型——系统
         */
        const val MESSAGE_SYSTEM = 3

        /*==============主要列表接口=============*/

        /**
         * 获取消息 - 告警消息
         */
        const val GET_MESSAGE_DEVICE_LIST = "/api/v1/message/device/list"

        /**
         * 获取消息 - 授权消息
         */
        const val GET_MESSAGE_AUTH_LIST = "/api/v1/message/authorization/list"

        /**
         * 获取消息 - 系统消息
         */
        const val GET_MESSAGE_SYSTEM_LIST = "/api/v1/message/system/list"

        /*==============设置已读接口=============*/

        /**
         * 设置消息为已读 - 告警消息
         */
        const val SET_MESSAGE_DEVICE_READ = "/api/v1/message/device/read"

        /**
         * 设置消息为已读 - 授权消息
         */
        const val SET_MESSAGE_AUTH_READ = "/api/v1/message/authorization/read"

        /**
         * 设置消息为已读 - 系统消息
         */
        const val SET_MESSAGE_SYSTEM_READ = "/api/v1/message/system/read"


        /*==============删除消息接口=============*/

        /**
         * 删除消息 - 告警消息
         */
        const val DELETE_DEVICE_MESSAGE = "/api/v1/message/device/delete"

        /**
         * 删除消息 - 授权消息
         */
        const val DELETE_AUTH_MESSAGE = "/api/v1/message/authorization/delete"

        /**
         * 删除消息 - 系统消息
         */
        const val DELETE_SYSTEM_MESSAGE = "/api/v1/message/system/delete"

        /*==============标记消息接口=============*/

        /**
         * 全部标记已读 - 系统消息
         */
        const val READ_SYSTEM_MESSAGE_ALL = "/api/v1/message/system/read_all"

        /**
         * 全部标记已读 - 授权消息
         */
        const val READ_AUTH_MESSAGE_ALL = "/api/v1/message/authorization/read_all"

        /**
         * 全部标记已读 - 告警消息
         */
        const val READ_DEVICE_MESSAGE_ALL = "/api/v1/message/device/read_all"

        /*==============获取状态=============*/

        /**
         * 获取消息未读状态
         */
        const val GET_MESSAGE_STATUS = "/api/v1/message/status"

        /**
         * 获取未读消息 - 告警消息
         */
        const val GET_MESSAGE_UNREAD_DEVICE_LIST = "/api/v1/message/unread/device_list"

        /**
         * 获取未读消息统计 - 告警/授权/系统
         */
        const val GET_MESSAGE_UNREAD_COUNT = "/api/v1/message/unread/count"

        /**
         * 标记为已读 - 告警消息
         */
        const val SET_MESSAGE_READ = "/api/v1/message/device/alarm/read"

        /**
         * 获取全部告警消息
         */
        const val GET_MESSAGE_ALARM_LIST = "/api/v1/message/device/alarm/list"
    }
}
