/*
 * Decides which devices can act as elected gateways and routes the user to them.
 * getSupportElectionList fetches election-capable devices from the device data service and sorts
 * them by home display order. router then opens a single device's panel directly through goPanel,
 * or opens ElectionGatewayActivity when there are several. The vendor-id and online helpers read
 * flags from DeviceBean.
 */
package com.calverex.smart.device_detail.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device_detail.ElectionGatewayActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.Collections

object ElectionGatewayUtils {

    /**
     * Sorts descending by homeDisplayOrder: orders 1, 5, 3 become 5, 3, 1.
     */
    private val mAllClientSortComparator = Comparator<DeviceBean> { lhs, rhs ->
        if (rhs.homeDisplayOrder > lhs.homeDisplayOrder) {
            1
        } else if (rhs.homeDisplayOrder == lhs.homeDisplayOrder) {
            0
        } else {
            -1
        }
    }

    /**
     * Takes the text before the first comma, so ab3x,yz gives ab3x; an empty input gives an empty
     * string.
     */
    private fun getDeviceMainVenderId(pcc: String): String {
        if (!TextUtils.isEmpty(pcc)) {
            return pcc.split(",")[0]
        }
        return ""
    }

    fun isOnline(data: DeviceBean): Boolean {
        // Bluetooth, mesh and beacon devices whose product has no Wi-Fi are always reported
        // online. With Wi-Fi, mesh Wi-Fi devices use the cloud online state and the others use the
        // plain online flag.
        if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            return if (data.productBean.hasWifi()) {
                if (data.isBlueMeshWifi) {
                    data.isCloudOnline
                } else {
                    data.isOnline
                }
            } else {
                true
            }
        }
        return data.isOnline
    }

    fun isSupportDynamicGateway(deviceBean: DeviceBean): Boolean {
        try {
            val category = deviceBean.category
            val deviceMainVenderId: String = getDeviceMainVenderId(category)
            // a '3' at index 2 of the main vendor id marks dynamic gateway support
            if (!TextUtils.isEmpty(deviceMainVenderId) && deviceMainVenderId[2] == '3') {
                return true
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    fun getSupportElectionList(): List<DeviceBean> {
        val deviceDataService = getService(AbsDeviceDataService::class)
        // A missing service or a null list falls back to an empty list, in which case router does
        // nothing.
        val deviceBeans = deviceDataService?.dataApi?.getElectionSupportDevices() ?: arrayListOf()
        Collections.sort(deviceBeans, mAllClientSortComparator)
        return deviceBeans
    }

    fun goPanel(activity: Activity, deviceBean: DeviceBean?) {
        if (deviceBean == null) {
            return
        }
        val absPanelCallerService = MicroContext.getServiceManager()
            .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
        val extraParams = Bundle()
        extraParams.putBoolean("isGalaxyLinkGatewayShortcut", true)
        absPanelCallerService?.goPanel(activity, deviceBean.devId, null, null, extraParams, true)
    }

    fun isElectionSubDevice(deviceBean: DeviceBean): Boolean {
        return isSupportDynamicGateway(deviceBean) && deviceBean.communicationId != deviceBean.devId
    }

    fun router(context: Context?) {
        context?.apply {
            val supportElectionList = getSupportElectionList()
            if (supportElectionList.isNotEmpty()) {
                // With one device and a non-Activity context, nothing is opened, because goPanel
                // needs an Activity.
                if (supportElectionList.size == 1) {
                    if (this is Activity) {
                        goPanel(this, supportElectionList[0])
                    }
                } else {
                    val intent = Intent(this, ElectionGatewayActivity::class.java)
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context.
                    if (this !is Activity) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                }
            }
        }
    }
}
