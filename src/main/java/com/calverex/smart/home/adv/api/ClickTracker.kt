/*
 * Builds property maps for click events on home-page cards and hands them to the camera event
 * report service found through the micro-service registry. The multi-list click sends only the
 * page type, the entry and a multi-preview flag set to true. The single-card click first checks
 * the device with isIPCDevice, skips unknown or virtual devices, and adds the device and product
 * ids with the flag set to false. Every failure is caught and logged, so callers never see an
 * exception.
 */
package com.calverex.smart.home.adv.api

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroServiceManager
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService

/**
 *
 *普通点击事件埋点
 */
class ClickTracker {
    companion object {
        const val TAG = "clickTracker"
        const val ENTRY_HOME_PAGE_CARD_ENTER = "homepageCardEnter"
        const val ENTRY_HOME_PAGE_IPC_CARD_ITEM = "homepageIPCCardItem"
        const val ENTRY_HOME_PAGE_ALL_DEVICE = "homepageAllDevices"
        const val ENTRY_HOME_PAGE_MULTI_CARD = "homepageMultiCard"
        const val PAGE_TYPE_PREVIEW = "preview"
        /**
         * Looked up once on first use and shared by all instances; it may be null, and then the ?.
         * calls below send nothing.
         */
        val eventReportService by lazy {
            MicroServiceManager.getInstance().findServiceByInterface<AbsCameraEventReportService?>(
                AbsCameraEventReportService::class.java.name
            )
        }
    }

    /**
     * 多个列表内点击
     * @param pageType String : entry type
     * @param entry String : entry name
     */
    fun clickMulitEventData(pageType: String, entry: String) {
        try {
            val eventProps: MutableMap<String, Any> = HashMap()
            eventProps["pageType"] = pageType
            eventProps["entry"] = entry
            eventProps["isMultiPrview"] = true
            eventReportService?.sendEntryReportLog(eventProps)
        } catch (e: Exception) {
            L.e(TAG, "clickMulitEventData error")
        }
    }

    /**
     * 单设备卡片点击
     * @param deviceId String : 设备id
     * @param pageType String : entry type
     * @param entry String : entry name
     */
    fun clickSingleEventData(deviceId: String, pageType: String, entry: String) {
        try {
            if (isIPCDevice(deviceId)) {
                val bean = ThingOSDevice.getDeviceBean(deviceId)
                // A null bean or a virtual device produces no report.
                if (bean != null && !bean.isVirtual()) {
                    val eventProps: MutableMap<String, Any> = HashMap()
                    eventProps["devId"] = deviceId
                    eventProps["productId"] = bean.productBean.id
                    eventProps["pageType"] = pageType
                    eventProps["entry"] = entry
                    eventProps["isMultiPrview"] = false
                    eventReportService?.sendEntryReportLog(eventProps)
                }
            }
        } catch (e: Exception) {
            L.e(TAG, "clickSaveEventData error")
        }
    }

    /**
     * 是否是ipc设备
     * @param devId
     * @return Boolean
     */
    fun isIPCDevice(devId: String): Boolean {
        // A missing device or product bean, or any exception, yields false.
        return try {
            val deviceBean = ThingOSDevice.getDeviceBean(devId) ?: return false
            val productBean = deviceBean.productBean ?: return false
            val ability = productBean.bizAttribute
            val cat = productBean.category == "sp"
            // Infix calls bind tighter than ==, so this reads bit 1 of bizAttribute: 6 (binary
            // 110) gives 3 and 1 = 1, true; 4 (binary 100) gives 2 and 1 = 0, false. Either that
            // bit or the category match makes the device count.
            cat || ability shr 1 and 1 == 1L
        } catch (e: Exception) {
            L.e(TAG, "isIPCDevice error")
            false
        }
    }
}
