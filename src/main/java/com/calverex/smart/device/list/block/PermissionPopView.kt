/*
 * Runs either the location-and-Bluetooth or the nearby-device permission request as a pop view,
 * then hides the view when the flow ends. Location takes precedence, so the nearby-device request
 * runs only when shouldLocationPermission is false and shouldNearbyDevicePermission is true. With
 * both false, nothing is requested and the view stays. Deny buttons, dismissal and an expired time
 * limit go through finish, while a grant or a denial only hides the view.
 */
package com.calverex.smart.device.list.block

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.home.BasePopView
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener

class PermissionPopView(private val activity: FragmentActivity) : BasePopView(131072) {
    var shouldNearbyDevicePermission = false
    var shouldLocationPermission = true

    override fun tag(): String {
        return "permission"
    }

    /**
     * Sets HAS_CHOOSE_PROHIBIT_BLE_LOCATE to true before hiding, so every path through finish
     * leaves that flag stored.
     */
    private fun finish() {
        ThingSecurityPreferenceGlobalUtil.set("HAS_CHOOSE_PROHIBIT_BLE_LOCATE", true)
        hideView()
    }

    override fun showView() {
        val permissionUIDismissListener = object : PermissionUIDismissListener {
            override fun onDenyCancelClick() {
                finish()
            }

            override fun onDenyConfirmClick() {
                finish()
            }

            override fun onDismiss() {
                finish()
            }
        }
        // Only a true argument ends the pop; false leaves the view shown.
        val limitTimeCallBack = LimitTimeCallBack {
            if (it) {
                finish()
            }
        }
        val simplePermissionUIListener =
            object : LocationPermissionUtils.SimplePermissionUIListener(
                activity,
                110
            ) {
                override fun onDenied(list: MutableList<String>?) {
                    hideView()
                }

                override fun onGranted(
                    list: MutableList<String>?,
                    isGrantAll: Boolean
                ) {
                    hideView()
                }
            }

        if (this.shouldLocationPermission) {
            // The same 110 goes to both the listener and the request.
            LocationPermissionUtils.requestLocationAndBlePermission(
                this.activity,
                DeviceLogicBlock::class.simpleName,
                true,
                110,
                permissionUIDismissListener,
                limitTimeCallBack,
                simplePermissionUIListener
            )
        } else if (this.shouldNearbyDevicePermission) {
            LocationPermissionUtils.requestNearbyDevicePermission(
                this.activity,
                DeviceLogicBlock::class.simpleName,
                true,
                110,
                permissionUIDismissListener,
                limitTimeCallBack,
                simplePermissionUIListener
            )
        }
    }
}
