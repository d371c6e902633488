/*
 * Turns a two-option gateway choice into navigation: index 0 opens the device guide for the wired
 * gateway bean, and index 1 opens it for the wireless one.
 */
package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class GatewayChooseListener(
    private val context: Context,
    private val wiredGatewayBean: CategoryLevelThirdBean,
    private val wirelessGatewayBean: CategoryLevelThirdBean
): FamilyDialogUtils.SingleChooseListener {
    override fun onChoose(index: Int) {
        when(index) {
            // This index order must match the options array built in GatewayConfigDialogCallback,
            // which puts the cable-gateway label first and the Wi-Fi label second.
            0 -> {
                RouterOperator.goToDeviceGuide(context, wiredGatewayBean)
            }
            1 -> {
                RouterOperator.goToDeviceGuide(context, wirelessGatewayBean)
            }
        }
    }
    override fun onCancelClick() {

    }

}
