/*
 * Handles a confirm/cancel dialog: confirming opens the device guide for the link mode in the
 * owning fragment's activity view model, and cancelling does nothing.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import android.content.Context
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class ConfigGatewayConfirmListener(
    private val context: Context,
    private val owner: SearchFailureFragment,
) : FamilyDialogUtils.ConfirmAndCancelListener {

    override fun onConfirmClick() {
        RouterOperator.goToDeviceGuide(
            context,
            owner.activityViewModel.linkmode,
            null,
            null,
            null,
            null
        )
        // The activity is closed only after the guide route has been started.
        owner.finishActivity()
    }

    override fun onCancelClick() {
        // Do nothing.
    }
}
