/*
 * On confirm, opens the device guide for the wired gateway bean if it is present, otherwise for
 * the wireless one. If both are null it returns without navigating.
 */
package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class GatewayConfirmListener(
    private val wiredGatewayBean: CategoryLevelThirdBean?,
    private val wirelessGatewayBean: CategoryLevelThirdBean?,
    private val context: Context
): FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() {
        //跳配网面板
        ((if(wiredGatewayBean!=null) wiredGatewayBean else wirelessGatewayBean)?: return).run {
            RouterOperator.goToDeviceGuide(context, this)
        }
    }

    override fun onCancelClick() {

    }

}
