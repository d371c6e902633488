/*
 * Routes the "activator-search-result" target to an activity and builds the list of devices it
 * will show. A bundle flag picks the room-selection screen or the plain result screen. Scanned
 * devices, limit entries and device ids from the bundle are merged into one display list, which is
 * written back into the bundle before launch. When device ids are present, a pre-download service
 * is asked to fetch the panel of the first id. Entries built from device ids win over scan or
 * limit entries that share the same uniqueId.
 */
package com.calverex.smart.activator.search.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.room.SubDeviceSelectRoomActivity
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.util.getDeviceList
import com.calverex.smart.activator.search.result.util.transform2DisplayList
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.panel.common.api.PreDownloadService
import com.calverex.smart.thingmodule_annotation.ThingRouter
import com.calverex.stencil.utils.BaseActivityUtils
import java.io.Serializable
import java.util.LinkedHashMap

@ThingRouter("activator-search-result")
class SearchResultApp : ModuleApp() {

    /**
     * Keeps the scan list's order and replaces each scanned device with the limit entry whose uuid
     * equals its uniqueId, if one exists. Limit entries with no matching scan device are dropped,
     * except when the scan list is null or empty; then every limit entry is added. Example: scans
     * A, B with limits B, C give [A, limit-B]. No scans with limits B, C give [limit-B, limit-C].
     */
    private fun getThingActivatorScanDeviceBeanList(
        scanDeviceBeans: List<ThingActivatorScanDeviceBean>?,
        scanFailureBeans: List<ThingDeviceActiveLimitBean>?
    ): List<ThingDisplayActiveBean> {

        val resultList = mutableListOf<ThingDisplayActiveBean>()

        scanDeviceBeans?.iterator()?.forEach { scanDeviceBean ->
            val scanFailureBean =
                scanFailureBeans?.firstOrNull { scanDeviceBean.uniqueId == it.uuid }

            if (scanFailureBean != null) {
                resultList.add(ThingDisplayActiveBean(scanFailureBean))
            } else {
                resultList.add(ThingDisplayActiveBean(scanDeviceBean))
            }
        }

        if (scanDeviceBeans.isNullOrEmpty()) {
            scanFailureBeans?.forEach { limitBean ->
                resultList.add(ThingDisplayActiveBean(limitBean))
            }
        }

        return resultList
    }

    /**
     * Returns without doing anything when the context or bundle is null, or when the target is not
     * "activator-search-result". The context must be an Activity, because it is cast before the
     * activity is started.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {

        context?.let {
            if (bundle == null || TextUtils.equals("activator-search-result", target).not()) {
                return
            }

            val isSupportRoom = bundle.getBoolean("is_sub_devices_support_room")
            val intent = if (isSupportRoom) {
                Intent(context, SubDeviceSelectRoomActivity::class.java)
            } else {
                Intent(context, SearchResultActivity::class.java)
            }

            val deviceList = bundle.getStringArrayList("device_id_list")

            // Both lists are read as Serializable values and cast, and either may be null.
            val positiveList =
                bundle.getSerializable("limit_device_list") as List<ThingDeviceActiveLimitBean>?
            val scanDeviceList =
                bundle.getSerializable("scan_device_list") as List<ThingActivatorScanDeviceBean>?
            val displayList: MutableList<ThingDisplayActiveBean> = mutableListOf()

            if (!positiveList.isNullOrEmpty() || !scanDeviceList.isNullOrEmpty()) {
                displayList.addAll(getThingActivatorScanDeviceBeanList(scanDeviceList, positiveList))

                // Merging happens only when device ids exist as well; otherwise the scan and limit
                // entries stand alone.
                if (!deviceList.isNullOrEmpty()) {
                    // Preload the first sub-device panel
                    val preDownloadService =
                        MicroContext.getServiceManager()
                            .findServiceByInterface<PreDownloadService>(PreDownloadService::class.java.name)
                    // The preload runs only when the service is registered, and only for the first
                    // device id. A null device is just logged.
                    preDownloadService?.run {
                        val firstSubDeviceBean =
                            ThingActivatorDeviceCoreKit.getDataInstance().getDev(deviceList[0])
                        firstSubDeviceBean?.let {
                            val list = arrayListOf(firstSubDeviceBean)
                            preDownloadDevicePanels(list)
                            logi("preload panel for first success sub device")
                        } ?: run {
                            loge("preload panel failed, sub device is null")
                        }
                    }

                    val subDeviceBeans = deviceList.getDeviceList()
                    val subDeviceDisplayList: List<ThingDisplayActiveBean> =
                        subDeviceBeans.transform2DisplayList()
                    // The LinkedHashMap keeps insertion order, so entries built from device ids
                    // come first. Scan and limit entries follow only if their uniqueId is not
                    // already a key. Example: ids give [X, Y] and displayList is [Y', Z], so the
                    // result is [X, Y, Z] and Y' is dropped.
                    val uniqueDisplayMap =
                        LinkedHashMap<String, ThingDisplayActiveBean>(displayList.size + subDeviceDisplayList.size)
                    subDeviceDisplayList.forEach { uniqueDisplayMap[it.uniqueId] = it }
                    displayList.forEach { newBean ->
                        if (!uniqueDisplayMap.containsKey(newBean.uniqueId)) {
                            uniqueDisplayMap[newBean.uniqueId] = newBean
                        }
                    }
                    displayList.clear()
                    displayList.addAll(uniqueDisplayMap.values)
                }
            } else if (!deviceList.isNullOrEmpty()) {
                // Preload the first sub-device panel
                val preDownloadService =
                    MicroContext.getServiceManager()
                        .findServiceByInterface<PreDownloadService>(PreDownloadService::class.java.name)
                preDownloadService?.run {
                    val firstSubDeviceBean =
                        ThingActivatorDeviceCoreKit.getDataInstance().getDev(deviceList[0])
                    firstSubDeviceBean?.let {
                        val list = arrayListOf(firstSubDeviceBean)
                        preDownloadDevicePanels(list)
                        logi("preload panel for first success sub device")
                    } ?: run {
                        loge("preload panel failed, sub device is null")
                    }
                }

                // With no scan or limit entries, the list comes from the device ids alone.
                displayList.addAll(deviceList.getDeviceList().transform2DisplayList())
            }

            // The key is set only for a non-empty list, so the receiving activity finds it absent
            // when there is nothing to show.
            if (displayList.isNotEmpty()) {
                bundle.putSerializable("display_device_list", displayList as Serializable)
            }

            // getBoolean returns false when the key is missing, so writing the value back makes
            // sure the key is always present in the extras.
            val moreProductInfo: Boolean = bundle.getBoolean("more_product_info")
            bundle.putBoolean("more_product_info", moreProductInfo)
            intent.putExtras(bundle)
            BaseActivityUtils.startActivity((context as Activity), intent, 0, true)
        }
    }
}
