/*
 * Receives a pair of optional gateway categories, wired first and wireless second, and picks a
 * dialog from how many are present. With both, a choose dialog hands the pick to
 * GatewayChooseListener. With one, a confirm/cancel dialog hands off to GatewayConfirmListener.
 * With neither, no dialog is shown.
 */
package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class GatewayConfigDialogCallback(private val context: Context): IResultResponse<Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>> {
    override fun onSuccess(result: Pair<CategoryLevelThirdBean?, CategoryLevelThirdBean?>) {
        result.run {
            val wiredGatewayBean = this.first
            val wirelessGatewayBean = this.second
            // For example, Pair(wired, null) fails this test and falls through to the
            // single-gateway branch below.
            if(wiredGatewayBean!=null && wirelessGatewayBean!=null) {
                // Option order (cable, then Wi-Fi) becomes indexes 0 and 1 in
                // GatewayChooseListener, so reordering one side requires reordering the other.
                FamilyDialogUtils.showChooseDialog(
                    context,
                    context.getString(R.string.no_activated_gateway),
                    context.getString(R.string.no_activated_gateway_content),
                    arrayOf(context.getString(R.string.thing_activator_config_cable_gateway),context.getString(R.string.thing_activator_config_wifi_gateway)),
                    false,
                    GatewayChooseListener(context = context, wiredGatewayBean = wiredGatewayBean, wirelessGatewayBean = wirelessGatewayBean)
                )
            } else if(wiredGatewayBean!=null || wirelessGatewayBean!=null){
                // Both beans are passed, one of them null, and GatewayConfirmListener picks
                // whichever is set.
                FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.no_activated_gateway), context.getString(R.string.no_activated_gateway_content), context.getString(R.string.thing_config), context.getString(R.string.thing_cancel), GatewayConfirmListener(wiredGatewayBean, wirelessGatewayBean, context))

            }
        }
    }

    override fun onError(errorCode: String?, errorMessage: String?) {

    }
}
