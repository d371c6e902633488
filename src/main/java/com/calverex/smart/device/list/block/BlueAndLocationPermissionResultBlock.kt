/*
 * Reacts to the result of a combined Bluetooth and location permission request, choosing its
 * action by the requestCode in the input Bundle. For the refresh code, holding both permissions
 * triggers a device cache update; otherwise a global preference flag records the refusal. For the
 * card-click code, holding both permissions resolves the device awaiting the check and opens its
 * panel, and the flag is set only when Bluetooth permission is still missing. Services are looked
 * up lazily and may be null, in which case the matching action is skipped.
 */
package com.calverex.smart.device.list.block

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panelcaller.api.AbsPanelCallerService

class BlueAndLocationPermissionResultBlock(
    private val activity: Activity,
    lifecycleOwner: LifecycleOwner
) : ObservableBaseLogicBlock<Any>(lifecycleOwner, "ble_and_location_permission_result") {


    companion object {
        const val HOME_REFRESH_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE =
            110 //刷新时定位权限和蓝牙权限请求码
        const val HOME_CLICK_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE = 115 //卡片开关时定位权限和蓝牙权限请求码
    }

    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.getDataApi()
    }

    private val panelCallerService: AbsPanelCallerService? by lazy {
        serviceOf(AbsPanelCallerService::class)
    }

    override fun run(input: Bundle?) {
        // A null input gives a null requestCode, and any code other than the two constants is
        // ignored.
        val requestCode = input?.getInt("requestCode")
        if (requestCode == HOME_REFRESH_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE) {
            if (LocationPermissionUtils.hasBlePermission(activity) && LocationPermissionUtils.hasLocationPermission(
                    activity
                )
            ) {
                updateBleStatus()
            } else {
                //用户选择了不再允许权限申请
                //已拒绝
                ThingSecurityPreferenceGlobalUtil.set(
                    "HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true
                )
            }
        } else if (requestCode == HOME_CLICK_REQUEST_LOCATION_AND_BLE_PERMISSION_CODE) {
            if (LocationPermissionUtils.hasBlePermission(activity) && LocationPermissionUtils.hasLocationPermission(
                    activity
                )
            ) {
                val uiBeanId =
                    BlueAndLocationPermissionGudieManager.getInstance().currentCheckPermissionUid

                // The id comes from the uid that BlueAndLocationPermissionGudieManager stored
                // before the request; if no cached device matches it, no panel is opened.
                val devId = ConfigUtil.parseDevIdFromUIBeanId(uiBeanId)
                val device = dataApi?.getCachedDeviceById(devId)
                device?.let { panelCallerService?.goPanel(activity, it) }
            } else {
                //用户选择了不再允许权限申请
                if (!LocationPermissionUtils.hasBlePermission(activity)) {
                    ThingSecurityPreferenceGlobalUtil.set(
                        "HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true
                    )
                }
            }
        }
    }

    private fun updateBleStatus() {
        // Looks the service up again instead of using the lazy dataApi field.
        serviceOf(AbsDeviceDataService::class)?.getDataApi()?.updateCache()
    }


}
