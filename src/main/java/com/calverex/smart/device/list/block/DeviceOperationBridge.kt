/*
 * Collects per-device facts while device data is mapped and, once mapping ends, decides which
 * permission pop views to queue. onBeforeDataMap clears the collected state, onDataMapping records
 * each device's BLE-offline, Wi-Fi-offline and mesh status, and onDataMapped evaluates the totals.
 * The shared lists and flag are valid only if onBeforeDataMap runs before each pass. At most one
 * PermissionPopView and one FullScreenPermissionPopView are added per onDataMapped call.
 */
package com.calverex.smart.device.list.block

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.SimpleDataMapperListener
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.homepage.api.log
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * the class for operation caution pop view for bluetooth and scan
 *
 * @property activity FragmentActivity
 */
internal class DeviceOperationBridge(private val activity: FragmentActivity) :
    SimpleDataMapperListener<DeviceBean>() {

    private val bleOfflineDevIds: ArrayList<String> by lazy { arrayListOf() }

    private val wifiOfflineDevIds: ArrayList<String> by lazy { arrayListOf() }

    private val deviceList:ArrayList<DeviceBean> by lazy { arrayListOf() }

    /**
     * Sticky within a pass: once any mapped device is Blue Mesh or Sig Mesh, it stays true until
     * the next onBeforeDataMap.
     */
    private var hasMeshDevice = false

    private  fun isFullScreenIntentPermissionGranted(): Boolean {
        val notificationManager =
            (MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        // Below Android 14 the check is treated as granted, so the full-screen pop view can only
        // be queued on API 34 and above.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            notificationManager.canUseFullScreenIntent()
        } else true
    }

    override fun onBeforeDataMap() {
        bleOfflineDevIds.clear()
        wifiOfflineDevIds.clear()
        hasMeshDevice = false
        deviceList.clear()
    }

    override fun onDataMapped() {
        log("LocationPermissionUtils", "onDataMapped")
        // Example: one BLE-offline device, BLE switched on, location granted but BLE permission
        // missing gives true; with no BLE-offline or mesh device it is false regardless of
        // permissions.
        val shouldLocationPermission =
            (bleOfflineDevIds.isNotEmpty() || hasMeshDevice) && LocationPermissionUtils.isBLEOpen(
                activity
            ) && (!LocationPermissionUtils.hasLocationPermission(
                activity
            ) || !LocationPermissionUtils.hasBlePermission(activity)
                    )

        val shouldNearbyDevicePermission = wifiOfflineDevIds.isNotEmpty()
                && !LocationPermissionUtils.hasNearbyDevicePermission(activity)

        if (shouldLocationPermission || shouldNearbyDevicePermission) {
            log(
                "LocationPermissionUtils",
                "onDataMapped NearbyDevicePermission=$shouldNearbyDevicePermission LocationPermission=$shouldLocationPermission"
            )
            // One pop view carries both flags, so a single prompt covers the location and
            // nearby-device cases together.
            serviceOf<AbsPopViewService>()?.addPopView(PermissionPopView(activity).also {
                it.shouldLocationPermission = shouldLocationPermission
                it.shouldNearbyDevicePermission = shouldNearbyDevicePermission
            })
        }
        if (deviceList.isNotEmpty() && !isFullScreenIntentPermissionGranted()) {
            // If the user chose to always neglect the prompt, return ends the method; no other
            // work follows this block.
            val lockForScreen = PreferencesUtil.getBoolean("full_screen_permission_always_neglect", false)
            if (lockForScreen) {
                return
            }
            for (device in deviceList) {
                val productBean = PluginManager.service(IThingDevicePlugin::class.java)?.thingSmartDeviceInstance?.getProductRefBean(
                    device.getProductId()
                )
                if (productBean != null) {
                    val configMetas = productBean.getConfigMetas()
                    // Reads the product's config metas; the capability value is cast to String, so
                    // a non-string value under that key throws.
                    if (configMetas != null && !configMetas.isEmpty()) {
                        if (configMetas.containsKey("remote_calling_capability") && TextUtils.equals(
                                "1",
                                configMetas["remote_calling_capability"] as String
                            )
                        ) {
                            serviceOf<AbsPopViewService>()?.addPopView(FullScreenPermissionPopView(activity))
                            // Stops after the first device whose product reports capability "1",
                            // so at most one full-screen pop view is queued.
                            break
                        }
                    }
                }

            }
        }

    }

    /**
     * A device can land in both offline lists, and every device is appended to deviceList whatever
     * its state.
     */
    override fun onDataMapping(mapper: IDeviceMapper<DeviceBean>, data: DeviceBean) {
        if (mapper.isClientBLEAndOffline(data)) {
            bleOfflineDevIds.add(mapper.getClientId(data))
        }
        if (mapper.isClientWiFiAndOffline(data)) {
            wifiOfflineDevIds.add(mapper.getClientId(data))
        }
        if (data.isBlueMesh || data.isSigMesh) {
            hasMeshDevice = true
        }
        deviceList.add(data)
    }

}
