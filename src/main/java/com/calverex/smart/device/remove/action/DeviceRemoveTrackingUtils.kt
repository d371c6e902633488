/*
 * Sends analytics events for device removal and device clicks. Each sender builds a
 * string-to-string parameter map and passes it with a fixed event id to the stat service from
 * DeviceCoreProxy. When that service is absent, the safe call skips sending. The delete event also
 * reads the device's product data through DeviceCoreProxy.getDeviceInfo, so it depends on the
 * device still being known there when it is called.
 */
package com.calverex.smart.device.remove.action

import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 删除相关的埋点
 */
class DeviceRemoveTrackingUtils {

    companion object {

        const val EVENT_UNBIND = 17

        const val RECORDER_UNBIND_FACTORY_RESET = "removeCompletely"

        const val THING_EVENT_PARAM_NAME_remove_type: String = "remove_type"
        const val THING_EVENT_PARAM_NAME_thing_id: String = "thingId"
        const val THING_EVENT_PARAM_NAME_position: String = "position"
        const val THING_EVENT_PARAM_NAME_category_code: String = "category_code"
        const val THING_EVENT_PARAM_NAME_category: String = "category"
        const val THING_EVENT_PARAM_NAME_pid: String = "pid"
        const val THING_EVENT_PARAM_NAME_subId: String = "subId"
        const val THING_EVENT_PARAM_NAME_have_quick_dp: String = "have_quick_dp"

        const val THING_EVENT_PARAM_NAME_list_type: String = "list_type"
        const val THING_EVENT_PARAM_NAME_device_group_id: String = "device_group_id"
        const val THING_EVENT_PARAM_NAME_is_share: String = "is_share"
        const val THING_EVENT_PARAM_NAME_page_name: String = "page_name"
        const val THING_EVENT_PARAM_NAME_tab_num: String = "tab_num"
        const val THING_EVENT_PARAM_NAME_card_num: String = "card_num"
        const val THING_EVENT_PARAM_NAME_is_simulation_device: String = "is_simulation_device"
        /**
         * s is recorded as remove_type. Every field is filled only when the device lookup returns
         * a bean. If the lookup returns null, the event is still sent with an empty map. Category
         * fields are added only when productBean is non-null.
         */
        fun statDeviceDeleteEvent(devId: String, s: String) {
            val arrayList = mutableMapOf<String, String>()
            val deviceBean: DeviceBean? = DeviceCoreProxy.getDeviceInfo(devId)
            deviceBean?.run {
                arrayList[THING_EVENT_PARAM_NAME_pid] = productId
                this.productBean?.apply {
                    arrayList[THING_EVENT_PARAM_NAME_category] = this.category
                    arrayList[THING_EVENT_PARAM_NAME_category_code] = this.categoryCode
                }
                arrayList[THING_EVENT_PARAM_NAME_subId] = devId
                arrayList[THING_EVENT_PARAM_NAME_remove_type] = s

                // Sent as a string flag; for example, isVirtual true gives "1" and false gives
                // "0".
                arrayList[THING_EVENT_PARAM_NAME_is_simulation_device] = if (isVirtual) "1" else "0"
            }
            // The event goes out after the map is built whether or not it was filled.
            DeviceCoreProxy.getStatService()?.event("thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2", arrayList)
        }

        /**
         * Does not look up the device; it records only the id as thingId and s as position.
         */
        fun statDeviceClickEvent(devId: String, s: String) {
            val arrayList = mutableMapOf<String, String>()
            arrayList[THING_EVENT_PARAM_NAME_thing_id] = devId
            arrayList[THING_EVENT_PARAM_NAME_position] = s

            DeviceCoreProxy.getStatService()?.event("thing_14vvby6hqfcv401nctnpim96t2jjdrl9", arrayList)
        }
    }
}
