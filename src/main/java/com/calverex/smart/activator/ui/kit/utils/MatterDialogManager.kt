/*
 * Picks a gateway device id from the current space's device list: devices flagged isThreadGwDev,
 * whose hgwBean has the lowest proAbility bit set and that are locally online, become
 * DeviceGatewayBean rows, and the number of rows decides whether the caller gets the failure code,
 * the only id at once, or a chooser dialog.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog

fun showThreadGatewayList(
    context: Context,
    successCallback: (deviceId: String) -> Unit,
    failureCallback: (String) -> Unit,
    cancelCallback: () -> Unit
) {
    logi("step ---- showThreadGatewayList ---- ")
    val gatewayList = SDKOperateManager.getDeviceList()
        .filter { it.isThreadGwDev  }
        .also {
            logi("isThreadGwDev = ${it.size}")
        }
        .filter { it.hgwBean != null && (it.hgwBean.proAbility and 1) > 0 }
        .filter { it.isLocalOnline }
        .map {
            DeviceGatewayBean().apply {
                devId = it.devId
                devName = it.name
                online = it.isLocalOnline
            }
        }.also {
            logi("thread gateway list is $it")
        }
    if (gatewayList.isEmpty()) {
        failureCallback("3054")
    } else if (gatewayList.size == 1) {
        val data = gatewayList.first()
        successCallback.invoke(data.devId)
    } else {
        val chooseGatewayDialog = BottomChooseGatewayDialog(context, gatewayList, true)
        chooseGatewayDialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
            // Skip does nothing here, so none of the three callbacks runs when the user skips.
            override fun onSkip() {
            }

            override fun onCancel() {
                cancelCallback.invoke()
            }

            override fun onGatewayChoose(deviceId: String, deviceName: String) {
                // The dialog is dismissed before the chosen id is reported.
                chooseGatewayDialog.dismiss()
                logi("choose thread gateway id = $deviceId , deviceName = $deviceName")
                successCallback.invoke(deviceId)
            }
        })
        chooseGatewayDialog.show()
    }
}
