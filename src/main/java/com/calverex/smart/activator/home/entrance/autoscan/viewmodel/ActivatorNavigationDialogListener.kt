/*
 * Handles a click on a two-button dialog. The dialog is always dismissed first. Index 0 routes to
 * the "complete_user_information" page and finishes the activity. Index 1 passes the stored
 * device, auto-start flag and scan results to the view model to continue activator navigation.
 */
package com.calverex.smart.activator.home.entrance.autoscan.viewmodel

import android.app.Activity
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class ActivatorNavigationDialogListener(
    private val activity: Activity,
    private val viewModel: AutoScanViewModel,
    private val preSelectedDev: String,
    private val isAutoStartFirst: Boolean,
    private val scanResultList: List<ThingActivatorScanDeviceBean>
) : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        // Dismissing before the branch closes the dialog for any index, including indexes the when
        // has no case for.
        dialog.dismiss()
        when (which) {
            0 -> {
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        activity,
                        "complete_user_information"
                    )
                )
                activity.finish()
            }

            1 -> {
                viewModel.startDispatchActivatorNavigation(
                    activity, preSelectedDev
                    , isAutoStartFirst, scanResultList
                )
            }
        }
    }
}
