/*
 * Reports device-card click and exposure statistics for the home device list through StatUtil.
 * Both public entry points look up the card's UI bean by uid in the device data service's map,
 * derive online and BLE flags, strip the "dev-" or "group-" prefix, and pass everything to a
 * private builder that fills the property map and sends one event. Exposure goes through
 * exposeTrack, which debounces on a handler bound to a shared looper: each call cancels every
 * pending task and schedules a new one. Only a card left in place for EXPOSURE_THRESHOLD
 * milliseconds is reported.
 */
package com.calverex.smart.home.adv.api

import android.os.Handler
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.sdk.bean.ProductBean

class ExposureTracker {
    /**
     * Both services are resolved lazily on first use and may be null; every access goes through
     * ?., so a missing service means no bean is found and nothing is sent.
     */
    private val deviceDataService by lazy { MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceDataService>(
        AbsDeviceDataService::class.java.name) }
    private val deviceListService by lazy { MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceListService>(AbsDeviceListService::class.java.name) }
    /**
     * Tasks run on the shared looper obtained with TAG, not on the caller's thread, and this one
     * handler holds the pending exposure task.
     */
    private val handler = Handler(ThreadEnv.getShareLooper(TAG))

    /**
     * Builds and sends the click event. Its properties match expose, plus the interaction type and
     * first quick DP id, and listType arrives here as an already extracted string.
     */
    private fun clickExpose(
        position: Int,
        id: String,
        isGroupDevice: Boolean,
        isDevVirtual: Boolean,
        interactionType: String,
        listType: String,
        roomId: Long?,
        modeType: ModeType,
        quickDpCount: Int?,
        firstQuickDpId: String?,
        isDevOffline: Int,
        isDevBleOffline: Int,
        productBean: ProductBean?,
    ) {
        val eventProps: HashMap<String, Any?> = HashMap()
        eventProps[EP_HOME_ID] = getRelationId().toString()
        eventProps[EP_POSITION] = position.toString()
        // Group cards store the id under group_id and devices under devid, so only one of the two
        // keys is set.
        val key = if (isGroupDevice) EP_GROUP_ID else EP_DEV_ID
        eventProps[key] = id
        eventProps[EP_VIRTUAL_DEVICE] = if (isDevVirtual) "1" else "0"
        eventProps[EP_LIST_TYPE] = listType
        // Null arguments are still put into the map, so the key is present with a null value
        // rather than left out.
        eventProps[EP_ROOM_ID] = roomId?.toString()
        eventProps[EP_MODE_TYPE] = modeType.type
        eventProps[EP_QUICK_DP_COUNT] = quickDpCount?.toString()
        eventProps[EP_DP_ID] = firstQuickDpId
        eventProps[EP_INTERACTION_TYPE] = interactionType

        // The argument carries 1 for online and 0 for offline, and the property inverts it: online
        // gives is_offline "0", offline gives "1". A negative value leaves the key out.
        if (isDevOffline >= 0) {
            eventProps[EP_IS_DEV_OFFLINE] = if (isDevOffline == 0) "1" else "0"
        }
        // The BLE value is -1 whenever the bean's BLE status is neither online nor offline, so
        // this key is absent in that case.
        if (isDevBleOffline >= 0) {
            eventProps[EP_IS_DEV_BLE_OFFLINE] = if (isDevBleOffline == 0) "1" else "0"
        }
        // Product, category and UI properties appear only when a product bean is given, which the
        // callers pass for "dev-" uids alone.
        productBean?.let {
            eventProps[EP_PRODUCT_ID] = it.id
            eventProps[EP_CATEGORY_2] = it.category
            eventProps[EP_CATEGORY_3] = it.categoryCode
            it.uiInfo?.let { uiInfo ->
                eventProps[EP_UI_ID] = uiInfo.ui
            }
        }
        StatUtil.setStatEvent(EVENT_CLIENT_DEVICE_CARD_CLICK_EVENT, eventProps)
        L.d(TAG, "click: $eventProps")
    }

    /**
     * Same properties as clickExpose without the interaction and DP fields, sent as the exposure
     * event.
     */
    private fun expose(
        position: Int,
        id: String,
        isGroupDevice: Boolean,
        isDevVirtual: Boolean,
        listType: ListType,
        roomId: Long?,
        modeType: ModeType,
        quickDpCount: Int?,
        isDevOffline: Int,
        isDevBleOffline: Int,
        productBean: ProductBean?,
    ) {
        val eventProps: HashMap<String, Any?> = HashMap()
        eventProps[EP_HOME_ID] = getRelationId().toString()
        eventProps[EP_POSITION] = position.toString()
        val key = if (isGroupDevice) EP_GROUP_ID else EP_DEV_ID
        eventProps[key] = id
        eventProps[EP_VIRTUAL_DEVICE] = if (isDevVirtual) "1" else "0"
        eventProps[EP_LIST_TYPE] = listType.type
        eventProps[EP_ROOM_ID] = roomId?.toString()
        eventProps[EP_MODE_TYPE] = modeType.type
        eventProps[EP_QUICK_DP_COUNT] = quickDpCount?.toString()

        if (isDevOffline >= 0) {
            eventProps[EP_IS_DEV_OFFLINE] = if (isDevOffline == 0) "1" else "0"
        }
        if (isDevBleOffline >= 0) {
            eventProps[EP_IS_DEV_BLE_OFFLINE] = if (isDevBleOffline == 0) "1" else "0"
        }
        productBean?.let {
            eventProps[EP_PRODUCT_ID] = it.id
            eventProps[EP_CATEGORY_2] = it.category
            eventProps[EP_CATEGORY_3] = it.categoryCode
            it.uiInfo?.let { uiInfo ->
                eventProps[EP_UI_ID] = uiInfo.ui
            }
        }
        StatUtil.setStatEvent(EVENT_CLIENT_DEVICE_CARD_EXPOSE_EVENT, eventProps)
        L.d(TAG, "expose: $eventProps")
    }

    /**
     * 获取当前家庭id
     */
    private fun getRelationId(): Long {
        // Falls back to 0 when the list service, its config or the relation manager is null.
        return deviceListService?.getDeviceListConfig()?.relationManager?.relationId() ?: 0L
    }

    private fun isBleAndXActivation(bean: HomeItemUIBean): Boolean {
        // True only for a non-null status equal to 1.
        return (bean.bleXDeviceStatus != null) && (bean.bleXDeviceStatus == 1)
    }

    private fun isDeviceOnline(data: HomeItemUIBean, isBleAndXActivation: Boolean): Boolean {
        // Online when BLE reports online and the device is not BLE-X activated, when it is
        // activated and the bean is online, or when the BLE status is INVISIBLE and the bean is
        // online. A non-activated device with BLE_OFFLINE is therefore offline.
        return (data.bleOnlineStatus === BleOnlineStatus.BLE_ONLINE &&
                !isBleAndXActivation) || ((isBleAndXActivation && data.isOnline)) ||
                (data.bleOnlineStatus === BleOnlineStatus.INVISIBLE && data.isOnline)
    }

    private fun removeHomePrefix(uid: String): String {
        return when {
            // For example "dev-abc" becomes "abc" and "group-12" becomes "12"; any other uid is
            // returned unchanged.
            uid.startsWith("dev-") -> uid.substring(4)
            uid.startsWith("group-") -> uid.substring(6)
            else -> uid
        }
    }

    private fun stopTracking() {
        // Passing null removes every callback and message on this handler, not just the previous
        // exposure task.
        handler.removeCallbacksAndMessages(null)
    }

    fun clickSaveEventData(
        position: Int,
        uid: String,
        interactionType: InteractionType,
        listType: ListType,
        roomId: Long?,
        modeType: ModeType,
        quickDpCount: Int?,
        firstQuickDpId: String?,
    ) {
        // The map is keyed by the prefixed uid, while the cached device lookup below uses the
        // stripped id.
        val bean = deviceDataService?.getDataApi()?.getDataContainer()?.getMap()?.get(uid)
        val deviceId = removeHomePrefix(uid)
        // Without a UI bean nothing is reported; the call only logs.
        if (bean == null) {
            L.d(TAG, "clickSaveEventData bean is null, uid: $uid, deviceId: $deviceId")
            return
        }
        // Becomes 1 or 0, so the offline property is always written.
        val isDeviceOnline = if (isDeviceOnline(
                bean,
                isBleAndXActivation(bean)
            )
        ) 1 else 0
        // 1 for BLE online, 0 for BLE offline, -1 otherwise so the BLE key is skipped.
        val isDeviceBleOnline = if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) 1
        else if (bean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) 0
        else -1
        // A uid with neither prefix matches no branch and sends nothing.
        when {
            uid.startsWith("dev-") -> {
                // The virtual flag and product bean come from the cached device. If it is missing,
                // the card is reported as non-virtual and without product fields.
                val device = deviceDataService?.getDataApi()?.getCachedDeviceById(deviceId)
                clickExpose(
                    position = position,
                    id = deviceId,
                    isGroupDevice = bean.isGroup,
                    isDevVirtual = device?.isVirtual == true,
                    interactionType = interactionType.type,
                    listType = listType.type,
                    roomId = roomId,
                    modeType = modeType,
                    quickDpCount = quickDpCount,
                    firstQuickDpId = firstQuickDpId,
                    isDevOffline = isDeviceOnline,
                    isDevBleOffline = isDeviceBleOnline,
                    productBean = device?.productBean
                )
            }

            // Groups are reported as non-virtual and without product fields. isGroupDevice still
            // comes from the bean, so the id key follows bean.isGroup rather than the prefix.
            uid.startsWith("group-") -> {
                clickExpose(
                    position = position,
                    id = deviceId,
                    isGroupDevice = bean.isGroup,
                    isDevVirtual = false,
                    interactionType = interactionType.type,
                    listType = listType.type,
                    roomId = roomId,
                    modeType = modeType,
                    quickDpCount = quickDpCount,
                    firstQuickDpId = firstQuickDpId,
                    isDevOffline = isDeviceOnline,
                    isDevBleOffline = isDeviceBleOnline,
                    productBean = null
                )
            }
        }
    }

    fun exposeSaveEventData(
        position: Int,
        uid: String,
        listType: ListType,
        roomId: Long?,
        modeType: ModeType,
        quickDpCount: Int?,
    ) {
        // Follows clickSaveEventData step for step, ending in expose instead of clickExpose.
        val bean = deviceDataService?.getDataApi()?.getDataContainer()?.getMap()?.get(uid)
        val deviceId = removeHomePrefix(uid)
        if (bean == null) {
            L.d(TAG, "clickSaveEventData bean is null, uid: $uid, deviceId: $deviceId")
            return
        }
        val isDeviceOnline = if (isDeviceOnline(
                bean,
                isBleAndXActivation(bean)
            )
        ) 1 else 0
        val isDeviceBleOnline = if (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) 1
        else if (bean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) 0
        else -1
        when {
            uid.startsWith("dev-") -> {
                val device = deviceDataService?.getDataApi()?.getCachedDeviceById(deviceId)
                expose(
                    position = position,
                    id = deviceId,
                    isGroupDevice = bean.isGroup,
                    isDevVirtual = device?.isVirtual == true,
                    listType = listType,
                    roomId = roomId,
                    modeType = modeType,
                    quickDpCount = quickDpCount,
                    isDevOffline = isDeviceOnline,
                    isDevBleOffline = isDeviceBleOnline,
                    productBean = device?.productBean
                )
            }

            uid.startsWith("group-") -> {
                expose(
                    position = position,
                    id = deviceId,
                    isGroupDevice = bean.isGroup,
                    isDevVirtual = false,
                    listType = listType,
                    roomId = roomId,
                    modeType = modeType,
                    quickDpCount = quickDpCount,
                    isDevOffline = isDeviceOnline,
                    isDevBleOffline = isDeviceBleOnline,
                    productBean = null
                )
            }
        }
    }

    fun exposeTrack(
        position: Int,
        uid: String,
        listType: ListType,
        roomId: Long?,
        modeType: ModeType,
        quickDpCount: Int?,
    ) {
        // Cancelling first makes this a debounce shared across all cards. Moving from card A to
        // card B within 3000 ms drops A's report, and only B's is sent once it stays for the full
        // delay.
        stopTracking()
        // The arguments are captured now, but the bean and online state are read only when the
        // task runs.
        val task = Runnable {
            exposeSaveEventData(position, uid, listType, roomId, modeType, quickDpCount)
        }
        handler.postDelayed(task, EXPOSURE_THRESHOLD)//曝光埋点3秒上报
    }

    companion object {
        const val TAG = "ExposureTracker"

        /**
         * Property keys shared by the click and exposure events.
         */
        const val EP_HOME_ID = "homeId"
        const val EP_POSITION = "position"
        const val EP_DEV_ID = "devid"
        const val EP_GROUP_ID = "group_id"
        const val EP_LIST_TYPE = "list_type"
        const val EP_INTERACTION_TYPE = "interaction_type"
        const val EP_DP_ID = "dp_id"
        const val EP_QUICK_DP_COUNT = "quick_dp_count"
        const val EP_MODE_TYPE = "mode_type"
        const val EP_ROOM_ID = "room_id"
        const val EP_VIRTUAL_DEVICE = "is_simulation_device"//模拟设备 virtual:1 ,  非虚拟:0
        const val EP_PRODUCT_ID = "product_id"//设备的Product id
        const val EP_CATEGORY_2 = "category_code_2" //category, 设备大类
        const val EP_CATEGORY_3 = "category_code_3"//categoryCode, 设备中类
        const val EP_UI_ID = "uiid"
        const val EP_IS_DEV_OFFLINE = "is_offline"
        const val EP_IS_DEV_BLE_OFFLINE = "is_ble_offline"

        /**
         * Event identifiers passed to StatUtil, one for clicks and one for exposures.
         */
        const val EVENT_CLIENT_DEVICE_CARD_CLICK_EVENT =
            "thing_ARuKZSoF6ffydaiNC12jGZNhbwh6fI5G"
        const val EVENT_CLIENT_DEVICE_CARD_EXPOSE_EVENT =
            "thing_Xrf4tlmgZLLfbejUMTbAZ8LYDcZEsSd9"

        //曝光埋点 上报时长阈值
        const val EXPOSURE_THRESHOLD = 3000L
    }
}
