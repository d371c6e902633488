/*
 * Handles a tap on a home device-list item. run reads the item id from the bundle, looks the id up
 * through the device data API, and routes groups, devices and other items differently. A group
 * opens its panel unless it has no devices and the relation manager reports a restricted admin; in
 * that case a confirm dialog shows instead. A device is first classed as Wi-Fi-plus-Bluetooth,
 * Bluetooth or Wi-Fi, and then passes a nearby-device check or a location-and-Bluetooth permission
 * check; the dismiss listener for those checks can still open the panel. The service fields
 * resolve lazily, and the permission callback that the Bluetooth branch registers is unregistered
 * in onDestroy.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.device.list.dp.SimpleListener
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.homepage.isDeviceOnline
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class DeviceClickBlock(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Any>(lifecycleOwner, "home_device_click") {

    /**
     * On first access, when both services exist, this inserts the custom-panel first-click handler
     * into the panel caller. Because the property is lazy, the insert happens once per block
     * instance, not on every click.
     */
    private val panelCallerService: AbsPanelCallerService? by lazy {
        serviceOf(AbsPanelCallerService::class)?.also {
            serviceOf(AbsCustomPanelService::class)?.let {
                service -> it.insertFirstClickDeal(
                    true,
                    service.generateFirstDeviceClickDeal()
                )
            }
        }
    }

    private val service: AbsHomeCommonLogicService? by lazy {
        serviceOf(AbsHomeCommonLogicService::class)
    }

    private val manager: IRelationManager? by lazy {
        serviceOf(AbsDeviceListService::class)?.getDeviceListConfig()?.relationManager
    }

    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.getDataApi()
    }

    /**
     * Registered only in the Bluetooth branch of run. It forwards results for request code 115,
     * the code that both permission requests in this class use, to the common logic service as the
     * ble_and_location_permission_result block, with the code put in the bundle.
     */
    private val mPermissionCallback: PermissionResultCallback = object :
        PermissionResultCallback {
        override fun onRequestPermissionsResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            logDevList("HomeDeviceClickBlock => onRequestPermissionsResult$requestCode,${grantResults.isNotEmpty()}")
            if (grantResults.isNotEmpty() && requestCode == 115) {
                val bundle = Bundle().apply { putInt("requestCode", requestCode) }
                service?.executeBlock("ble_and_location_permission_result", bundle)
            }
        }
    }

    private val config: DeviceListConfig? by lazy {
        serviceOf(AbsDeviceListService::class)?.getDeviceListConfig()
    }

    /**
     * Opens the panel at once when both nearby-device and location permission are held. Otherwise
     * it requests both, and the panel can then open from the dismiss listener.
     */
    private fun checkLocationBlePermissionAndGoPanel(activity: FragmentActivity, data: DeviceBean) {
        if (LocationPermissionUtils.hasNearbyDevicePermission(activity) &&
            LocationPermissionUtils.hasLocationPermission(activity)
        ) {
            panelCallerService?.goPanel(activity, data)
        } else {
            LocationPermissionUtils.requestLocationAndBlePermission(
                activity,
                null,
                false,
                115,
                createPanelDismissListener(activity, data),
                null
            )
        }
    }

    /**
     * The same flow as above, but only nearby-device permission is required.
     */
    private fun checkNearbyPermissionAndGoPanel(activity: FragmentActivity, data: DeviceBean) {
        if (LocationPermissionUtils.hasNearbyDevicePermission(activity)) {
            panelCallerService?.goPanel(activity, data)
        } else {
            LocationPermissionUtils.requestNearbyDevicePermission(
                activity,
                null,
                false,
                115,
                createPanelDismissListener(activity, data),
                null
            )
        }
    }

    private fun createPanelDismissListener(
        activity: FragmentActivity,
        data: DeviceBean
    ): PermissionUIDismissListener {
        // Cancel on the deny prompt dismisses the permission UI and still opens the panel. Confirm
        // only dismisses the UI and does not call goPanel itself. onDismiss opens the panel.
        return object : PermissionUIDismissListener {
            override fun onDenyCancelClick() {
                LocationPermissionUtils.sThingPermissionUI.get()?.dismissPermissionUI()
                panelCallerService?.goPanel(activity, data)
            }

            override fun onDenyConfirmClick() {
                LocationPermissionUtils.sThingPermissionUI.get()?.dismissPermissionUI()
            }

            override fun onDismiss() {
                panelCallerService?.goPanel(activity, data)
            }
        }
    }

    /**
     * Counts clicks on items that are neither a group nor a device, nor a GHA device. run reads
     * the value before incrementing it, so the cache refresh fires on the 1st, 4th and 7th such
     * click (0, 3 and 6 modulo 3).
     */
    private var countFix = 0

    private fun isAdmin(): Boolean = manager?.isAdmin() == true

    private fun isAdminPermissionRestricted(): Boolean = manager?.isAdminRestricted() == true

    private fun isBlueMeshDevice(data: DeviceBean): Boolean {
        // Any one of the four Bluetooth flags is enough for a device to count as Bluetooth here.
        return data.isBleMesh || data.isSingleBle || data.isBeacon || data.isBluetooth
    }

    private fun isWifiBleDevice(data: DeviceBean): Boolean {
        // A null productBean makes this false, even for a Bluetooth device.
        return isBlueMeshDevice(data) && data.productBean != null && data.productBean.hasWifi()
    }

    private fun isWifiDevice(data: DeviceBean): Boolean {
        // Matter devices count as Wi-Fi even when the product has no Wi-Fi flag.
        return data.productBean?.hasWifi() == true || data.isMatter
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        serviceOf(AbsHomeProxyService::class)?.unregisterPermissionCallback(mPermissionCallback)
    }

    override fun run(bundle: Bundle?) {
        // A missing activity or a missing id ends the click without feedback.
        val activity = config?.deviceListController?.activity ?: return
        val id = bundle?.getString("id") ?: return

        logDevList("HomeDeviceClickBlock => handle item click:$id")
        val data = dataApi?.getLatestDeviceOrGroupBy(id)
        if (data is GroupBean) {
            dispatchDataChange(data)

            val list = config?.deviceCoreProxy?.getGroupDeviceList(data.id)

            // Shared groups are judged by deviceNum and other groups by the fetched list. A null
            // list always means no device; for example, a shared group with deviceNum 2 but a null
            // list still counts as empty.
            val noDevice = list == null || (if (data.isShare) data.deviceNum == 0 else list.isEmpty())

            if (noDevice && isAdmin() && isAdminPermissionRestricted()) {
                FamilyDialogUtils.showConfirmDialog(
                    activity,
                    getStringGlobal(R.string.group_no_device),
                    "",
                    getStringGlobal(R.string.thing_cancel),
                    SimpleListener()
                )
            } else {
                // The admin flag is passed on to the panel call.
                panelCallerService?.goPanel(activity, data, isAdmin())
            }
        } else if (data is DeviceBean) {
            dispatchDataChange(data)

            // Order matters here. Wi-Fi-plus-Bluetooth devices also satisfy isBlueMeshDevice, so
            // only an online one takes the nearby-only check. An offline one falls to the next
            // branch and needs location permission as well.
            if (isWifiBleDevice(data) && data.isDeviceOnline()) {
                checkNearbyPermissionAndGoPanel(activity, data)
            } else if (isBlueMeshDevice(data)) {
                // The clicked id is recorded and the result callback is registered before the
                // request, so that mPermissionCallback can forward a request-115 result.
                BlueAndLocationPermissionGudieManager.getInstance()
                    .setCurrentCheckPermissionUid(id)
                serviceOf(AbsHomeProxyService::class)?.registerPermissionCallback(mPermissionCallback)

                checkLocationBlePermissionAndGoPanel(activity, data)
            } else if (isWifiDevice(data)) {
                checkNearbyPermissionAndGoPanel(activity, data)
            } else {
                panelCallerService?.goPanel(activity, data)
            }
        } else {
            // A local copy of the lazy dataApi lets the null check below apply to the same value
            // that is read on the line before.
            val dataApi = dataApi
            val uiBean = dataApi?.getDataContainer()?.getMap()?.get(id)
            // Items flagged isGHADev open a mini app, with the item id appended as googleDeviceId.
            if (dataApi != null && uiBean?.isGHADev == true) {
                logDevList( "openMiniAppWithAnimationType:devid:$id")
                serviceOf(AbsMiniAppService::class)?.openMiniAppWithAnimationType(
                    activity,
                    "miniApp?uniqueCode=entrymfvzeyfwa7x8t&googleDeviceId=$id",
                    1,
                    ""
                )
            } else if (countFix++ % 3 == 0) {
                // Item not found in the data layer: refresh the device cache
                serviceOf(AbsDeviceDataService::class)?.getDataApi()?.updateCache()
            }
        }
    }
}
